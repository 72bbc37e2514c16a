/*
 * Searches authors by name and shows the matches in a three-column grid with pull-to-refresh and
 * load-more paging. The trimmed query is sent to the presenter's loadAuthors as page 1 from the
 * keyboard search action, the search button or a pull-down, and as the next page number from
 * load-more. The presenter answers through showAuthors or showAuthorError. Both callbacks read the
 * refresh layout's refreshing and loading flags to decide whether to replace or append to the
 * shared poets list that backs the adapter. The last page received is kept to tell whether more
 * results remain. Tapping a cell starts PoetDesActivity with that PoetBean, or WxLoginActivity
 * when not logged in.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusEditText;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.poetry.AuthorPresenter;
import com.fenvorix.gzk.poetry.AuthorView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CaodaiBean;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.KeyboardUtils;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchPoetsActivity extends BaseMvpActivity<AuthorPresenter> implements AuthorView {
    @BindView(R.id.rv_search)
    RadiusEditText etSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last page returned by the presenter. Load-more reads its total count and page number. It is
     * null until the first successful response, so load-more before then only ends the spinner.
     */
    private BasePage<PoetBean> page;
    private CommonAdapter<PoetBean> adapter;
    /**
     * Backing list handed to the adapter in setupRecycler. Every update clears or appends to this
     * same list and then calls notifyDataSetChanged, instead of giving the adapter a new list.
     */
    private List<PoetBean> poets;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_poets;
    }

    @Override
    protected void initData() {

    }

    private String getSearchText() {
        // Trimming means an entry of only spaces is sent as an empty query rather than being
        // rejected.
        return etSearch.getText().toString().trim();
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this::loadFirstPage);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests more only while the server's total exceeds what is listed. For example,
                // with a count of 25, 20 items listed and page 2 held, it asks for page 3. Once
                // all 25 are listed, count equals size and the else branch runs.
                if (page != null && page.getCount() > poets.size()) {
                    getPresenter().loadAuthors("", getSearchText(), page.getPageNo() + 1);
                } else {
                    // Ends the load-more spinner without a request, because there is nothing
                    // further to fetch.
                    if (SearchPoetsActivity.this.refreshLayout != null)
                        SearchPoetsActivity.this.refreshLayout.finishLoadmore(true);
                }
            }
        });
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reloading from the error or empty view goes through autoRefresh, which fires the
                // refresh listener and so loadFirstPage.
                if (refreshLayout != null) refreshLayout.autoRefresh();
            }
        });
    }

    private void setupRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(this,3));
        // Three columns match the span count of 3 given to the GridLayoutManager above.
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, NumberUtils.dpToPx(13.0F), true));
        poets = new ArrayList<>();
        adapter = new CommonAdapter<PoetBean>(this, R.layout.item_poets, poets) {
            @Override
            protected void convert(ViewHolder holder, PoetBean bean, int i) {
                ImageView img = holder.getView(R.id.cvImg);
                TextView tvName = holder.getView(R.id.tvName);
                // The head image path is made absolute first. A colour placeholder shows while it
                // loads, the empty-user image shows on failure, and dontAnimate skips Glide's
                // fade-in.
                Glide.with(mContext)
                        .load(UrlUtils.toAbsoluteUrl(bean.getHeandImg()))
                        .error(R.mipmap.bg_user_null)
                        .placeholder(R.color.instance_img)
                        .dontAnimate()
                        .into(img);
                tvName.setText(bean.getAuthorName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                BundleBuilder builder = new BundleBuilder();
                // The adapter position indexes poets directly, because the adapter shows exactly
                // this list with no header rows.
                builder.putParcelable("Poet_Bean", poets.get(position));
                startActivityWithBundle(PoetDesActivity.class, builder.getBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * The RefreshLayout argument is unused. The signature only exists so this method can serve as
     * the OnRefreshListener in setupListeners.
     */
    private void loadFirstPage(RefreshLayout refreshLayout) {
        getPresenter().loadAuthors("", getSearchText(), 1);
    }

    private void onSearchClick(final View view) {
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // The layout is neither refreshing nor loading here, so showAuthors takes its final branch
        // and replaces the list.
        getPresenter().loadAuthors("", getSearchText(), 1);
    }

    @Override
    protected AuthorPresenter createPresenter() {
        return new AuthorPresenter(this);
    }

    @Override
    public void showAuthors(BaseModel<BasePage<PoetBean>> model) {
        // A NullPointerException anywhere below, for example from a null data page or views
        // cleared by unbinding, is caught and ignored. The screen is left as far as the update
        // got.
        try {
            page = model.getData();
            if (loadingLayout != null && loadingLayout.getStatus() != LoadingLayout.Success) {
                loadingLayout.setStatus(LoadingLayout.Success);
            }
            // Refresh and a direct search replace the list, while load-more appends the new page
            // to it.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                this.poets.clear();
                this.poets.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
                this.poets.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh();
                this.poets.clear();
                this.poets.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException ig) {

        }
    }

    @Override
    public void showAuthorError(String errorMessage) {
        try {
            // A new search or a pull-down (anything but load-more) starts from an empty list.
            if (!refreshLayout.isLoading()) {
                refreshLayout.finishRefresh();
                this.poets.clear();
                adapter.notifyDataSetChanged();
            }
            // For load-more only the spinner ends, so the items already fetched stay listed.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }

            // This literal marker separates "no results" from a real failure. With nothing listed,
            // the not-found message is shown. If items are already listed (a load-more), they stay visible.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(errorMessage)) {
                if (poets != null && poets.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("未找到相关内容！");
                } else {
                    if (loadingLayout.getStatus() != LoadingLayout.Success) {
                        loadingLayout.setStatus(LoadingLayout.Success);
                    }
                }
            } else {
                // A real failure shows the full-screen error while nothing is listed. Otherwise it
                // appears only as a toast over the existing results.
                if (poets != null && poets.size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(errorMessage);
                } else {
                    showToast(errorMessage);
                }
            }

        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etSearch.setHint("请输入要搜索的作者名称");

        setupListeners();
        setupRecycler();

        // Makes the keyboard show a search key, whose action is handled by the listener below.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchPoetsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    getPresenter().loadAuthors("", getSearchText(), 1);
                    return true;
                }
                return false;
            }
        });
        // Opens the keyboard on the search field as soon as the screen is built.
        KeyboardUtils.showKeyboard(etSearch);

        findViewById(R.id.tvSearch).setOnClickListener(view -> onSearchClick(view));
    }

    /**
     * Errors for this screen arrive through showAuthorError; this AuthorView callback does nothing
     * here.
     */
    @Override
    public void showError(String errorMsg) {

    }


    @Override
    public void showCaodais(BaseModel<List<CaodaiBean>> model) {

    }
}
