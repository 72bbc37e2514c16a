/*
 * Lists NjInfo entries from CourseCategoryPresenter in a two-column grid and highlights the one
 * whose cname matches ZkhcApp's current NjInfo. The presenter reports back through
 * showCourseCategories or showError, and LoadingLayout switches between success, empty and error
 * states; its reload action repeats the request. Tapping an entry posts it on EventBus, saves it,
 * refreshes ZkhcApp and closes the screen. initViews builds the list and adapter before it
 * requests data, because the result is written straight into them.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.NjInfo;
import com.fenvorix.gzk.course.CourseCategoryPresenter;
import com.fenvorix.gzk.course.CourseCategoryView;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NjChoseActivity extends BaseMvpActivity<CourseCategoryPresenter> implements CourseCategoryView {
    @BindView(R.id.rl_nj)
    RecyclerView rlNj;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    private List<NjInfo> njList;
    private CommonAdapter<NjInfo> adapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs before loading starts so a failed first request already has a working reload
        // action.
        initLoading();
        initList();
        loadNjList();
    }

    private void initLoading() {
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadNjList();
            }
        });
    }

    private void initList() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter is built on this same list object, so later results must be copied into it
        // rather than replacing it.
        njList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rlNj.setLayoutManager(layoutManager);

        // The span count of 2 matches the grid above, and the 15dp spacing is converted to pixels
        // for the current screen density.
        rlNj.addItemDecoration(new GridSpacingItemDecoration(2, NumberUtils.dpToPx(15.0F), true));
        rlNj.setHasFixedSize(true);

        adapter = new CommonAdapter<NjInfo>(activity, R.layout.item_nj, njList) {
            @Override
            protected void convert(ViewHolder holder, NjInfo o, int position) {
                holder.setText(R.id.tv_cname, o.getCname());
                TextView tvCname = (TextView) holder.getView(R.id.tv_cname);
                if (ZkhcApp.getNjInfo() != null && !TextUtils.isEmpty(ZkhcApp.getNjInfo().getCname())) {
                    // For example, if the current cname equals this entry's cname, the entry gets
                    // blue text on the selected shape, and all others stay white.
                    if (o.getCname().equals(ZkhcApp.getNjInfo().getCname())) {
                        tvCname.setTextColor(getResources().getColor(R.color.blue));
                        tvCname.setBackground(getResources().getDrawable(R.drawable.shape_select_cname));
                    }
                    else {
                        tvCname.setTextColor(getResources().getColor(R.color.white));
                        tvCname.setBackground(getResources().getDrawable(R.drawable.shape_unselect_cname));
                    }
                }
                else {
                    tvCname.setTextColor(getResources().getColor(R.color.white));
                    tvCname.setBackground(getResources().getDrawable(R.drawable.shape_unselect_cname));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The order matters: post the selection, persist it, then refresh ZkhcApp's copy
                // so getNjInfo returns the new choice, and only then close; on first run nothing
                // lies beneath this screen, so MainActivity is opened before it closes.
                EventBus.getDefault()
                        .post(njList.get(position));
                SpHelper.saveNjInfo(activity, njList.get(position));
                ZkhcApp.refreshNjInfo();
                if (isTaskRoot()) startActivity(MainActivity.class);
                onBackPressed();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rlNj.setAdapter(adapter);
    }

    private void loadNjList() {
        // The result arrives later, through showCourseCategories on success or showError on
        // failure.
        getPresenter().loadCourseCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nj_chose;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CourseCategoryPresenter createPresenter() {
        // The activity passes itself as the view the presenter reports to.
        return new CourseCategoryPresenter(this);
    }

    @Override
    public void showCourseCategories(BaseModel<List<NjInfo>> model) {
        try {
            loadingLayout.setStatus(LoadingLayout.Success);
            // Clearing before adding replaces the old entries, so reloading does not duplicate
            // items, and notifyDataSetChanged redraws the whole grid.
            njList.clear();
            njList.addAll(model.getData());
            adapter.notifyDataSetChanged();
        }
        catch (NullPointerException e) {
        }
    }

    @Override
    public void showError(String msg) {
        // This string is a marker compared by equality. It gets Empty with fixed text, and any
        // other message gets Error and is shown as given.
        if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
            loadingLayout.setStatus(LoadingLayout.Empty);
            loadingLayout.setEmptyText("暂无信息");
        }
        else {
            loadingLayout.setStatus(LoadingLayout.Error);
            loadingLayout.setErrorText(msg);
        }
    }
}
