/*
 * Lists the formulas of one sub-category, chosen from a parent category in the intent plus an
 * index into its children. initData works out the sub-category id and title, then loadFormulas
 * fetches the list into the shared formulas list. The adapter renders that list directly, so
 * clearing, filling and notifying must happen together. The LoadingLayout shows Loading, Empty,
 * Success or Error, and its reload listener reruns the fetch with the same id.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.formula.FormulaDetailsApi;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaGnBean;
import com.fenvorix.gzk.model.FormulaNjBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 公式详情：上级分类 "Formula_GnBean" 中第 "pos" 个子分类下的公式（标题和内容）。
 */
public class FormulaDetailsActivity extends BaseActivity {

    private LoadingLayout loadingLayout;
    /**
     * Set only in initData; it stays null when the extra is missing or the index is out of range,
     * and the request is still sent with it.
     */
    private String categoryId;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<FormulaGnBean> formulas = new ArrayList<>();
    private CommonAdapter<FormulaGnBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_formula_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingLayout = findViewById(R.id.loading_layout);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<FormulaGnBean>(this, R.layout.item_formula, formulas) {
            @Override
            protected void convert(ViewHolder holder, FormulaGnBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                TextView tvContent = holder.getView(R.id.tv_content);
                // Content is HTML and may be null; toSpanned turns null into empty text.
                tvContent.setText(CompositionAnalysisActivity.toSpanned(item.getContent()));
            }
        };
        recycler.setAdapter(adapter);
        loadingLayout.setOnReloadListener(v -> loadFormulas());
    }

    @Override
    protected void initData() {
        FormulaNjBean parent = getIntent().getParcelableExtra("Formula_GnBean");
        // Defaults to 0, so a missing index picks the first child.
        int pos = getIntent().getIntExtra("pos", 0);
        // With two children, pos 0 or 1 selects one of them, while pos 2 skips the block and
        // leaves both the id and the title unset.
        if (parent != null && parent.getChild() != null && pos < parent.getChild().size()) {
            FormulaNjBean child = parent.getChild().get(pos);
            categoryId = child.getId();
            titleBar.setTitleMainText(child.getCname());
        }
        // The fetch runs even when no child was found.
        loadFormulas();
    }

    private void loadFormulas() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        ApiClient.getRetrofit().create(FormulaDetailsApi.class)
                .formulaList(categoryId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpObserver<BaseModel<List<FormulaGnBean>>>(this) {
                    @Override
                    public void showError(String msg) {
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseModel<List<FormulaGnBean>> model) {
                        if (model.isSuccess() && model.getStatusCode() == 1) {
                            // Cleared only on success, so after an error the previous items stay
                            // in the list behind the error state.
                            formulas.clear();
                            // Null data is treated as an empty list, which then shows the Empty
                            // state.
                            if (model.getData() != null) {
                                formulas.addAll(model.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // Zero items choose Empty and anything else Success; for example,
                            // three formulas from the server show the list.
                            loadingLayout.setStatus(formulas.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
                        } else {
                            // A failure both toasts the server message and switches the layout to
                            // Error through showError.
                            showToast(model.getMessage());
                            showError(model.getMessage());
                        }
                    }
                });
    }
}
