/*
 * Shows a horizontal strip of years and, under it, a paged list of compositions for the selected
 * year. initViews wires the listeners and both lists, then requests the years. showYearList
 * appends the years, selects the first one and calls autoRefresh(). The refresh listener then
 * loads page 1 for selectedYear, and load-more asks for pageNo + 1 while the page count is above
 * the compositions held. showInfoList and showInfoError replace or append items and set the
 * LoadingLayout state. Tapping a year or a login event starts the same refresh again, or requests
 * the years again when none are held.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.essay.EssayListPresenter;
import com.fenvorix.gzk.essay.EssayView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.ModelTextBean;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompositionActivity extends BaseMvpActivity<EssayListPresenter> implements EssayView {

    @BindView(R.id.rl_years) RecyclerView rlYears;
    @BindView(R.id.rl_composition) RecyclerView rlComposition;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading_layout) LoadingLayout loadingLayout;

    /**
     * Both lists are created once in initYearList and initCompositionList and afterwards only
     * changed in place, so the adapters keep their lists.
     */
    private List<String> years;
    private List<CompositionBean> compositions;
    private CommonAdapter<String> yearsAdapter;
    /**
     * No year row equals this initial value in convert, so none is highlighted until showYearList
     * selects one.
     */
    private String selectedYear = "";
    /**
     * The latest page from showInfoList. While it is null, load-more fetches nothing.
     */
    private BasePage<CompositionBean> page;
    private CommonAdapter<CompositionBean> compositionAdapter;

    private void initCompositionList() {
        this.compositions = new ArrayList<>();

        rlComposition.addItemDecoration(
                new GridSpacingItemDecoration(1, NumberUtils.dpToPx(1.0F), false));

        this.compositionAdapter = new CommonAdapter<CompositionBean>(this,
                R.layout.item_composition_list, this.compositions) {
            @Override
            protected void convert(ViewHolder holder, CompositionBean composition, int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvDetails = holder.getView(R.id.tv_details);
                TextView tvAnalysis = holder.getView(R.id.tv_analysis);
                TextView tvAuthor = holder.getView(R.id.tv_author);

                tvTitle.setText(composition.getTitle());
                tvAuthor.setText(composition.getLocation());

                // The click listeners are set again on every bind with this position's bean, so a
                // recycled row always opens the item it currently shows.
                tvDetails.setOnClickListener(v -> openDetail(composition, v));
                tvAnalysis.setOnClickListener(v -> openAnalysis(composition, v));
            }

            private void openAnalysis(CompositionBean composition, View v) {
                BundleBuilder builder = new BundleBuilder();
                // The analysis screen gets the whole bean as a Parcelable under "mCompositionBean". The
                // detail screen gets only the id under "mid".
                builder.putParcelable("mCompositionBean", composition);
                CompositionActivity.this.startActivityWithBundle(
                        CompositionAnalysisActivity.class, builder.getBundle());
            }

            private void openDetail(CompositionBean composition, View v) {
                BundleBuilder builder = new BundleBuilder();
                builder.putString("mid", composition.getId());
                CompositionActivity.this.startActivityWithBundle(
                        ModelTextActivity.class, builder.getBundle());
            }
        };

        this.compositionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });

        this.rlComposition.setAdapter(this.compositionAdapter);
    }

    private void bindListeners() {
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Login is checked first; without it the retry leads to login and nothing else
                // runs. If years are already loaded, autoRefresh() is called. Otherwise the years are
                // requested again, and showYearList itself ends by calling autoRefresh().
                if (!isLogin()) {
                    goToLogin();
                    return;
                }
                if (years != null && years.size() > 0) {
                    final SmartRefreshLayout smartRefreshLayout = CompositionActivity.this.refreshLayout;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                } else {
                    getPresenter().loadYearList();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Always page 1 for the current selectedYear. The year tap and showYearList both
                // set selectedYear before calling autoRefresh().
                getPresenter().loadInfoList(selectedYear, 1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A further page is requested only while the count exceeds the items held.
                // Example: count 12 with 10 held requests pageNo + 1; otherwise finishLoadmore(true) is called.
                if (page != null && page.getCount() > compositions.size()) {
                    // Uses the same selectedYear as the pages already loaded, so paging stays
                    // within the chosen year.
                    getPresenter().loadInfoList(selectedYear, page.getPageNo() + 1);
                } else {
                    final SmartRefreshLayout smartRefreshLayout = CompositionActivity.this.refreshLayout;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadmore(true);
                    }
                }
            }
        });
    }

    private void initYearList() {
        this.rlYears.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.years = new ArrayList<>();

        this.yearsAdapter = new CommonAdapter<String>(this, R.layout.item_year_list, this.years) {
            @Override
            protected void convert(ViewHolder holder, String year, int position) {
                TextView tvYear = holder.getView(R.id.tv_year);

                // The colour is set in both branches because rows are reused. Setting it only for
                // the selected year would leave blue on a reused row.
                if (selectedYear.equals(year)) {
                    tvYear.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tvYear.setTextColor(getResources().getColor(R.color.gray));
                }

                tvYear.setText(year);
            }
        };

        this.yearsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override // selecting a year reloads the list
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The new year is stored before autoRefresh() is called, so the listener registered with setOnRefreshListener
                // reads the new year.
                selectedYear = years.get(position);
                // Rebinds every year row, so the highlight moves from the old year to the new one.
                yearsAdapter.notifyDataSetChanged();

                final SmartRefreshLayout smartRefreshLayout = CompositionActivity.this.refreshLayout;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });

        this.rlYears.setAdapter(this.yearsAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_composition;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Listeners and adapters are set up before loadYearList, so the year callback finds
        // yearsAdapter and refreshLayout ready.
        bindListeners();
        initYearList();
        initCompositionList();

        // Compositions are not requested here. They load only after showYearList has picked a year
        // and called autoRefresh().
        getPresenter().loadYearList();
    }

    /**
     * EventBus calls this for UserEntity events while this activity is registered. With years
     * held, the layout is set to Success and the list is refreshed; without years, the years are
     * requested, and that request leads on to a refresh.
     */
    @Subscribe
    public void onLoginEvent(UserEntity entity) {
        if (years != null && years.size() > 0) {
            if (loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }

            final SmartRefreshLayout smartRefreshLayout = CompositionActivity.this.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        } else {
            getPresenter().loadYearList();
        }
    }

    @Override
    protected EssayListPresenter createPresenter() {
        return new EssayListPresenter(this);
    }

    //实现回调方法
    @Override
    public void showError(String info) {

    }

    @Override
    public void showYearList(BaseModel<List<String>> model) {
        try {
            // Appends rather than replaces. Every call site here requests the years only while the
            // list is empty (at start, and on retry or login with no years held), so entries are
            // not doubled.
            this.years.addAll(model.getData());
            this.yearsAdapter.notifyDataSetChanged();

            // The first year returned becomes the selection before autoRefresh() is called. A null model or
            // data ends in the catch.
            selectedYear = model.getData().get(0);

            final SmartRefreshLayout smartRefreshLayout = CompositionActivity.this.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showYearError(String info) {
        try {
            // Emptying the years makes a later retry or login event request them again instead of
            // refreshing.
            years.clear();
            yearsAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showEssayList(BaseModel<List<ModelTextBean>> model) {

    }

    @Override
    public void showInfoList(BaseModel<BasePage<CompositionBean>> model) {
        try {
            // Stored before anything can throw on a null list, so load-more sees the new count and
            // pageNo.
            this.page = model.getData();

            // Any non-null model moves the loading layout to Success before the list is updated.
            if (loadingLayout != null && loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }

            // Only when isRefreshing() is false and isLoading() is true is the page appended. Otherwise the
            // compositions are cleared and replaced. A null model or page list ends in the catch,
            // and a clear() already run stays in effect.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                compositions.clear();
                compositions.addAll(page.getList());
                compositionAdapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
                compositions.addAll(page.getList());
                compositionAdapter.notifyDataSetChanged();
            } else {
                // A response that arrives while neither indicator is active counts as a fresh
                // first page.
                refreshLayout.finishRefresh();
                compositions.clear();
                compositions.addAll(page.getList());
                compositionAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showInfoError(String info) {
        try {
            // isRefreshing() and isLoading() are checked separately, so both completion calls run if both hold.
            if (refreshLayout.isRefreshing()) {
                // A failed refresh empties the list, so the status checks below see size 0.
                // Example: after a year switch the refresh fails with a message, compositions
                // becomes empty, and Error shows that message. A failed load-more keeps its items
                // and only shows a toast.
                refreshLayout.finishRefresh();
                compositions.clear();
                compositionAdapter.notifyDataSetChanged();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }


            // The empty-data marker with no items held gives Empty and a not-found message.
            // Other errors with no items give Error and the info text. With items present only
            // a toast is shown.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(info)) {
                if (compositions != null && compositions.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("未找到相关内容！");
                } else {
                    // With items still held, the empty-data marker leaves them visible and only
                    // makes sure the status is Success.
                    if (loadingLayout.getStatus() != LoadingLayout.Success) {
                        loadingLayout.setStatus(LoadingLayout.Success);
                    }
                }
            } else {
                if (compositions != null && compositions.size() <= 0) {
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
    public void showInfoDetail(BaseModel<CompositionBean> model) {

    }
}
