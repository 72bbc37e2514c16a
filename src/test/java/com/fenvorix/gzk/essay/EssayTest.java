/*
 * Drives the essay screens under Robolectric against the test server: Home's essay entry and its
 * last rows, CompositionActivity's years and paged essays, ModelTextActivity with
 * CompositionDesActivity's detail, and CompositionAnalysisActivity. Each test signs in with its
 * own phone number, builds an activity with setup() and calls settle() so the requests answer
 * before any view is read. A click that starts a screen is checked, and the screen is opened,
 * through follow. texts and views gather the views with an id in depth-first layout order, so a
 * test can compare whole lists of titles at once.
 */
package com.fenvorix.gzk.essay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ui.aty.CompositionActivity;
import com.fenvorix.gzk.ui.aty.CompositionAnalysisActivity;
import com.fenvorix.gzk.ui.aty.CompositionDesActivity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.ModelTextActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Essays: Home's entries, the essays by year, model texts and their detail, the analysis. */
public class EssayTest extends AppTest {

    /** Texts of the views with the id under the root, in layout order. */
    private static List<String> texts(View root, int id) {
        // Casts every match to TextView, so the id must belong to TextViews only.
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The views with the id under the root, in layout order. */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root is added before its children, giving preorder; for example, a row holding two
        // tv_title views yields them top to bottom.
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // For a RecyclerView, getChildCount counts only the rows currently laid out, so rows
            // scrolled away are not found.
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i), id));
        }
        return out;
    }

    @Test
    public void homeEntriesNeedLoginThenOpenEssays() {
        // As in MainTab.openTab, a grade and consent come first so that MainActivity opens on
        // Home.
        chooseGrade(0);
        agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView home = main.findViewById(R.id.recycler);
        main.findViewById(R.id.iv_gkzw).performClick();
        // Signed out, the essay entry starts WxLoginActivity. getNextStartedActivity also removes
        // that intent, so the next check sees only the intent started after it.
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("13900001101");
        // After signIn the same click goes to CompositionActivity.
        main.findViewById(R.id.iv_gkzw).performClick();
        follow(main, CompositionActivity.class);

        // Home's last rows: the essays' title ("more") and the latest essays, newest first
        ((LinearLayoutManager) home.getLayoutManager()).scrollToPositionWithOffset(home.getAdapter().getItemCount() - 4, 0);
        // Scrolling to the item count minus 4 puts the last four rows at the top. settle lets them
        // be laid out so that views() can reach tv_more and the buttons of the essays.
        settle();
        views(home, R.id.tv_more).get(0).performClick();
        follow(main, CompositionActivity.class);
        views(home, R.id.tv_model_text).get(0).performClick();
        ModelTextActivity models = follow(main, ModelTextActivity.class);
        // The essay's id travels in the "mid" extra; e1 is the newest essay's id.
        assertEquals("e1", models.getIntent().getStringExtra("mid"));
        views(home, R.id.tv_analysis).get(0).performClick();
        CompositionAnalysisActivity analysis = follow(main, CompositionAnalysisActivity.class);
        assertEquals("“慢”的价值", text(analysis, R.id.tv_title));
    }

    @Test
    public void essaysByYearPageRefreshAndOpenModelTextsAndAnalysis() {
        signIn("13900001102");
        // Built directly, with no MainActivity behind it: signIn alone is enough to open it.
        CompositionActivity essays = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        settle();
        RecyclerView years = essays.findViewById(R.id.rl_years);
        RecyclerView list = essays.findViewById(R.id.rl_composition);
        // Years are listed newest first, and the first one is selected and drawn in blue.
        assertEquals(List.of("2023", "2022", "2021"), texts(years, R.id.tv_year));
        TextView first = (TextView) views(years, R.id.tv_year).get(0);
        assertEquals(essays.getResources().getColor(R.color.blue), first.getCurrentTextColor());
        assertEquals(List.of("“慢”的价值", "一张旧车票"), texts(list, R.id.tv_title));
        assertEquals(List.of("全国甲卷", "北京卷"), texts(list, R.id.tv_author));

        // refresh replaces the page; loading more with the whole count held asks for nothing
        SmartRefreshLayout refresh = essays.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        settle();
        refresh.autoLoadmore();
        settle();
        // Neither indicator is left running, and the titles are the same two, so the refresh
        // replaced the list rather than appending to it.
        assertFalse(refresh.isRefreshing() || refresh.isLoading());
        assertEquals(List.of("“慢”的价值", "一张旧车票"), texts(list, R.id.tv_title));

        ((View) views(years, R.id.tv_year).get(1).getParent()).performClick();
        settle();
        // Choosing 2022 replaces the list with that year's single essay and moves the blue mark to
        // it.
        assertEquals(List.of("问题与答案"), texts(list, R.id.tv_title));
        assertEquals(essays.getResources().getColor(R.color.blue), ((TextView) views(years, R.id.tv_year).get(1)).getCurrentTextColor());

        views(list, R.id.tv_details).get(0).performClick();
        // 范文 on 2022's essay passes e3 as "mid".
        assertEquals("e3", follow(essays, ModelTextActivity.class).getIntent().getStringExtra("mid"));
        views(list, R.id.tv_analysis).get(0).performClick();
        CompositionAnalysisActivity analysis = follow(essays, CompositionAnalysisActivity.class);
        assertEquals("问题与答案", text(analysis, R.id.tv_title));
        assertEquals("2022年 新高考Ⅰ卷", text(analysis, R.id.tv_info));
        assertTrue(text(analysis, R.id.tv_parsing).startsWith("立意方向："));
    }

    /** CompositionActivity on the year at the index, then 范文 on its first essay. */
    private static ModelTextActivity modelTextsOfFirstEssay(int yearIndex) {
        // Index 0 is 2023 and 2 is 2021, following the order asserted in the year-list test.
        CompositionActivity essays = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        settle();
        ((View) views(essays.findViewById(R.id.rl_years), R.id.tv_year).get(yearIndex).getParent()).performClick();
        settle();
        views(essays.findViewById(R.id.rl_composition), R.id.tv_details).get(0).performClick();
        return follow(essays, ModelTextActivity.class);
    }

    @Test
    public void modelTextsOpenTheirDetail() {
        signIn("13900001103");
        ModelTextActivity models = modelTextsOfFirstEssay(0);
        RecyclerView list = models.findViewById(R.id.recycler);
        assertEquals(List.of("慢下来，听见花开", "快与慢的辩证"), texts(list, R.id.tv_title));
        // The second row's click opens the detail of that model text.
        list.getChildAt(1).performClick();
        CompositionDesActivity detail = follow(models, CompositionDesActivity.class);
        assertEquals("快与慢的辩证", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_content).startsWith("快是效率，慢是质量。"));
        assertEquals("辩证思维清晰，论证可再充实。", text(detail, R.id.tv_review));
    }

    @Test
    public void essayWithoutModelTextsShowsTheEmptyPage() {
        signIn("13900001104");
        ModelTextActivity models = modelTextsOfFirstEssay(2);
        assertEquals("e4", models.getIntent().getStringExtra("mid"));
        // e4, the first essay of 2021, has no model texts, so the LoadingLayout switches to its
        // Empty status.
        assertEquals(LoadingLayout.Empty, ((LoadingLayout) models.findViewById(R.id.loadingLayout)).getStatus());
    }
}
