/*
 * Builds one scrolling list of four stacked sections: a heading and poetry types, then a heading
 * and poets, filled by PoetryTypePresenter. loadData sets up pull-to-refresh and the section
 * adapters before requesting both data sets, and reloadData repeats both requests on each pull.
 * Each presenter callback ends the refresh, sets the loading layout to success, and refills or
 * empties its own heading/content pair. Taps on content items need a login and otherwise open
 * WxLoginActivity. Heading taps switch the parent PoetryFragment's page, and the search bar opens
 * SearchPoetryActivity.
 */
package com.fenvorix.gzk.ui.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.listener.ItemClickListener;
import com.fenvorix.gzk.adapter.VBaseAdapter;
import com.fenvorix.gzk.poetry.PoetryTypePresenter;
import com.fenvorix.gzk.poetry.PoetryTypeView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.holder.PoetHolder;
import com.fenvorix.gzk.holder.PoetryTitleHolder;
import com.fenvorix.gzk.holder.PoetryTypeHolder;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.ui.aty.PoetDesActivity;
import com.fenvorix.gzk.ui.aty.PoetWorksActivity;
import com.fenvorix.gzk.ui.aty.SearchPoetryActivity;
import com.fenvorix.gzk.ui.aty.WorksActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class HotPoetryFragment extends BaseMvpFragment<PoetryTypePresenter> implements PoetryTypeView {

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
     * Merges the four section adapters into the single adapter the RecyclerView uses.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The types section; its data is replaced by showPoetryTypes and cleared by showError.
     */
    private VBaseAdapter poetryTypeAdapter;
    /**
     * The poets section; its data is replaced by showAuthors and cleared by showAuthorError.
     */
    private VBaseAdapter poetAdapter;
    /**
     * One-row heading above the types section, filled only when types load.
     */
    private VBaseAdapter titleAdapter;
    private VBaseAdapter authorTitleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_poetry;
    }

    /**
     * Returns a new instance on each call, so every section that uses it gets its own helper.
     */
    private LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    protected void loadData() {
        // Both setup steps must run before the presenter requests, because the callbacks write
        // into the adapters and the refresh layout.
        initRefresh();
        initAdapters();
        // Lets the search bar take focus, including in touch mode.
        rlToSearch.setFocusable(true);
        rlToSearch.setFocusableInTouchMode(true);
        getPresenter().loadPoetryTypes();
        getPresenter().loadAuthorPage();
    }

    private void initRefresh() {
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // A pull calls reloadData, which refetches both sections.
        refreshLayout.setOnRefreshListener(this::reloadData);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // autoRefresh plays the header animation and fires the same refresh listener, so a
                // reload takes the same path as a pull. The null check covers a reload that comes
                // after the views were unbound.
                if (refreshLayout != null) refreshLayout.autoRefresh();
            }
        });
    }

    private void initAdapters() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        LinearLayoutHelper titleLayoutHelper = new LinearLayoutHelper();
        // Puts 15 pixels between rows of the heading section.
        titleLayoutHelper.setDividerHeight(15);
        titleAdapter = new VBaseAdapter<String>(activity);
        titleAdapter.setData(new ArrayList<String>());
        titleAdapter.setLayoutRes(R.layout.item_poetry_title);
        titleAdapter.setLayoutHelper(titleLayoutHelper);
        titleAdapter.setHolderClass(PoetryTitleHolder.class);
        // Tapping the types heading switches the parent to page 1. The cast throws if the parent
        // is not a PoetryFragment.
        titleAdapter.setListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int pos, String data) {
                ((PoetryFragment)getParentFragment()).setCurrentPage(1);
            }

            @Override
            public void onItemLongClick(View itemView, int pos, String data) {

            }
        });

        poetryTypeAdapter = new VBaseAdapter<PoetryTypeBean>(activity);
        poetryTypeAdapter.setData(new ArrayList<>());
        poetryTypeAdapter.setLayoutHelper(createLayoutHelper());
        poetryTypeAdapter.setLayoutRes(R.layout.item_poetry_type);
        poetryTypeAdapter.setHolderClass(PoetryTypeHolder.class);
        poetryTypeAdapter.setListener(new ItemClickListener<PoetryTypeBean>() {
            @Override
            public void onItemClick(View itemView, int pos, PoetryTypeBean data) {
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                    return;
                }

                // A type with a non-empty child list opens WorksActivity, and one with a null or
                // empty list opens PoetWorksActivity. Both receive the bean under
                // "Poetry_Type_Bean".
                if (data.getChild() != null && data.getChild().size() > 0)
                    activity.startActivityWithBundle(WorksActivity.class, new BundleBuilder().putParcelable("Poetry_Type_Bean", data).getBundle());
                else activity.startActivityWithBundle(PoetWorksActivity.class, new BundleBuilder().putParcelable("Poetry_Type_Bean", data).getBundle());
            }

            @Override
            public void onItemLongClick(View itemView, int pos, PoetryTypeBean data) {

            }
        });

        LinearLayoutHelper authorTitleLayoutHelper = new LinearLayoutHelper();
        authorTitleAdapter = new VBaseAdapter<String>(activity);
        authorTitleAdapter.setData(new ArrayList<String>());
        authorTitleAdapter.setLayoutRes(R.layout.item_poetry_title);
        authorTitleAdapter.setLayoutHelper(authorTitleLayoutHelper);
        authorTitleAdapter.setHolderClass(PoetryTitleHolder.class);
        // Tapping the poets heading switches the parent PoetryFragment to page 2.
        authorTitleAdapter.setListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int pos, String data) {
                ((PoetryFragment)getParentFragment()).setCurrentPage(2);
            }

            @Override
            public void onItemLongClick(View itemView, int pos, String data) {

            }
        });

        poetAdapter = new VBaseAdapter<PoetBean>(activity);
        poetAdapter.setData(new ArrayList<>());
        poetAdapter.setLayoutHelper(createLayoutHelper());
        poetAdapter.setLayoutRes(R.layout.item_poet);
        poetAdapter.setHolderClass(PoetHolder.class);
        poetAdapter.setListener(new ItemClickListener<PoetBean>() {
            @Override
            public void onItemClick(View itemView, int pos, PoetBean data) {
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                    return;
                }

                // The tapped poet is passed to PoetDesActivity under the key "Poet_Bean".
                activity.startActivityWithBundle(PoetDesActivity.class, new BundleBuilder().putParcelable("Poet_Bean", data).getBundle());
            }

            @Override
            public void onItemLongClick(View itemView, int pos, PoetBean data) {

            }
        });

        // The order of these calls sets the on-screen order of the sections: types heading, types,
        // poets heading, poets.
        delegateAdapter.addAdapter(titleAdapter);
        delegateAdapter.addAdapter(poetryTypeAdapter);
        delegateAdapter.addAdapter(authorTitleAdapter);
        delegateAdapter.addAdapter(poetAdapter);
        recycler.setAdapter(delegateAdapter);
    }

    /**
     * Runs on each pull-to-refresh and sends the same two requests as loadData, but keeps the
     * adapters already built.
     */
    private void reloadData(RefreshLayout layout) {
        getPresenter().loadPoetryTypes();
        getPresenter().loadAuthorPage();
    }

    @Override
    protected PoetryTypePresenter createPresenter() {
        return new PoetryTypePresenter(this);
    }

    @Override
    public void showPoetryTypes(BaseModel<List<PoetryTypeBean>> models) {
        // Any NullPointerException in this block is caught and the rest of the update is skipped.
        // It can come from a callback arriving after unbind has nulled the views, or from a null
        // model.
        try {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            // The status is set to success on every callback, including error ones, so a failure
            // in one section never shows the loading layout's error view.
            loadingLayout.setStatus(LoadingLayout.Success);

            // The heading is added only with data, so an empty section shows no title.
            titleAdapter.getData().clear();
            titleAdapter.getData().add("诗词类型");
            titleAdapter.notifyDataSetChanged();

            poetryTypeAdapter.getData().clear();
            poetryTypeAdapter.getData().add(models.getData());
            poetryTypeAdapter.notifyDataSetChanged();
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void showError(String msg) {
        try {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Success);

            // Both the heading and the types are emptied, so the types section disappears entirely
            // while the poets section stays.
            titleAdapter.getData().clear();
            titleAdapter.notifyDataSetChanged();

            poetryTypeAdapter.getData().clear();
            poetryTypeAdapter.notifyDataSetChanged();
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void showAuthors(BaseModel<BasePage<PoetBean>> models) {
        try {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Success);

            authorTitleAdapter.getData().clear();
            authorTitleAdapter.getData().add("作者");
            authorTitleAdapter.notifyDataSetChanged();

            poetAdapter.getData().clear();
            // A null model or a null page inside it throws here and is caught below.
            poetAdapter.getData().add(models.getData().getList());
            poetAdapter.notifyDataSetChanged();
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void showAuthorError(String msg) {
        try {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            loadingLayout.setStatus(LoadingLayout.Success);

            // Both the poets heading and the poets list are emptied, leaving the types section
            // unchanged.
            authorTitleAdapter.getData().clear();
            authorTitleAdapter.notifyDataSetChanged();

            poetAdapter.getData().clear();
            poetAdapter.notifyDataSetChanged();
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics pair
        // up.
        MobclickAgent.onPageEnd("HotPoetryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotPoetryFragment");
    }

    @OnClick(R.id.rl_to_search)
    public void onViewClicked(View view) {
        // Only rl_to_search is wired to this method, through the view binding.
        switch (view.getId()) {
            case R.id.rl_to_search:
                activity.startActivity(SearchPoetryActivity.class);
                break;
        }
    }
}
