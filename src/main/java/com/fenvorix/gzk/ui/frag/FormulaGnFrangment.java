/*
 * Shows the entries under one child id, passed in as "select_Id", as an accordion list with at
 * most one row open. loadData reads the id, sets up the list and asks FormulaTreePresenter for the
 * tree. The answer comes back through showCategoryTree or showCategoryTreeError. expandedPos is
 * the shared state: row clicks toggle it and rebind every row, and binding gives the open row a
 * nested child list. A tap in that nested list opens FormulaDetailsActivity. Without an id, only
 * an error panel is shown.
 */
package com.fenvorix.gzk.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.formula.FormulaTreePresenter;
import com.fenvorix.gzk.formula.FormulaTreeView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;
import com.fenvorix.gzk.ui.aty.FormulaDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class FormulaGnFrangment extends BaseMvpFragment<FormulaTreePresenter> implements FormulaTreeView {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_null)
    LinearLayout llNull;

    @BindView(R.id.tv_create)
    RadiusTextView tv_create;

    @BindView(R.id.tv_mag)
    TextView tv_mag;
    private List<FormulaNjBean> items;
    private String selectId;
    //记录展开的条目
    private int expandedPos = -1;

    /**
     * items and adapter are created in initRecycler. expandedPos above is -1 when no row is open;
     * any other value is an index into items.
     */
    private CommonAdapter<FormulaNjBean> adapter;


    /**
     * Arguments are attached only when non-null; loadData covers the missing case by showing the
     * error panel.
     */
    public static FormulaGnFrangment newInstance(Bundle bundle) {
        FormulaGnFrangment frangment = new FormulaGnFrangment();
        if (bundle != null)
            frangment.setArguments(bundle);
        return frangment;
    }

    private void initRefreshLayout() {
        // Both over-scroll options are turned off, so the list does not stretch or bounce past its
        // ends.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_formula_gn;
    }

    private void initRecycler() {
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(manager);
        // Each bind redraws a row purely from expandedPos, so a full rebind is enough to move the
        // open row.
        adapter = new CommonAdapter<FormulaNjBean>(activity, R.layout.item_fml_gn, items) {
            @Override
            protected void convert(ViewHolder holder, FormulaNjBean item, final int position) {

                holder.setText(R.id.tv_title, item.getCname());

                ImageView ivImg = holder.getView(R.id.iv_img);
                RecyclerView j_recycler = holder.getView(R.id.j_recycler);
                // Every toggle rebinds all rows. Rows that are not expanded hide the child list and
                // show the ic_go icon.
                // The expanded row builds its child list only if it has children, and otherwise
                // shows the ic_go icon.
                if (expandedPos == position) {
                    j_recycler.setVisibility(View.VISIBLE);
                    if (item.getChild() != null && item.getChild().size() > 0) {
                        // A new child adapter and layout manager are built on every bind of the
                        // open row, using that item's own child list as their data.
                        initChildRecycler(j_recycler, item.getChild());
                        holder.getView(R.id.j_recycler).setVisibility(View.VISIBLE);
                        ivImg.setImageResource(R.mipmap.ic_up_arrow);
                    } else {
                        holder.getView(R.id.j_recycler).setVisibility(View.GONE);
                        ivImg.setImageResource(R.mipmap.ic_go);
                    }
                } else {
                    j_recycler.setVisibility(View.GONE);
                    ivImg.setImageResource(R.mipmap.ic_go);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 当前的和上次已展开的不相同，则上次已展开的闭合；
                if (expandedPos == position) {
                    // Example: with row 2 open, tapping row 2 sets -1 and closes it. Tapping row 4
                    // instead moves the value to 4, and row 2 closes on the rebind.
                    expandedPos = -1;
                } else {
                    expandedPos = position;
                }
                // A full refresh is used rather than a single-item change, because the previously
                // open row must also be rebound to collapse.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);

    }

    private void initChildRecycler(RecyclerView rv, List<FormulaNjBean> children) {
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setHasFixedSize(true);
        CommonAdapter<FormulaNjBean> childAdapter = new CommonAdapter<FormulaNjBean>(activity, R.layout.item_fml_gn_child, children) {
            @Override
            protected void convert(ViewHolder holder, FormulaNjBean item, int position) {
                holder.setText(R.id.tv_title, item.getCname());
            }
        };
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //展开才有反应
                if(expandedPos != -1){
                    Bundle bundle = new Bundle();
                    // The parcelled bean is the open parent row, not the tapped child. The child
                    // is identified by "pos", its index in that parent's child list.
                    bundle.putParcelable("Formula_GnBean", items.get(expandedPos));
                    bundle.putInt("pos", position);
                    activity.startActivityWithBundle(FormulaDetailsActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rv.setAdapter(childAdapter);
    }


    @Override
    protected void loadData() {
        // selectId comes only from the arguments. Without it, the refresh layout and list are
        // never set up, so items and adapter remain unassigned.
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectId = arguments.getString("select_Id");
        }
        if (!TextUtils.isEmpty(selectId)) {
            initRefreshLayout();
            initRecycler();
            // The presenter gets the child id and answers through one of the two callbacks below.
            if (presenter != null) presenter.loadCategoryTree(selectId);
        }else {
            llNull.setVisibility(View.VISIBLE);
            tv_mag.setText("数据有误，请重新选择");
            tv_create.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategoryTree(BaseModel<List<FormulaNjBean>> model) {
        // Any NullPointerException in this block, as when items or adapter were never created, is
        // caught and discarded.
        try {
            // setProgressResult(-1, "") is called on both the success and error paths before the
            // list changes.
            setProgressResult(-1, "");
            llNull.setVisibility(View.GONE);
            items.clear();
            // New data replaces the whole list. expandedPos is left as is, so the same index stays
            // open after a reload.
            items.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected FormulaTreePresenter createPresenter() {
        return new FormulaTreePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FormulaGnFrangment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FormulaGnFrangment");
    }

    @Override
    public void showCategoryTreeError(String msg) {
        // Any NullPointerException in this block is caught and discarded, as in showCategoryTree.
        try {
            setProgressResult(-1, "");
            // A pending load-more is ended as failed and the current items are kept. Only outside
            // load-more is the list cleared and the empty or error panel shown.
            if (refreshLayout.isLoading()) refreshLayout.finishLoadmore(false);
            else {
                items.clear();
                adapter.notifyDataSetChanged();
                // An exact match with the DATA_EMPTY marker shows the no-data text without a retry
                // button. Any other message is shown as-is, with a retry button.
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                    llNull.setVisibility(View.VISIBLE);
                    tv_mag.setText("暂无数据");
                    tv_create.setVisibility(View.GONE);
                } else {
                    llNull.setVisibility(View.VISIBLE);
                    tv_create.setVisibility(View.VISIBLE);
                    tv_mag.setText(msg);
                    tv_create.setText("再试一次");
                    // Retry requests the same selectId again. Setting a listener replaces the
                    // previous one, so repeated errors leave only one attached.
                    tv_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().loadCategoryTree(selectId);
                        }
                    });
                }
            }
        } catch (NullPointerException e) {

        }

    }

}
