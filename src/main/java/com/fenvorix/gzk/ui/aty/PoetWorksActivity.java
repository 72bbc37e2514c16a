/*
 * Shows a two-column, paged grid of poem titles, filtered by the poet, poetry type or form passed
 * in the launching intent. Pull-to-refresh asks the presenter for page 1, and load-more asks for
 * the page after the last one received. The presenter answers through showPoetryList or
 * showPoetryListError, which check the refresh layout's state to decide whether to replace the
 * shared poetries list or append to it. That list backs the adapter, while the LoadingLayout over
 * it switches between success, empty and error. Tapping a title requires a login, then posts the
 * poem on the EventBus and opens its detail screen.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.fenvorix.gzk.model.FormBean;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryBean;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PoetWorksActivity extends BaseMvpActivity<PoetryCollectPresenter> implements PoetryListView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<PoetryBean> poetries;
    private BasePage<PoetryBean> page;
    private CommonAdapter<PoetryBean> adapter;
    private PoetBean poet;
    private PoetryTypeBean poetryType;
    private FormBean form;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_poet_works;
    }

    @Override
    protected PoetryCollectPresenter createPresenter() {
        return new PoetryCollectPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        poet = getIntent().getParcelableExtra("Poet_Bean");
        poetryType = getIntent().getParcelableExtra("Poetry_Type_Bean");
        form = getIntent().getParcelableExtra("Form_Bean");
        // A missing extra becomes an empty bean, so later getId() calls need no null check. When
        // several extras are present the last title set wins: a form name beats a type name, which
        // beats a poet name.
        if (poet == null) {
            poet = new PoetBean();
        } else {
            titleBar.setTitle(poet.getAuthorName());
        }
        if (poetryType == null) {
            poetryType = new PoetryTypeBean();
        } else {
            titleBar.setTitle(poetryType.getName());
        }
        if (form == null) {
            form = new FormBean();
        } else {
            titleBar.setTitle(form.getName());
        }
        // With all three ids empty there is nothing to filter by, so the screen closes.
        if (TextUtils.isEmpty(poet.getId()) && TextUtils.isEmpty(poetryType.getId()) && TextUtils.isEmpty(form.getId())) {
            finish();
        }
        initListeners();
        initRecycler();
        // This shows the refresh header and fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }


    /**
     * Any PoetBean event delivered to this activity closes it.
     */
    @Subscribe
    public void onFinishEvent(PoetBean bean) {
        finish();
    }

    protected void initListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout -> requestFirstPage(refreshLayout));
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No more is requested before a first page has arrived, or once the items held
                // reach the page's count. For example, a count of 25 with 25 held just ends the
                // load-more.
                if (page == null || page.getCount().intValue() <= poetries.size()) {
                    SmartRefreshLayout srl = PoetWorksActivity.this.refreshLayout;
                    if (srl != null) {
                        srl.finishLoadmore(true);
                        return;
                    }
                    return;
                }
                // Empty strings fill the two unused filters, and the page number follows the last
                // received page, so pageNo 2 requests page 3.
                getPresenter().loadPoetryList("", poet.getId(), "", poetryType.getId(), form.getId(), page.getPageNo().intValue() + 1);
            }
        });
        // Reloading from the empty or error view goes through autoRefresh, so it repeats the
        // first-page request.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                SmartRefreshLayout srl = PoetWorksActivity.this.refreshLayout;
                if (srl != null) {
                    srl.autoRefresh();
                }
            }
        });
    }

    private void requestFirstPage(RefreshLayout refreshLayout) {
        getPresenter().loadPoetryList("", poet.getId(), "", poetryType.getId(), form.getId(), 1);
    }

    private void initRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 matches the layout manager's, and the spacing is 15dp.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));
        // The adapter is built on this very list, so the presenter callbacks change it in place
        // with clear/addAll and notify, rather than assigning a new list.
        poetries = new ArrayList<>();
        adapter = new CommonAdapter<PoetryBean>(this, R.layout.item_layout_poetry, poetries) {
            @Override
            protected void convert(ViewHolder holder, PoetryBean poetryBean, int position) {
                ((TextView) holder.getView(R.id.tv_item_poetry_title)).setText(poetryBean.getTitle());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A user who is not logged in is sent to login instead of the detail screen.
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                } else {
                    // The chosen poem is posted before the detail screen starts, and its id goes
                    // in the bundle under "poetry_des_id".
                    EventBus.getDefault().post(poetries.get(position));
                    BundleBuilder builder = new BundleBuilder();
                    builder.putString("poetry_des_id", poetries.get(position).getId());
                    startActivityWithBundle(PoetryDesActivity.class, builder.getBundle());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void showPoetryList(BaseModel<BasePage<PoetryBean>> data) {
        try {
            // The page is stored first, so the load-more check sees the newest count and pageNo.
            page = data.getData();
            if (loadingLayout != null && loadingLayout.getStatus() != LoadingLayout.Success)
                loadingLayout.setStatus(LoadingLayout.Success);
            // When isRefreshing() holds the list is replaced, when isLoading() holds the page is appended, and in any
            // other state it is replaced.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetries.clear();
                poetries.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
                poetries.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh();
                poetries.clear();
                poetries.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void showPoetryListError(String message) {
        try {
            // A failed refresh clears the old items, so the empty or error state below can take
            // the whole screen.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetries.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
            // This message marks a result with no data rather than a failure. With items already
            // shown, the list simply stays visible.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(message)) {
                if (poetries != null && poetries.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("未找到相关内容！");
                } else if (loadingLayout.getStatus() != LoadingLayout.Success) {
                    loadingLayout.setStatus(LoadingLayout.Success);
                }
            } else {
                // Other failures cover the screen with their message only when nothing is listed;
                // otherwise they appear as a toast over the kept items.
                if (poetries != null && poetries.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(message);
                } else {
                    showToast(message);
                }
            }
        } catch (NullPointerException ignored) {
        }
    }
}
