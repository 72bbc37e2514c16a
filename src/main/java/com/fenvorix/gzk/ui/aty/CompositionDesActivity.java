/*
 * Shows a model essay passed in the intent under "modelTextBean": the plain title, then the body
 * and the teacher review, both rendered from HTML with CompositionAnalysisActivity.toSpanned.
 */
package com.fenvorix.gzk.ui.aty;

import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.model.ModelTextBean;

/**
 * 范文详情：范文标题、正文和老师点评（"modelTextBean"）。
 */
public class CompositionDesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_composition_des;
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("范文详情");
        ModelTextBean bean = getIntent().getParcelableExtra("modelTextBean");
        // A missing extra leaves the layout as inflated, with only the title bar text set.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(CompositionAnalysisActivity.toSpanned(bean.getEssayContent()));
        ((TextView) findViewById(R.id.tv_review)).setText(CompositionAnalysisActivity.toSpanned(bean.getTeacherReviews()));
    }
}
