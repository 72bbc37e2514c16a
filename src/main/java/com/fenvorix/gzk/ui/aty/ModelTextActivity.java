/*
 * Shows one list of model-essay titles for the "mid" intent extra, loaded through
 * EssayListPresenter.loadList. The adapter shares dataList, so showEssayList appends the results
 * and refreshes the rows. showError picks the empty or error state of the loading layout, and its
 * reload button sets the loading state and asks again. Tapping a row opens CompositionDesActivity
 * with that item as a Parcelable. The year and composition callbacks of EssayView do nothing here.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.fenvorix.gzk.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ModelTextActivity extends BaseMvpActivity<EssayListPresenter> implements EssayView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;

    /**
     * The same list instance the adapter renders, so changes to it show up after
     * notifyDataSetChanged.
     */
    private List<ModelTextBean> dataList;
    private CommonAdapter<ModelTextBean> adapter;

    @Override
    protected EssayListPresenter createPresenter() {
        return new EssayListPresenter(this);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<ModelTextBean>(this, R.layout.item_model_text, dataList) {
            @Override
            protected void convert(ViewHolder holder, ModelTextBean item, int position) {
                TextView textView = holder.getView(R.id.tv_title);
                textView.setText(item.getTitle());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BundleBuilder builder = new BundleBuilder();
                // position indexes dataList directly because the adapter renders that list in
                // order.
                builder.putParcelable("modelTextBean",dataList.get(position));
                startActivityWithBundle(CompositionDesActivity.class,builder.getBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void showYearList(BaseModel<List<String>> response) {

    }

    @Override
    public void showYearError(String msg) {

    }

    @Override
    public void showInfoList(BaseModel<BasePage<CompositionBean>> response) {

    }

    @Override
    public void showInfoDetail(BaseModel<CompositionBean> response) {

    }

    @Override
    public void showInfoError(String msg) {

    }

    @Override
    public void showError(String msg) {
        try {
            // This exact message means no data, shown as the empty state. Any other message shows
            // the error state.
            if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                loadingLayout.setStatus(LoadingLayout.Empty);
            } else {
                loadingLayout.setStatus(LoadingLayout.Error);
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void showEssayList(BaseModel<List<ModelTextBean>> response) {
        try {
            // Appends without clearing, so repeated successful loads accumulate items.
            dataList.addAll(response.getData());
            loadingLayout.setStatus(LoadingLayout.Success);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_model_text;
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("高分范文");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Stays null if the extra is missing, and is passed to loadList and to the reload handler
        // as is.
        String mid = getIntent().getStringExtra("mid");

        // Turns off pull-to-refresh, since the list loads once plus reloads.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and its list must exist before loadList can deliver results.
        initAdapter();

        getPresenter().loadList(mid);

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows the loading state before requesting again with the same mid.
                loadingLayout.setStatus(LoadingLayout.Loading);
                getPresenter().loadList(mid);
            }
        });
    }
}
