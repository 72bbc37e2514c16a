/*
 * Lists the user's saved items in a two-column grid with pull-to-refresh, paged loading and
 * long-press removal. Refresh asks StudyPresenter for page 1, and load-more asks for the page
 * after the one last received. The presenter answers through showStudyRecords or showError, which
 * replace or append collectionList depending on whether the layout is refreshing or loading.
 * Confirming the delete dialog calls collect with the item's id, and onCollectSuccess then
 * refreshes the list.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.study.StudyPresenter;
import com.fenvorix.gzk.study.StudyView;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.ScreenUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;
import com.fenvorix.gzk.widget.transform.ImageTransform;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseMvpActivity<StudyPresenter> implements StudyView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;


    private CommonAdapter<KbInfo> adapter;
    /**
     * The last page model received; onLoadmore reads its pageNo and count to decide whether
     * another page exists.
     */
    private BasePage<KbInfo> page;
    /**
     * The same list instance handed to the adapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<KbInfo> collectionList;

    /**
     * Computed once in initRecycler and assigned to every bound image view.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_app_recycler_loading_refresh;
    }

    @Override
    protected StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initRecycler creates collectionList and the adapter that the presenter callbacks update.
        initListeners();
        initRecycler();
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("我的收藏");
        // autoRefresh fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
    }


    protected void initListeners() {
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {                       //点击重试时触发的操作
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {                //刷新
                getPresenter().loadStudyRecords(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {                //加载更多
                // A further page is requested only while the server count exceeds the items held.
                // Example: count 25 with 20 loaded requests pageNo + 1; otherwise finishLoadmore(true) is
                // called.
                if (page != null && page.getCount() > collectionList.size()) {
                    getPresenter().loadStudyRecords(page.getPageNo() + 1);
                } else {
                    // The layout field is checked for null because unbind clears it; the
                    // callback's own parameter is not used.
                    if (CollectionActivity.this.refreshLayout != null) {
                        CollectionActivity.this.refreshLayout.finishLoadmore(true);
                    }
                }
            }
        });
    }

    private void initRecycler() {
        int col = 2;
        // Example: with a screen width of 1080 and dpToPx(16) returning 48, each item is 1032 / 2
        // = 516 wide and (int)(1032 / 3.3) = 312 high.
        int itemWidth = (ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(16)) / col;
        int itemHeight = (int) ((ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(16)) / 3.3);
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        collectionList = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, col);
        recycler.setLayoutManager(gridLayoutManager);

        // Adds 15dp spacing for the two-column grid.
        recycler.addItemDecoration(new GridSpacingItemDecoration(col, NumberUtils.dpToPx(15), true));

        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recycler.setHasFixedSize(true);

        adapter = new CommonAdapter<KbInfo>(activity, R.layout.item_img_txt_01, collectionList) {
            @Override
            protected void convert(final ViewHolder holder, final KbInfo kbInfo, final int position) {
                ImageView iconIv = holder.getView(R.id.icon);
                // All items share one LayoutParams object, so every image gets the same computed
                // size.
                iconIv.setLayoutParams(itemLayoutParams);
                // The image path goes through normalizePath, and one default drawable serves as
                // both placeholder and error image; dontAnimate skips the transition.
                Glide.with(mContext).load(UrlUtils.normalizePath(kbInfo.getImg())).transform(new CenterCrop(), new ImageTransform(mContext))
                        .error(R.drawable.icon_default_loading_02)
                        .placeholder(R.drawable.icon_default_loading_02)
                        .dontAnimate()
                        .into(iconIv);
                holder.setText(R.id.name, kbInfo.getName());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // A plain tap does nothing; only a long press acts.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the confirm dialog for the pressed position; nothing is removed until the
                // user confirms.
                showDeleteDialog(position);
                return false;
            }

        });

        recycler.setAdapter(adapter);
    }

    private void showDeleteDialog(final int position) {
        BounceTopEnter showAnim = new BounceTopEnter();
        SlideBottomExit dismissAnim = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.content("你确定要删除收藏？");
        dialog.btnText("取消", "确定");
        dialog.showAnim(showAnim);
        dialog.dismissAnim(dismissAnim);
        dialog.show();
        // The left button only closes the dialog. The right one closes it and asks the presenter
        // to collect the item's id, and success then refreshes the list.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // The id is looked up in collectionList at the position captured on long press.
                getPresenter().collect(collectionList.get(position).getId());
            }
        });
    }


    /**
     * When isRefreshing() is true, or neither isRefreshing() nor isLoading() is true, the list is replaced by the page. When isLoading()
     * is true, the page is appended.
     */
    @Override
    public void showStudyRecords(BaseModel<BasePage<KbInfo>> basePageBaseModel) {
        // A NullPointerException, for example from null data or a null list, is caught, and the
        // update stops where it failed.
        try {
            // The loading overlay is switched to Success before the list is touched, so content
            // shows in every branch.
            loadingLayout.setStatus(LoadingLayout.Success);
            // Kept so that the next load-more request can use page.getPageNo() + 1.
            page = basePageBaseModel.getData();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                collectionList.clear();
                collectionList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.isLoading()) {
                collectionList.addAll(page.getList());
                adapter.notifyDataSetChanged();
                // Compares against the total count. Example: a 5-item page appended to 20 with
                // count 25 reaches 25, so finishLoadmore(true) is called instead of finishLoadmore().
                if (page.getCount() <= collectionList.size()) {
                    refreshLayout.finishLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                }
            } else {
                // Neither refreshing nor loading: handled the same as a refresh, replacing the
                // list.
                refreshLayout.finishRefresh();
                collectionList.clear();
                collectionList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
        }


    }

    /**
     * Fixed value "2" for this screen; getType returns the same value and getCreateDate returns
     * null.
     */
    @Override
    public String getRecordType() {
        return "2";
    }

    @Override
    public String getCreateDate() {
        return null;
    }

    /**
     * The message "com.fenvorix.gzk.DATA_EMPTY" shows "暂无数据" instead of the message text. Under
     * isLoading(), only finishLoadmore(false) is called and the list is kept.
     */
    @Override
    public void showError(String msg) {
        try {
            loadingLayout.setStatus(LoadingLayout.Success);
            // A failed refresh empties the list first, then shows either the empty state or the
            // error state.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
                collectionList.clear();
                adapter.notifyDataSetChanged();
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("暂无数据");
                } else {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(msg);
                }
            } else if (refreshLayout.isLoading()) {
                // A failed load-more reports failure to the layout and leaves both the list and
                // the overlay in Success.
                refreshLayout.finishLoadmore(false);
            } else {
                // Outside refresh and load-more, the list is left as it is and only the overlay
                // state changes.
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                    loadingLayout.setStatus(LoadingLayout.Empty);
                    loadingLayout.setEmptyText("暂无数据");
                } else {
                    loadingLayout.setStatus(LoadingLayout.Error);
                    loadingLayout.setErrorText(msg);
                }
            }
        } catch (NullPointerException e) {

        }


    }

    /**
     * Shows the error text as a toast; the list is left unchanged.
     */
    @Override
    public void onCollectError(String msg) {
        showToast(msg);
    }

    @Override
    public void onCollectSuccess(BaseModel<String> stringBaseModel) {
        showToast("删除成功");
        // The toast is shown first, then the layout's autoRefresh() is called to load the list again.
        refreshLayout.autoRefresh();
    }

    @Override
    public String getType() {
        return "2";
    }
}
