/*
 * Shows one composition topic passed in the intent: its title, its year and location, then three
 * HTML sections rendered through toSpanned. toSpanned is package-visible and static, and the model
 * essay and formula screens use it too.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.model.CompositionBean;

/**
 * 作文解析：题目、年份与地区，作文题目详情、名师解析和写作指导（"mCompositionBean"）。
 */
public class CompositionAnalysisActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_composition_analysis;
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("作文解析");
        CompositionBean bean = getIntent().getParcelableExtra("mCompositionBean");
        // Without the extra, only the title bar text is set and the fields stay as inflated.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_info)).setText(bean.getYears() + "年 " + (bean.getLocation() == null ? "" : bean.getLocation()));
        ((TextView) findViewById(R.id.tv_details)).setText(toSpanned(bean.getErDetails()));
        ((TextView) findViewById(R.id.tv_parsing)).setText(toSpanned(bean.getErParsing()));
        ((TextView) findViewById(R.id.tv_guide)).setText(toSpanned(bean.getWriteGuide()));
    }

    /**
     * HTML 文字转为可显示的文本，null 按空串处理（范文、公式、试题页共用）
     */
    static Spanned toSpanned(String html) {
        // Null becomes an empty string so Html.fromHtml always gets a string; callers pass bean
        // fields directly, and any of them may be null.
        if (html == null) {
            html = "";
        }
        // From API 24 the overload that takes a flag is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }
}
