/*
 * Shows a horizontal row of dynasties above a paged three-column grid of poets, filled by
 * AuthorPresenter through the AuthorView callbacks. loadData wires the views and asks for the
 * dynasties. showCaodais stores them, selects the first and starts a refresh, whose listener calls
 * reloadPoets to request page 1 for that dynasty. Pull-to-refresh and dynasty taps repeat that
 * path, while load-more asks for the next page until the server count is reached. showAuthors and
 * showAuthorError tell a refresh reply from a load-more reply by which SmartRefreshLayout state is
 * active, and they share poetList and poetPage with the load-more check.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CaodaiBean;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.poetry.AuthorPresenter;
import com.fenvorix.gzk.poetry.AuthorView;
import com.fenvorix.gzk.ui.aty.PoetDesActivity;
import com.fenvorix.gzk.ui.aty.SearchPoetsActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PoetsPoetryFragment extends BaseMvpFragment<AuthorPresenter> implements AuthorView {

    @BindView(R.id.rl_dynasty)
    RecyclerView rlDynasty;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Dynasties for the top row. The same list instance is handed to dynastyAdapter, so it is only
     * cleared and refilled, never replaced.
     */
    private List<CaodaiBean> dynastyList;
    /**
     * Dynasty whose poets are listed. It is null until showCaodais runs, and it is read by the row
     * highlight, reloadPoets and load-more.
     */
    private CaodaiBean selectedDynasty;
    private CommonAdapter<CaodaiBean> dynastyAdapter;
    /**
     * Last page reply received; its count and page number drive the load-more check.
     */
    private BasePage<PoetBean> poetPage;
    /**
     * Poets shown in the grid, owned by poetAdapter the same way dynastyList is owned by
     * dynastyAdapter; it grows by one page on each load-more.
     */
    private List<PoetBean> poetList;
    private CommonAdapter<PoetBean> poetAdapter;
    @BindView(R.id.rl_to_search)
    RadiusLinearLayout rlToSearch;
    @BindView(R.id.tv_to_search)
    TextView tvToSearch;
    private void initDynastyRecycler() {
        rlDynasty.setVisibility(View.VISIBLE);
        rlDynasty.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dynastyList = new ArrayList<>();
        dynastyAdapter = new CommonAdapter<CaodaiBean>(getContext(), R.layout.layout_item_book_manager, dynastyList) {
            @Override
            protected void convert(ViewHolder holder, CaodaiBean caodaiBean, int position) {
                RadiusTextView textView = holder.getView(R.id.tv_chapter);
                textView.setText(caodaiBean.getName());
                // Selection is compared by name rather than by instance, so any entry whose name
                // equals the selected one is drawn selected.
                if (selectedDynasty.getName().equals(caodaiBean.getName())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }
        };
        dynastyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedDynasty = dynastyList.get(position);
                // Rebinds every row so the highlight moves. autoRefresh then fires the refresh
                // listener, which loads page 1 for the new dynasty.
                dynastyAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rlDynasty.setAdapter(dynastyAdapter);
    }

    private void initRefreshLayout() {
        // Lets load-more fire even when the grid is shorter than the screen, so a short first page
        // can still be followed by the next one.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            reloadPoets(refreshLayout);
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Asks for the next page only while the server count exceeds what is loaded. For
                // example, count 25 with 20 poets loaded and pageNo 2 requests page 3, while 25
                // loaded just closes the footer.
                if (poetPage != null && poetPage.getCount().intValue() > poetList.size()) {
                    getPresenter().loadAuthors(selectedDynasty.getId(), "", poetPage.getPageNo().intValue() + 1);
                } else {
                    if (refreshLayout != null)
                        refreshLayout.finishLoadmore(true);
                }
            }
        });
        //重新加载
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The error page's reload button goes through the same refresh path, so it also
                // repeats the dynasty request when none is selected yet.
                if (refreshLayout != null)
                    refreshLayout.autoRefresh();
            }
        });
    }

    private void initPoetRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, NumberUtils.dpToPx(13.0F), true));
        poetList = new ArrayList<>();
        poetAdapter = new CommonAdapter<PoetBean>(getContext(), R.layout.item_poet_layout, poetList) {
            @Override
            protected void convert(ViewHolder holder, PoetBean poetBean, int position) {
                ImageView ivCover = holder.getView(R.id.iv_cover);
                TextView tvName = holder.getView(R.id.tv_name);
                // Head image paths go through UrlUtils.toAbsoluteUrl before loading; a failed load
                // shows the empty-book drawable.
                Glide.with(mContext).load(UrlUtils.toAbsoluteUrl(poetBean.getHeandImg()))
                        .error(R.drawable.ic_empty_book)
                        .placeholder(R.color.colorPrimary)
                        .dontAnimate().into(ivCover);
                tvName.setText(poetBean.getAuthorName());
            }
        };
        poetAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //判断是否登录
                if (!isLogin()) {
                    // Guests are sent to the login screen instead of the poet page, and the tapped
                    // poet is not remembered.
                    activity.startActivity(WxLoginActivity.class);
                    return;
                }
                BundleBuilder bundleBuilder = new BundleBuilder();
                // The poet reaches PoetDesActivity as a Parcelable under the key Poet_Bean, and
                // the receiver must read it with that same key.
                bundleBuilder.putParcelable("Poet_Bean", poetList.get(position));
                activity.startActivityWithBundle(PoetDesActivity.class, bundleBuilder.getBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(poetAdapter);
    }

    /**
     * Asks for page 1 of the currently selected dynasty, or for the dynasties while none has loaded.
     */
    private void reloadPoets(RefreshLayout refreshLayout) {
        // Covers a refresh started before any dynasties arrived, such as a pull-down or the error
        // page's reload. It requests the dynasties, and showCaodais then starts the poet refresh.
        if (selectedDynasty == null) {
            getPresenter().loadCaodais();
            return;
        }
        getPresenter().loadAuthors(selectedDynasty.getId(), "", 1);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops any refresh spinner and shows the error page with its reload button. The
        // NullPointerException catch here and in the other callbacks covers replies that arrive
        // after the bound views are set to null, as the binding's unbind does.
        try {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            loadingLayout.setStatus(LoadingLayout.Error);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    protected void loadData() {
        // Sets up the refresh listeners and both lists before the dynasty request, whose reply
        // fills dynastyList and calls autoRefresh.
        initRefreshLayout();
        initDynastyRecycler();
        initPoetRecycler();
        rlToSearch.setFocusable(true);
        rlToSearch.setFocusableInTouchMode(true);
        getPresenter().loadCaodais();
    }

    @Override
    public void showCaodais(BaseModel<List<CaodaiBean>> baseModel) {
        try {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            loadingLayout.setStatus(LoadingLayout.Success);
            dynastyList.clear();
            dynastyList.addAll(baseModel.getData());
            dynastyAdapter.notifyDataSetChanged();
            // Every dynasty reply makes the first entry the selection, replacing any earlier
            // choice. autoRefresh then loads its page 1 through reloadPoets.
            selectedDynasty = dynastyList.get(0);
            refreshLayout.autoRefresh();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    protected AuthorPresenter createPresenter() {
        return new AuthorPresenter(this);
    }

    @Override
    public void showAuthors(BaseModel<BasePage<PoetBean>> baseModel) {
        try {
            // Stored before branching so the load-more check sees the newest count and page
            // number.
            poetPage = baseModel.getData();
            if (loadingLayout != null && loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }
            // Only the isLoading() branch appends the new page. Both other branches replace the list with
            // it.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetList.clear();
                poetList.addAll(poetPage.getList());
                poetAdapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                // Appending keeps the earlier pages: with 18-item pages, poetList holds 36 after
                // page 2.
                refreshLayout.finishLoadmore();
                poetList.addAll(poetPage.getList());
                poetAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh();
                poetList.clear();
                poetList.addAll(poetPage.getList());
                poetAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void showAuthorError(String msg) {
        try {
            // A failed refresh empties the grid so poets from a previous request do not stay on
            // screen, while a failed load-more keeps what is loaded.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetList.clear();
                poetAdapter.notifyDataSetChanged();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
            // This marker means the reply had no data rather than a failure. With nothing loaded
            // the empty page appears; otherwise the list is kept, as when load-more passes the
            // last page.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) { //服务器明确返回无数据结果
                if (poetList != null && poetList.size() <= 0) { //全局没有数据，弹出空页面
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("未找到相关内容！");
                } else {
                    if (loadingLayout.getStatus() != LoadingLayout.Success)
                        loadingLayout.setStatus(LoadingLayout.Success);
                }
            } else {
                // Other failures replace the content only when the grid is empty. With poets on
                // screen, such as after a failed load-more, the list stays and the message goes to
                // a toast.
                if (poetList != null && poetList.size() <= 0) { //全局没有数据，弹出错误页面
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(msg);
                } else { //全局有数据，弹Toast提示
                    showToast(msg);
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poets;
    }

    /**
     * 友盟：开始页面获取焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("PoetsPoetryFragment");
    }

    /**
     * 友盟：页面失焦
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PoetsPoetryFragment");
    }

    @OnClick(R.id.rl_to_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_to_search:
                activity.startActivity(SearchPoetsActivity.class);
                break;
        }
    }
}
