/*
 * Lists poetry types in a four-column grid and filters them locally by name as the user types.
 * StudyPresenter-style loading goes through PoetryTypePresenter2.loadTypes, which is called once
 * in loadData, on pull-to-refresh, and through LoadingLayout's reload (which calls autoRefresh).
 * Results arrive in showTypeTree, which fills both allTypes, the master copy, and displayedTypes,
 * the list the adapter draws, and then re-applies any keyword still in the box. Tapping a type
 * requires login and opens WorksActivity or PoetWorksActivity depending on whether the type has
 * children. Errors set the LoadingLayout to Empty or Error and clear the grid.
 */
package com.fenvorix.gzk.ui.frag;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.poetry.PoetryTypePresenter2;
import com.fenvorix.gzk.poetry.PoetryTypeView2;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.ui.aty.PoetWorksActivity;
import com.fenvorix.gzk.ui.aty.WorksActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TypePoetryFragment extends BaseMvpFragment<PoetryTypePresenter2> implements PoetryTypeView2 {

    @BindView(R.id.rl_search)
    RadiusLinearLayout rlToSearch;
    @BindView(R.id.tv_to_search)
    TextView tvToSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The last full result from the server, used as the source for filtering.
     */
    private List<PoetryTypeBean> allTypes;
    /**
     * The same instance is given to typeAdapter, so only changes to this list alter what the grid
     * shows.
     */
    private List<PoetryTypeBean> displayedTypes;
    private CommonAdapter<PoetryTypeBean> typeAdapter;


    private String getSearchKeyword() {
        // Trimmed, so "  moon " searches for "moon"; text of only spaces trims to "", which every
        // name contains.
        return etSearch.getText().toString().trim();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (refreshLayout != null) {
                    // Reload goes through autoRefresh, so the refresh listener issues loadTypes
                    // and showTypeTree or showTypeError later finishes the refresh.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The spacing decoration is also given four columns so that it matches the
        // GridLayoutManager span.
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, NumberUtils.dpToPx(13.0F), true));

        allTypes = new ArrayList<>();
        displayedTypes = new ArrayList<>();
        typeAdapter = new CommonAdapter<PoetryTypeBean>(getContext(), R.layout.item_type_poetry, displayedTypes) {
            @Override
            protected void convert(ViewHolder holder, PoetryTypeBean poetryTypeBean, final int i) {
                ((RadiusTextView) holder.getView(R.id.tv_item_poetry_type)).setText(poetryTypeBean.getName());
            }
        };
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                } else {
                    // A type with a non-empty child list opens WorksActivity. A null or empty
                    // child list opens PoetWorksActivity. Both pass the whole bean under
                    // "Poetry_Type_Bean".
                    if (displayedTypes.get(position).getChild() != null && displayedTypes.get(position).getChild().size() > 0) {
                        BundleBuilder builder = new BundleBuilder();
                        builder.putParcelable("Poetry_Type_Bean", displayedTypes.get(position));
                        activity.startActivityWithBundle(WorksActivity.class, builder.getBundle());
                    } else {
                        BundleBuilder builder = new BundleBuilder();
                        builder.putParcelable("Poetry_Type_Bean", displayedTypes.get(position));
                        activity.startActivityWithBundle(PoetWorksActivity.class, builder.getBundle());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recycler.setAdapter(typeAdapter);
    }

    private void initSearch() {
        //防止打开软键盘默认获得焦点
        rlToSearch.setFocusable(true);
        rlToSearch.setFocusableInTouchMode(true);
        // The editable search field replaces the tap-to-search label.
        tvToSearch.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only truly empty text restores the full list directly. Any other text, including
                // spaces, goes through filterTypes.
                if (TextUtils.isEmpty(s.toString())) {
                    displayedTypes.clear();
                    displayedTypes.addAll(allTypes);
                    typeAdapter.notifyDataSetChanged();
                } else {
                    filterTypes();
                }
            }
        });
    }

    private void onRefreshRequested(RefreshLayout r) {
        getPresenter().loadTypes();
    }

    private void filterTypes() {
        // With no loaded types, displayedTypes is left unchanged, but the adapter is still
        // notified.
        if (allTypes != null && allTypes.size() > 0) {
            displayedTypes.clear();
            for (PoetryTypeBean poetry : allTypes) {
                // The match is a case-sensitive substring test against the trimmed keyword,
                // re-read for each item; "moon" matches "New moon" but not "Moon".
                if (poetry.getName().contains(getSearchKeyword())) {
                    displayedTypes.add(poetry);
                }
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        initSearch();
        initRefreshLayout();
        initRecycler();
        // The types are requested only after initRecycler has created both lists, because
        // showTypeTree writes into them.
        getPresenter().loadTypes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_type_poetry;
    }

    @Override
    protected PoetryTypePresenter2 createPresenter() {
        return new PoetryTypePresenter2(this);
    }

    @Override
    public void showTypeTree(BaseModel<List<PoetryTypeBean>> data) {
        // The refresh is finished only when this load came from a pull or from autoRefresh; the
        // first load in loadData has no refresh to end.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        loadingLayout.setStatus(LoadingLayout.Success);
        displayedTypes.clear();
        // Both lists receive the same data; only displayedTypes is narrowed by the filter below.
        displayedTypes.addAll(data.getData());
        allTypes.clear();
        allTypes.addAll(data.getData());
        typeAdapter.notifyDataSetChanged();
        // A keyword still in the search box filters the reloaded types again.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            filterTypes();
        }
    }

    @Override
    public void showTypeError(String message) {
        try {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
            // The marker message selects the Empty status and anything else selects Error. The
            // grid is cleared, but allTypes keeps the previous data, so later typing filters that
            // data.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(message)) {
                loadingLayout.setStatus(LoadingLayout.Empty);
            } else {
                loadingLayout.setStatus(LoadingLayout.Error);
            }
            displayedTypes.clear();
            typeAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends under the same name that onResume starts it with.
        MobclickAgent.onPageEnd("TypePoetryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TypePoetryFragment");
    }
}
