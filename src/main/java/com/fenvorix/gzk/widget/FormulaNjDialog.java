/*
 * Shows a dialog with a vertical list of top-level FormulaNjBean rows, each with its name and,
 * when it has children, a three-column grid of those children. The child whose id equals
 * selectedId is drawn selected. Tapping a child passes it to the listener and dismisses the
 * dialog. onCreate must set the content view and bind the views before building the list, then
 * sizes the outer frame to 83% of the screen width.
 */
package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.model.FormulaNjBean;

import java.util.List;

public class FormulaNjDialog extends Dialog {

    @BindView(R.id.rl_formula)
    RecyclerView rlFormula;
    @BindView(R.id.rfl_lg)
    RadiusFrameLayout rfl_lg;

    private Context context;
    /**
     * Compared with each child's id in the grid, so a null here marks no child as selected.
     */
    private String selectedId;
    /**
     * Read directly by the top-level adapter; entries are the rows, and their getChild() lists
     * feed the nested grids.
     */
    private List<FormulaNjBean> formulaList;
    private CommonAdapter<FormulaNjBean> adapter;

    // 屏幕尺寸，用于计算弹窗宽度
    protected DisplayMetrics displayMetrics;

    /**
     * May be null; a tap on a child still dismisses the dialog without reporting anything.
     */
    private OnFormulaSelectListener listener;

    public FormulaNjDialog(Context context, int styleResId, String selectedId, List<FormulaNjBean> formulaList, OnFormulaSelectListener listener) {
        super(context, styleResId);
        this.context = context;
        this.selectedId = selectedId;
        this.formulaList = formulaList;
        this.listener = listener;
        displayMetrics = context.getResources().getDisplayMetrics();
    }


    /**
     * Needs rlFormula already bound, so it may only run after ButterKnife.bind in onCreate.
     */
    private void setupFormulaList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rlFormula.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<FormulaNjBean>(context, R.layout.item_formula_nj, formulaList) {
            @Override
            protected void convert(ViewHolder holder, FormulaNjBean item, int position) {
                holder.setText(R.id.tv_title, item.getCname());
                // Row holders are recycled, so visibility is set in both branches; otherwise a row
                // without children could show a grid left over from an earlier row.
                RecyclerView rlSub = (RecyclerView) holder.getView(R.id.rl_sub);
                if (item.getChild() != null && item.getChild().size() > 0) {
                    // A new layout manager and adapter are built for the nested grid each time a
                    // row is bound.
                    setupSubList(rlSub, item.getChild());
                    holder.getView(R.id.rl_sub).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.rl_sub).setVisibility(View.GONE);
                }

            }
        };
        rlFormula.setAdapter(adapter);
    }

    private void setupSubList(RecyclerView rlSub, List<FormulaNjBean> subList) {
        // Three columns fill row by row; seven children give rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rlSub.setLayoutManager(layoutManager);
        rlSub.setHasFixedSize(true);
        MultiItemTypeAdapter<FormulaNjBean> adapter = new CommonAdapter<FormulaNjBean>(context, R.layout.item_formula_nj_sub, subList) {

            @Override
            protected void convert(ViewHolder holder, FormulaNjBean item, int position) {
                RadiusTextView rtSub = (RadiusTextView) holder.getView(R.id.rt_sub);

                rtSub.setText(item.getCname());
                // Selection is set in both branches because recycled holders would otherwise keep
                // an earlier item's selected state.
                if (item.getId().equals(selectedId)) {
                    rtSub.setSelected(true);
                } else {
                    rtSub.setSelected(false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    // position indexes the same subList the grid adapter was built with, so it
                    // maps to the tapped child.
                    listener.onFormulaSelected(subList.get(position));
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        rlSub.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up rl_formula and rfl_lg
        // inside it.
        setContentView(R.layout.dialog_formula_nj);
        ButterKnife.bind(this);
        setupFormulaList();

        // Width is 83% of the screen, truncated; for example a 1080 px screen gives 896 px (1080 ×
        // 0.83 = 896.4).
        rfl_lg.setLayoutParams(new FrameLayout.LayoutParams((int) (displayMetrics.widthPixels * 0.83), FrameLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Receives the child entry that was tapped in the nested grid.
     */
    public interface OnFormulaSelectListener {
        void onFormulaSelected(FormulaNjBean formula);
    }
}
