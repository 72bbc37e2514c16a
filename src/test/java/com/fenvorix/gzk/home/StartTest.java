/*
 * Follows the launch path: the three-page guide, the grade choice, the consent dialog and the main
 * tabs. enterFromGuide walks the guide to its last page and taps enter, and the test then checks
 * which screen the guide started, which depends on whether a grade was stored first. The consent
 * tests leave out agree so the AgreementDialog appears, and the tab test uses back to send a full
 * back key press. Stored values such as the grade and the consent flag are read back through
 * SpHelper and ZkhcApp.
 */
package com.fenvorix.gzk.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.NavigationPageActivity;
import com.fenvorix.gzk.ui.aty.NjChoseActivity;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guide, grade choice, consent dialog and the main tabs, as the launcher reaches them. */
public class StartTest extends AppTest {

    /** Opens the guide, turns to its last page and taps the enter button; returns the guide. */
    private static NavigationPageActivity enterFromGuide() {
        // The enter button must stay hidden until the last of the three pages is shown, and
        // tapping it must finish the guide; the caller then checks which screen the guide started.
        NavigationPageActivity guide = Robolectric.buildActivity(NavigationPageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        View enter = guide.findViewById(R.id.bt_enter);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(guide.isFinishing());
        return guide;
    }

    private static void back(Activity activity) {
        // A down and an up event make one full back press; idling the main looper lets any work
        // the press posted run before the test checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunGoesFromTheGuideThroughTheGradeChoiceIntoMain() {
        // With no grade stored, leaving the guide leads to the grade choice rather than to
        // MainActivity.
        NjChoseActivity choose = follow(enterFromGuide(), NjChoseActivity.class);
        RecyclerView grades = choose.findViewById(R.id.rl_nj);
        assertEquals(List.of("高一", "高二", "高三"), texts(grades, R.id.tv_cname));
        // Tapping the second grade stores g2 and closes the choice screen at once.
        grades.getChildAt(1).performClick();
        assertEquals("g2", SpHelper.getNjInfo(choose).getId());
        assertTrue(choose.isFinishing());
        // Consent is stored before MainActivity is built so no consent dialog comes up.
        agree();
        MainActivity main = follow(choose, MainActivity.class);
        assertEquals("高二", ((TextView) main.findViewById(R.id.tv_nj)).getText().toString());
    }

    @Test
    public void aStoredGradeLetsTheGuideOpenMainDirectly() {
        chooseGrade(0);
        // With a grade already stored the guide opens MainActivity directly.
        next(enterFromGuide(), MainActivity.class);
    }

    @Test
    public void homesGradeLabelOpensTheChoiceAndThePickIsShownOnHome() {
        chooseGrade(0);
        agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TextView label = main.findViewById(R.id.tv_nj);
        assertEquals("高一", label.getText().toString());
        main.findViewById(R.id.mtv_nj).performClick();
        NjChoseActivity choose = follow(main, NjChoseActivity.class);
        shadowOf(choose).setIsTaskRoot(false);  // MainActivity lies beneath
        ((RecyclerView) choose.findViewById(R.id.rl_nj)).getChildAt(2).performClick();
        settle();
        assertTrue(choose.isFinishing());
        // Opened from Home, the choice starts no new screen: it just finishes, and Home's label
        // and the app's grade change in place.
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertEquals("高三", label.getText().toString());
        assertEquals("g3", ZkhcApp.getNjInfo().getId());
    }

    @Test
    public void consentLinksOpenTheProtocolsAndAgreeingIsRemembered() {
        chooseGrade(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // agree was not called, so MainActivity shows the AgreementDialog on start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        WebActivity web = follow(main, WebActivity.class);
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.id_child_parent)).getChildAt(0);
        // The user agreement is loaded from the test server's base URL plus the protocol path.
        assertEquals(server.baseUrl() + "app/article/u/protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042",
                shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        // The privacy link opens a WebActivity too, with a different protocolId.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd"));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpHelper.getBoolean(main, "isAgreement"));
        // A second MainActivity is built after agreeing; the latest dialog is still the first one,
        // so no new consent dialog was shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingConsentLeavesTheApp() {
        chooseGrade(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing closes MainActivity and leaves the consent flag unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(main.isFinishing());
        assertFalse(SpHelper.getBoolean(main, "isAgreement"));
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsHomeThenLeavesOnASecondPress() throws InterruptedException {
        chooseGrade(0);
        agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pages = main.findViewById(R.id.main_pager);
        // The tab buttons are the children of the bottom tab bar's first child, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom_tab)).getChildAt(0);
        // The title bar is taken as the first child of the pager's grandparent.
        View titleBar = ((ViewGroup) pages.getParent().getParent()).getChildAt(0);
        for (int i : new int[]{1, 2, 3}) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pages.getCurrentItem());
            // The title bar is hidden only on tab 3.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, titleBar.getVisibility());
            // From any tab other than Home, back returns to tab 0 and does not close the app.
            back(main);
            assertEquals(0, pages.getCurrentItem());
            assertFalse(main.isFinishing());
        }
        tabs.getChildAt(1).performClick();
        View titleBack = ((ViewGroup) titleBar).getChildAt(0);
        titleBack.performClick(); // the title bar's 返回 keeps the same rule
        assertEquals(0, pages.getCurrentItem());
        // On Home a press does not leave at once: it shows the press-again toast.
        titleBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次将退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);  // the app reads the wall clock: a press after 2 s toasts again
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次将退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press soon after the toast finishes MainActivity.
        back(main);
        assertTrue(main.isFinishing());
    }
}
