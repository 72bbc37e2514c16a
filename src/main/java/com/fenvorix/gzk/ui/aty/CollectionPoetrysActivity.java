/*
 * Lists poems from the presenter's loadCollects in a two-column grid that loads in pages.
 * initViews binds the listeners, builds the grid, then calls autoRefresh(), whose refresh listener
 * asks for page 1. The load-more listener asks for pageNo + 1 while the reported total is above
 * the number of items held. showPoetryList takes each response and replaces or appends poetryList,
 * depending on which indicator of the refresh layout is active. showPoetryListError picks the
 * LoadingLayout state. The fields page and poetryList hold the shared state: the latest page data,
 * and the list handed to the adapter, which is changed in place before each
 * notifyDataSetChanged().
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.poetry.PoetryCollectPresenter;
import com.fenvorix.gzk.poetry.PoetryListView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetryBean;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectionPoetrysActivity extends BaseMvpActivity<PoetryCollectPresenter>
        implements PoetryListView {

    /**
     * These are filled from the layout by CollectionPoetrysActivity_ViewBinding and set back to
     * null by its unbind(), which is why the listeners below null-check refreshLayout before using
     * it.
     */
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.loading_layout) LoadingLayout loadingLayout;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;

    private CommonAdapter<PoetryBean> adapter;
    /**
     * Created once in initRecyclerView and afterwards only cleared or added to, never reassigned,
     * so the adapter keeps working on the same list.
     */
    private List<PoetryBean> poetryList;
    /**
     * Stays null until the first showPoetryList; the load-more listener treats null as nothing
     * more to fetch.
     */
    private BasePage<PoetryBean> page;

    /**
     * Must run before the autoRefresh() in initViews, so the refresh listener is in place when the
     * first refresh starts.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            loadFirstPage(refreshlayout);
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A further page is requested only while the reported total exceeds the items
                // held. Example: count 25 with 20 held after page 2 requests page 3; at 25 of 25
                // the else branch calls finishLoadmore(true).
                if (page != null && page.getCount() > poetryList.size()) {
                    getPresenter().loadCollects(page.getPageNo() + 1);
                } else {
                    // The field is copied to a local and null-checked because the binding's
                    // unbind() sets it to null.
                    final SmartRefreshLayout smartRefreshLayout = CollectionPoetrysActivity.this.refreshLayout;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadmore(true);
                    }
                }
            }
        });

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                final SmartRefreshLayout smartRefreshLayout = CollectionPoetrysActivity.this.refreshLayout;
                if (smartRefreshLayout != null) {
                    // A retry from the loading layout goes through autoRefresh(), so it takes the
                    // same page-1 path as a pull-down refresh.
                    smartRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initRecyclerView() {
        // Two columns; the decoration's first argument of 2 matches this span count.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(
                new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));
        poetryList = new ArrayList<>();
        adapter = new CommonAdapter<PoetryBean>(this, R.layout.item_msg_analysis_list, poetryList) {
            @Override
            protected void convert(ViewHolder holder, PoetryBean poetry, int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                tvTitle.setText(poetry.getContentTitle());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening a poem needs login. When logged in, the row's contentId is passed to
                // PoetryDesActivity under "poetry_des_id"; otherwise WxLoginActivity is started
                // and the tap goes no further.
                if (isLogin()) {
                    BundleBuilder builder = new BundleBuilder();
                    builder.putString("poetry_des_id", poetryList.get(position).getContentId());
                    CollectionPoetrysActivity.this.startActivityWithBundle(PoetryDesActivity.class,
                            builder.getBundle());
                } else {
                    CollectionPoetrysActivity.this.startActivity(WxLoginActivity.class);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    private void loadFirstPage(RefreshLayout refreshlayout) {
        // Always page 1; pages after it are requested only by the load-more listener, with pageNo
        // + 1.
        getPresenter().loadCollects(1);
    }

    @Override
    public void showPoetryList(BaseModel<BasePage<PoetryBean>> model) {
        try {
            // Stored first, so the load-more listener sees the new count and pageNo even if a
            // later step throws.
            this.page = model.getData();
            // Any non-null model moves the layout to Success, even one whose page or list turns
            // out to be null.
            if (loadingLayout != null && loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }
            // Only when isRefreshing() is false and isLoading() is true is the page appended. In every other case the
            // old items are cleared and replaced. A null model or page list ends in the catch, and
            // steps already run, such as clear(), are not undone.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetryList.clear();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else {
                // Reached when a response arrives while neither indicator is active; it is treated
                // as a fresh first page.
                refreshLayout.finishRefresh();
                poetryList.clear();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void showPoetryListError(String info) {
        try {
            // isRefreshing() and isLoading() are checked separately, so both completion calls run if both hold.
            if (refreshLayout.isRefreshing()) {
                // A failed refresh empties the list, so the checks below see size 0 and show Empty
                // or Error instead of old items. Example: a refresh fails with a network message,
                // poetryList becomes empty, and Error shows that message. A failed load-more keeps
                // its items and only shows a toast.
                refreshLayout.finishRefresh();
                poetryList.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }


            // The empty-data marker with no items held gives Empty and a no-favourites message.
            // Any other error with no items gives Error and the info text. With items present
            // only a toast is shown, so the loaded items stay visible.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(info)) {
                if (poetryList != null && poetryList.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("你还没有收藏作品！");
                } else {
                    if (loadingLayout.getStatus() != LoadingLayout.Success) {
                        loadingLayout.setStatus(LoadingLayout.Success);
                    }
                }
            } else {
                if (poetryList != null && poetryList.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(info);
                } else {
                    showToast(info);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_poetrys;
    }

    @Override
    protected PoetryCollectPresenter createPresenter() {
        return new PoetryCollectPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindListeners();
        initRecyclerView();

        // titleBar is not a field of this class; it is inherited from BaseMvpActivity.
        titleBar.setTitle("收藏");

        // Starts the first load. It fires the refresh listener, which requests page 1, so
        // bindListeners and initRecyclerView must already have run.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }
}
