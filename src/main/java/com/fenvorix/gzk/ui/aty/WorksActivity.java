/*
 * Shows the second-level categories of one poetry type as a vertical list, each row holding a
 * two-column grid of that category's works. initData reads the parent type from the intent, sets
 * the title, wires pull-to-refresh and reload, builds the adapters over a shared list and asks the
 * presenter for the content. The presenter answers through showTwoTypeTree or showTwoTypeError,
 * which update that list in place and set the loading status. Pull-to-refresh and the error view's
 * reload both end in onRefreshLoad, which repeats the same request. Tapping a work opens its
 * detail page, or the WeChat login page when no user is logged in.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryBean;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.poetry.PoetryTwoTypePresenter;
import com.fenvorix.gzk.poetry.PoetryTwoTypeView;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 二级分类作品页面
 */
public class WorksActivity extends BaseMvpActivity<PoetryTwoTypePresenter> implements PoetryTwoTypeView {
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.loading_layout) LoadingLayout loadingLayout;
  @BindView(R.id.refreshlayout) SmartRefreshLayout refreshLayout;

  /**
   * Outer adapter; it holds the poetryTypes list itself, so that list is changed in place and
   * never replaced.
   */
  private CommonAdapter<PoetryTypeBean> poetryTypeAdapter;
  /**
   * One decoration instance shared by every row's inner grid.
   */
  private GridSpacingItemDecoration spacingDecoration;

  private List<PoetryTypeBean> poetryTypes;
  /**
   * Parent type passed in the intent; its id is the key for every content request.
   */
  private PoetryTypeBean currentPoetryType;

  private void initRefreshLayout() {
    refreshLayout.setEnableOverScrollDrag(false);
    refreshLayout.setEnableOverScrollBounce(false);
    // Refreshing calls the same presenter request as the first load.
    refreshLayout.setOnRefreshListener((refreshLayout -> WorksActivity.this.onRefreshLoad(refreshLayout)));
    loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override public void onReload(View v) {
        // Reload goes through autoRefresh, so the refresh listener issues the request and the
        // refresh header shows progress.
        if (refreshLayout != null) {
          refreshLayout.autoRefresh();
        }
      }
    });
  }

  private void initRecycler() {
    // Built once from 2 and 10 dp converted to pixels by NumberUtils.
    spacingDecoration = new GridSpacingItemDecoration(2, NumberUtils.dpToPx(10.0F), true);
    recycler.setLayoutManager(new LinearLayoutManager(this));
    poetryTypes = new ArrayList<>();
    poetryTypeAdapter = new CommonAdapter<PoetryTypeBean>(this, R.layout.item_work_type_two, poetryTypes) {
      @Override protected void convert(ViewHolder viewHolder, PoetryTypeBean poetryType, int position) {
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        RecyclerView recycler = viewHolder.getView(R.id.recycler);
        LinearLayout llWorks = viewHolder.getView(R.id.ll_works);
        tvTitle.setText(poetryType.getName());
        if (poetryType.getContentList() != null && poetryType.getContentList().size() > 0) {
          llWorks.setVisibility(View.VISIBLE);
          // Each bind of a row gives its inner recycler a fresh two-column grid manager and
          // adapter, because a recycled row may have shown another category.
          recycler.setLayoutManager(new GridLayoutManager(WorksActivity.this, 2));
          // Removing before adding keeps a recycled row from carrying the decoration twice.
          recycler.removeItemDecoration(spacingDecoration);
          recycler.addItemDecoration(spacingDecoration);
          MultiItemTypeAdapter<PoetryBean> poetryAdapter = new CommonAdapter<PoetryBean>(WorksActivity.this, R.layout.item_poetry, poetryType.getContentList()) {
            @Override protected void convert(ViewHolder viewHolder, PoetryBean poetry, int position) {
              ((TextView) viewHolder.getView(R.id.tv_title)).setText(poetry.getTitle());
            }
          };
          poetryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                // The clicked work is read at the adapter position from the list of the type bound
                // to this row, and its id is passed under "poetry_des_id".
                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                  if (!WorksActivity.this.isLogin()) {
                    WorksActivity.this.startActivity(WxLoginActivity.class);
                  } else {
                    startActivityWithBundle(PoetryDesActivity.class, new BundleBuilder().putString("poetry_des_id", poetryType.getContentList().get(pos).getId()).getBundle());
                  }
                }

                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                  // 长按
                  return false;
                }
              }
          );
          recycler.setAdapter(poetryAdapter);
        } else {
          // Categories without works hide the works block, so only the title shows.
          llWorks.setVisibility(View.GONE);
        }
      }
    };
    poetryTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
      }

      @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
        // 长按
        return false;
      }
    });
    recycler.setAdapter(poetryTypeAdapter);
  }

  private void onRefreshLoad(RefreshLayout refreshLayout) {
    // The refresh layout argument is not used; the type id alone selects the content.
    getPresenter().loadContentByType(currentPoetryType.getId());
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_works;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Must come first, because the title, onRefreshLoad and the initial request all read this
    // type.
    currentPoetryType = getIntent().getParcelableExtra("Poetry_Type_Bean");
    titleBar.setTitleMainText(currentPoetryType.getName());
    initRefreshLayout();
    initRecycler();
    getPresenter().loadContentByType(currentPoetryType.getId());
  }

  @Override protected void initListeners() {

  }

  @Override protected PoetryTwoTypePresenter createPresenter() {
    return new PoetryTwoTypePresenter(this);
  }

  @Override public void showTwoTypeTree(BaseModel<List<PoetryTypeBean>> data) {
    // Only a pull-to-refresh leaves the header spinning; the first load from initData does not.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    loadingLayout.setStatus(LoadingLayout.Success);
    poetryTypes.clear();
    // Replaces the rows in place so the adapter sees the new data after notifyDataSetChanged.
    poetryTypes.addAll(data.getData());
    poetryTypeAdapter.notifyDataSetChanged();
  }

  @Override public void showTwoTypeError(String error) {
    try {
      if (refreshLayout.isRefreshing()) {
        refreshLayout.finishRefresh();
      }
      // Empty is shown when the error text occurs inside the data-empty marker string, for example
      // the marker itself; any other text shows the error view with its reload action.
      if ("com.fenvorix.gzk.DATA_EMPTY".contains(error)) {
        loadingLayout.setStatus(LoadingLayout.Empty);
      } else {
        loadingLayout.setStatus(LoadingLayout.Error);
      }
      // Rows from an earlier success are cleared so they do not remain under the empty or error
      // status.
      poetryTypes.clear();
      poetryTypeAdapter.notifyDataSetChanged();
    } catch (NullPointerException e) {
    }
  }

  /**
   * Any PoetBean event delivered to this subscriber closes the page; the event's contents are not
   * read.
   */
  @Subscribe
  public void onFinishEvent(PoetBean event) {
    finish();
  }
}
