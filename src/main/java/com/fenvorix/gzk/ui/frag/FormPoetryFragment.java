/*
 * Shows a two-column grid of poetry forms from XingshiPresenter, each tile an image loaded with
 * Glide. loadData hides the search row, wires pull-to-refresh and the loading layout's reload
 * button, builds the grid, then asks the presenter for the list. The presenter answers through
 * showXingshis or showError. Both callbacks end any running refresh and refill formBeans, the list
 * the adapter reads, before notifying it. Tapping a tile opens PoetWorksActivity with that item,
 * or the login screen when isLogin() is false.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.poetry.XingshiPresenter;
import com.fenvorix.gzk.poetry.XingshiView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormBean;
import com.fenvorix.gzk.ui.aty.PoetWorksActivity;
import com.fenvorix.gzk.ui.aty.SearchPoetryActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;
import com.fenvorix.gzk.widget.transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class FormPoetryFragment extends BaseMvpFragment<XingshiPresenter> implements XingshiView {

    @BindView(R.id.rl_to_search)
    RadiusLinearLayout rlToSearch;
    @BindView(R.id.tv_to_search)
    TextView tvToSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared by reference with the adapter and assigned only in initRecycler; the callbacks clear
     * and refill it in place, so the adapter sees every update without being rebuilt.
     */
    private List<FormBean> formBeans;
    private CommonAdapter<FormBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_group;
    }


    private void initRefreshLayout() {
        refreshLayout.setEnableOverScrollBounce(false);
        // A pull gesture and the loading layout's reload button both end in reloadData; the reload
        // button goes through autoRefresh so the refresh header shows and this listener fires.
        refreshLayout.setOnRefreshListener(layout -> reloadData(layout));
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // refreshLayout is set to null when the bindings are released, so this check skips
                // a reload requested after that point.
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initRecycler() {
        // The grid's column count of 2 must match the span count given to the spacing decoration
        // on the next line.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(13.0F), true));
        formBeans = new ArrayList<>();
        adapter = new CommonAdapter<FormBean>(getContext(), R.layout.item_form, formBeans) {
            @Override
            protected void convert(ViewHolder holder, FormBean formBean, final int position) {
                ImageView iv = holder.getView(R.id.iv);
                // The image path is made absolute before loading. bg_poetry shows while the image
                // loads and stays if loading fails. dontAnimate lets a recycled tile swap images
                // with no transition.
                Glide.with(mContext)
                        .load(UrlUtils.toAbsoluteUrl(formBean.getBackgroundImg()))
                        .transform(new CenterCrop(), new ImageTransform(mContext))
                        .error(R.mipmap.bg_poetry)
                        .placeholder(R.mipmap.bg_poetry)
                        .dontAnimate()
                        .into(iv);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Login gate: a logged-out user is sent to WxLoginActivity and the item is not
                // opened.
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                    return;
                }
                BundleBuilder builder = new BundleBuilder();
                // position indexes formBeans directly, which holds because formBeans is the
                // adapter's own data list and no header rows are added.
                builder.putParcelable("Form_Bean", formBeans.get(position));
                activity.startActivityWithBundle(PoetWorksActivity.class, builder.getBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected XingshiPresenter createPresenter() {
        return new XingshiPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The search row is hidden on this screen, but its click binding to onViewClicked stays in
        // place.
        rlToSearch.setVisibility(View.GONE);
        initRefreshLayout();
        initRecycler();
        // Refresh and grid setup must come before the request, because both result callbacks use
        // refreshLayout, formBeans and adapter.
        getPresenter().loadXingshis();
    }

    @Override
    public void showError(String msg) {
        // Any NullPointerException thrown in this block, such as from views nulled by unbind, is
        // caught and discarded.
        try {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            // The test asks whether the DATA_EMPTY marker text contains msg; a match shows the
            // Empty state, and every other message shows Error.
            if ("com.fenvorix.gzk.DATA_EMPTY".contains(msg)) {
                loadingLayout.setStatus(LoadingLayout.Empty);
            }
            else {
                loadingLayout.setStatus(LoadingLayout.Error);
            }
            // Old items are dropped on error too, so the error or empty view never sits above
            // stale tiles.
            formBeans.clear();
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {

        }
    }

    /**
     * The layout argument is not used. A pull refresh and the first load make the same presenter
     * call, and finishRefresh happens in the callbacks.
     */
    private void reloadData(RefreshLayout layout) {
        getPresenter().loadXingshis();
    }


    @Override
    public void showXingshis(BaseModel<List<FormBean>> model) {
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        loadingLayout.setStatus(LoadingLayout.Success);
        formBeans.clear();
        // model.getData() replaces the whole list, so tile order follows the order the presenter
        // delivers.
        formBeans.addAll(model.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking pairs onPageStart and onPageEnd by name, so the string here must
        // match the one in onResume.
        MobclickAgent.onPageEnd("FormPoetryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FormPoetryFragment");
    }

    @OnClick(R.id.rl_to_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_to_search:
                activity.startActivity(SearchPoetryActivity.class);
                break;
        }
    }
}
