/*
 * Checks the Home tab of MainActivity: its grade label, the course categories and course list,
 * search and pull-to-refresh, the banners, the tool row, the latest essays and the
 * customer-service dialog. Each test except the first calls openHome, which stores a grade and
 * consent before MainActivity is built and then keeps the HomeFragment's root view in home. The
 * rows and row helpers find Home list rows by the class of their view holder, and courses reads
 * the course section through them. The started and tab helpers read the two outcomes a tap can
 * have: a newly started activity or a switch to another page of the main pager.
 */
package com.fenvorix.gzk.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.holder.BannerHolder;
import com.fenvorix.gzk.holder.ComositionHolder;
import com.fenvorix.gzk.holder.KbHolder;
import com.fenvorix.gzk.holder.Title2Holder;
import com.fenvorix.gzk.holder.ToolsHolder;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.ui.aty.CompositionActivity;
import com.fenvorix.gzk.ui.aty.CompositionAnalysisActivity;
import com.fenvorix.gzk.ui.aty.KcDetails0Activity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.ModelTextActivity;
import com.fenvorix.gzk.ui.aty.PoetryActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.ui.frag.HomeFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab (tab 0 of MainActivity) against the replacement server. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends AppTest {
    /**
     * The activity under test, set by openHome or by the test itself; started and tab read from
     * it, so they need it set first.
     */
    private MainActivity main;
    /**
     * Root view of the HomeFragment found by openHome; rows and the tests search it for every Home
     * view, so it must be set before any of them run.
     */
    private View home;

    /** Opens MainActivity with the grade at the index stored and consent given; home is the Home tab's view. */
    private void openHome(int grade) {
        // Both values are stored before the activity is built, so MainActivity starts with this
        // grade and without the consent dialog that appears when agree has not been called.
        chooseGrade(grade);
        agree();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Every fragment is checked; if several HomeFragments were attached the last one's view
        // would win, and if there were none home would keep its old value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = f.getView();
        }
    }

    /** The item view of the Home list's first row drawn by the holder class (null when there is none). */
    private View row(Class<?> holder) {
        List<View> rows = rows(holder);
        // Only the first match in child order is returned, so for the essay rows this is the
        // topmost one.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The item views of the Home list's rows drawn by the holder class. */
    private List<View> rows(Class<?> holder) {
        List<View> out = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recycler);
        // A RecyclerView has children only for the items currently laid out, so only rows on
        // screen are found; the tall screen set on the class lets more rows be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            // isInstance also accepts subclasses of the holder class.
            if (holder.isInstance(list.getChildViewHolder(list.getChildAt(i)))) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Names of the courses the course section shows. */
    private List<String> courses() {
        View kb = row(KbHolder.class);
        // An empty list stands for a missing course section, so a search with no matches can be
        // checked against List.of().
        return kb == null ? List.of() : texts(kb.findViewById(R.id.rl_kb), R.id.tv_kb_name);
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started activities in order and give null once none are left.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Returns null when no activity was started, so a later assertEquals fails with a clear
        // value instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private int tab() {
        // The main pager's current page is the selected bottom tab: 0 is Home, 1 and 2 are the
        // targets of the first two tools and banners.
        return ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem();
    }

    @Test
    public void withNoStoredGradeHomeStoresAndShowsTheFirstYear() {
        // No chooseGrade here, so the app has to choose and store a grade itself; the test expects
        // the first one, g1.
        agree();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("g1", ZkhcApp.getNjInfo().getId());
        assertEquals("高一", ((TextView) main.findViewById(R.id.tv_nj)).getText().toString());
    }

    @Test
    public void tappingACategoryFiltersTheCoursesAndACourseOpensItsDetails() {
        openHome(0);
        RecyclerView strip = home.findViewById(R.id.recycler_kc);
        // The category strip holds three subjects; the first one's single course shows before any
        // tap.
        assertEquals(List.of("语文", "数学", "英语"), texts(strip, R.id.tv_kc));
        assertEquals(List.of("《沁园春·长沙》精讲"), courses());
        // Tapping the second category swaps the course section for that category's two courses.
        strip.getChildAt(1).performClick();
        settle();
        assertEquals(List.of("集合与常用逻辑用语", "函数的概念与性质"), courses());
        ((RecyclerView) row(KbHolder.class).findViewById(R.id.rl_kb)).getChildAt(1).performClick();
        // The second course's intent names its course by the pId extra, k2; the same intent is
        // then used to build the details screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("k2", intent.getStringExtra("pId"));
        KcDetails0Activity details = Robolectric.buildActivity(KcDetails0Activity.class, intent).setup().get();
        settle();
        assertEquals("函数的概念与性质", ((TextView) details.findViewById(R.id.tv_course_name)).getText().toString());
    }

    @Test
    public void searchRunsFromTheKeyboardsSearchKeyAndEnterAndRefreshShowsAllAgain() {
        openHome(0);
        ((RecyclerView) home.findViewById(R.id.recycler_kc)).getChildAt(1).performClick();
        settle();
        EditText search = home.findViewById(R.id.tv_search);
        search.setText("函数");
        // The search runs from the keyboard's search action, and afterwards the field is emptied.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of("函数的概念与性质"), courses());
        assertEquals("", search.getText().toString());
        search.setText("集合");
        // Enter is sent as a down and an up event, as a hardware key press would be, to show this
        // path also runs the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(List.of("集合与常用逻辑用语"), courses());
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // A refresh drops the search term but keeps the chosen category, so both of that
        // category's courses return.
        refresh.autoRefresh();
        settle();
        assertEquals(List.of("集合与常用逻辑用语", "函数的概念与性质"), courses());
        assertFalse(refresh.isRefreshing());
        // pull-up: the one page of 100 holds the category's whole count, so no next page is asked for
        assertTrue(refresh.autoLoadmore());
        settle();
        assertFalse(refresh.isLoading());
        assertEquals(List.of("集合与常用逻辑用语", "函数的概念与性质"), courses());
    }

    @Test
    public void aRefreshThatFailsEndsThePullDown() {
        openHome(0);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // With the network off the refresh request fails; the check is that the pull-down still
        // ends rather than spinning.
        network(false);
        refresh.autoRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aSearchThatFindsNothingEmptiesTheCourseSection() {
        openHome(0);
        EditText search = home.findViewById(R.id.tv_search);
        // A term that matches no course must remove the course section, which courses reports as
        // an empty list.
        search.setText("不存在的课程");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of(), courses());
    }

    /** Turns the banner to the page and taps it. */
    private static void tapBanner(ViewPager pages, int page) {
        // Switching without animation puts the page in place at once; idling the main looper then
        // lets the pager lay it out.
        pages.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager keeps neighbouring pages as children too, so the page on screen is the child
        // whose left edge equals the pager's scroll position.
        for (int c = 0; c < pages.getChildCount(); c++) {
            if (pages.getChildAt(c).getLeft() == pages.getScrollX()) pages.getChildAt(c).performClick();
        }
    }

    @Test
    public void bannersOpenTheQuestionAndFormulaTabsAndVipAfterLogin() {
        openHome(0);
        // The banner view's first child is taken as the ViewPager holding the banner pages.
        ViewPager pages = (ViewPager) ((ViewGroup) row(BannerHolder.class).findViewById(R.id.banner)).getChildAt(0);
        tapBanner(pages, 0);
        assertEquals(1, tab());
        tapBanner(pages, 1);
        assertEquals(2, tab());
        // The third banner needs a signed-in user: before signIn it opens WxLoginActivity,
        // afterwards VipActivity.
        tapBanner(pages, 2);
        assertEquals(WxLoginActivity.class.getName(), started());
        signIn("13800000702");
        tapBanner(pages, 2);
        assertEquals(VipActivity.class.getName(), started());
    }

    @Test
    public void toolRowOpensItsFourTargets() {
        openHome(0);
        View tools = row(ToolsHolder.class);
        tools.findViewById(R.id.iv_tklx).performClick();
        assertEquals(1, tab());
        tools.findViewById(R.id.iv_gsdq).performClick();
        assertEquals(2, tab());
        // Of the four tools only the third needs a signed-in user; the fourth opens PoetryActivity
        // while still signed out.
        tools.findViewById(R.id.iv_gkzw).performClick();
        assertEquals(WxLoginActivity.class.getName(), started());
        tools.findViewById(R.id.iv_scgf).performClick();
        assertEquals(PoetryActivity.class.getName(), started());
    }

    @Test
    public void latestEssaysShowAndTheirLinksAskForLoginFirst() {
        openHome(0);
        List<View> essays = rows(ComositionHolder.class);
        // Three essay rows are expected on screen.
        assertEquals(3, essays.size());
        assertEquals("“慢”的价值", ((TextView) essays.get(0).findViewById(R.id.tv_title)).getText().toString());
        View more = row(Title2Holder.class).findViewById(R.id.tv_more);
        // The more link and the first essay's two links all lead to sign-in while no one is signed
        // in; started removes each intent, so each check sees its own.
        for (View v : new View[]{more, essays.get(0).findViewById(R.id.tv_model_text), essays.get(0).findViewById(R.id.tv_analysis)}) {
            v.performClick();
            assertEquals(WxLoginActivity.class.getName(), started());
        }
        signIn("13800000701");
        more.performClick();
        assertEquals(CompositionActivity.class.getName(), started());
        essays.get(0).findViewById(R.id.tv_model_text).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ModelTextActivity.class.getName(), intent.getComponent().getClassName());
        // The model-text screen gets the essay's id under mid, here e1.
        assertEquals("e1", intent.getStringExtra("mid"));
        essays.get(0).findViewById(R.id.tv_analysis).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CompositionAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        // The analysis screen gets the whole essay as a parcelable bean, checked through its
        // title.
        assertEquals("“慢”的价值", ((CompositionBean) intent.getParcelableExtra("mCompositionBean")).getTitle());
    }

    @Test
    public void customerServiceDialogOpensTheQqChat() {
        openHome(0);
        home.findViewById(R.id.ib_kf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.tv_input)).setText("800012345");
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
    }
}
