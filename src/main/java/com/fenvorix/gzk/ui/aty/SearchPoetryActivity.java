/*
 * Searches poems by the keyword typed in the search box and shows their titles in a two-column
 * grid, with pull-to-refresh, load-more and a loading layout for empty and error states. A search
 * starts from the keyboard's search key, the search icon, a pull-down or the reload button, and
 * each of these requests page 1 with the trimmed keyword and four empty strings. Load-more asks
 * for the next page. The presenter answers through showPoetryList or showPoetryListError, which
 * read the refresh layout's state to choose between replacing and appending rows, and keep the
 * last response in page. Opening a poem requires a login.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusEditText;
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
import com.fenvorix.gzk.utils.KeyboardUtils;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchPoetryActivity extends BaseMvpActivity<PoetryCollectPresenter> implements PoetryListView {

    @BindView(R.id.tv_search)
    RadiusEditText tvSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommonAdapter<PoetryBean> adapter;
    /**
     * The adapter's backing list, changed only in place so the adapter keeps the same instance.
     */
    private List<PoetryBean> poetryList;
    /**
     * Last page received, null before the first success. Load-more reads its total and page
     * number.
     */
    private BasePage<PoetryBean> page;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_search_poetry;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initRefreshListeners();
        initRecycler();

        // The keyboard shows a search key. The listener acts only on that action and returns false
        // for others, so their default handling still runs.
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) tvSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    // The keyboard is hidden through the focused view's window token before the
                    // query is sent.
                    manager.
                            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getPresenter().loadPoetryList(getKeyword(), "", "", "", "", 1);
                    return true;
                }
                return false;
            }
        });
        // The keyboard opens straight away so the user can type without tapping the box.
        KeyboardUtils.showKeyboard(tvSearch);
        findViewById(R.id.iv_search).setOnClickListener(view -> onSearchClick(view));
    }

    private String getKeyword() {
        // Surrounding spaces are removed, so "  li  " is sent as "li", and a blank box sends an
        // empty keyword.
        return tvSearch.getText().toString().trim();
    }

    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(layout -> loadFirstPage(layout));
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same rule as the study records: the next page is requested only while getCount()
                // exceeds the rows held, otherwise finishLoadmore(true) is called.
                if (null != page && page.getCount() > poetryList.size()) {
                    // The keyword is read again here, so text edited after the last search is used
                    // for the next page.
                    getPresenter().loadPoetryList(getKeyword(), "", "", "", "", page.getPageNo() + 1);
                } else if (null != refreshLayout) {
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // autoRefresh starts a pull-down, which fires the refresh listener and so loads
                // page 1.
                if (null != refreshLayout) refreshLayout.autoRefresh();
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The span count of 2 matches the grid layout manager above.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));

        poetryList = new ArrayList<>();
        adapter = new CommonAdapter<PoetryBean>(this, R.layout.item_kcjsppoetry_search, poetryList) {

            @Override
            protected void convert(ViewHolder holder, PoetryBean poetryBean, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(poetryBean.getTitle());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A logged-out tap opens WxLoginActivity and returns without opening the poem.
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                BundleBuilder builder = new BundleBuilder();
                // The poem id is passed under "poetry_des_id" to PoetryDesActivity.
                builder.putString("poetry_des_id", poetryList.get(position).getId());
                startActivityWithBundle(PoetryDesActivity.class, builder.getBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }


    private void loadFirstPage(RefreshLayout layout) {
        // A pull-down always restarts from page 1 with the box's current text.
        getPresenter().loadPoetryList(getKeyword(), "", "", "", "", 1);
    }

    private void onSearchClick(View view) {
        InputMethodManager manager = ((InputMethodManager) tvSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.
                hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getPresenter().loadPoetryList(getKeyword(), "", "", "", "", 1);
    }

    @Override
    protected PoetryCollectPresenter createPresenter() {
        return new PoetryCollectPresenter(this);
    }

    @Override
    public void showPoetryList(BaseModel<BasePage<PoetryBean>> model) {
        try {
            page = model.getData();
            // Any data arrival resets the loading layout to Success, the same value the error
            // path keeps when rows are already shown.
            if (null != loadingLayout && loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }
            // 下拉刷新
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                poetryList.clear();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
                // 上拉加载
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else {
                // finishRefresh is still called here so that any refresh indicator is ended.
                refreshLayout.finishRefresh();
                poetryList.clear();
                poetryList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e){}
    }

    @Override
    public void showPoetryListError(String msg) {
        try {
            // A new search or a pull-down (anything but load-more) clears the list first, so the size checks
            // below see zero and show a full layout state instead of a toast.
            if (!refreshLayout.isLoading()) {
                refreshLayout.finishRefresh();
                poetryList.clear();
                adapter.notifyDataSetChanged();
            }
            // This is checked separately, so only a load-more error closes the footer here.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
            // An empty load-more leaves existing rows visible, and with none it sets Empty and the
            // not-found text. Other errors set Error with the message, or show a toast if rows
            // remain.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                // With no rows left, the layout turns to the Empty state with not-found text.
                // Otherwise the rows stay and the layout is forced back to Success.
                if (null != poetryList && poetryList.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("未找到相关内容！");
                } else {
                    if (loadingLayout.getStatus() != LoadingLayout.Success)
                        loadingLayout.setStatus(LoadingLayout.Success);
                }
            } else {
                // With no rows, the error text fills the layout. If rows are still shown, only a
                // toast appears.
                if (null != poetryList && poetryList.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(msg);
                } else {
                    showToast(msg);
                }
            }
        } catch (NullPointerException e){}
    }
}
