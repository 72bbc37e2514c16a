/*
 * Covers the formula tab of MainActivity. FormulaFragment shows the chosen subject on the rt_km
 * button and one SlidingTabLayout tab per grade, and each tab is a child FormulaGnFrangment whose
 * arguments hold select_Id. The choice is stored by SpHelper under Formula_Fragment, and a test
 * checks that it survives destroying and reopening MainActivity. Category rows expand one at a
 * time, and a child row starts FormulaDetailsActivity. Failure and retry are driven with
 * network(false) and network(true) and a connectivity broadcast. Each openTab() call reassigns
 * tab, so page() always searches the latest fragment.
 */
package com.fenvorix.gzk.formula;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvorix.gzk.MainTab;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.model.FormulaNjBean;
import com.fenvorix.gzk.ui.aty.FormulaDetailsActivity;
import com.fenvorix.gzk.ui.frag.FormulaFragment;
import com.fenvorix.gzk.ui.frag.FormulaGnFrangment;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.FormulaNjDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The formula tab (MainActivity tab 2): subject/grade choice, category lists, formula details. */
public class FormulaTest extends MainTab {
    /**
     * Set by openTab() and read by page().
     */
    private FormulaFragment tab;

    private View openTab() {
        tab = openTab(2, FormulaFragment.class);
        return tab.getView();
    }

    /** The page (FormulaGnFrangment) of the child category with this id. */
    private View page(String id) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are matched on their select_Id argument. A page the fragment manager doesn't
            // hold yet ends in the AssertionError below.
            if (f instanceof FormulaGnFrangment && id.equals(f.getArguments().getString("select_Id"))) return f.getView();
        }
        throw new AssertionError("no page " + id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens FormulaNjDialog with the subject button and taps the grade under the subject. */
    private static Dialog choose(View view, String subject, String grade) {
        view.findViewById(R.id.rt_km).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Grade names repeat under every subject, so the search for the grade is limited to the
        // row that holds the subject's label.
        tap((View) find(dialog.getWindow().getDecorView(), subject).getParent(), grade);
        return dialog;
    }

    @Test
    public void theSubjectAndGradeChoiceIsStoredAndKeptOnTheNextStart() {
        View view = openTab();
        SlidingTabLayout tabs = view.findViewById(R.id.stl_list);
        assertEquals("数学", text(view, R.id.rt_km));
        assertNotNull(find(tabs, "高一"));
        assertNotNull(find(tabs, "高二"));
        assertEquals(0, tabs.getCurrentTab());
        // The default is 数学 with 高一, stored with the id fmg1.
        assertEquals("fmg1", SpHelper.getFormulaNjBean(ZkhcApp.instance, "Formula_Fragment").getId());
        Dialog dialog = choose(view, "物理", "高二");
        // Picking a grade closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("物理", text(view, R.id.rt_km));
        // 高二 is tab index 1, and its id fpg2 replaces the stored choice.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals("fpg2", SpHelper.getFormulaNjBean(ZkhcApp.instance, "Formula_Fragment").getId());
        // Destroying the activity and building a new one through openTab() shows the choice read
        // back from storage.
        main.pause().stop().destroy();
        view = openTab();
        assertEquals("物理", text(view, R.id.rt_km));
        assertEquals(1, ((SlidingTabLayout) view.findViewById(R.id.stl_list)).getCurrentTab());
        // The restored page shows physics content for 高二.
        assertNotNull(find(page("fpg2"), "电磁学"));
    }

    @Test
    public void rowsExpandOneAtATimeAndAChildOpensWithItsParentAndPosition() {
        openTab();
        View list = page("fmg1");
        tap(list, "函数");
        assertNotNull(find(list, "二次函数"));
        assertNotNull(find(list, "对数函数"));
        tap(list, "三角函数");
        // Opening 三角函数 closed 函数, so its child rows are gone.
        assertNull("the other row closed", find(list, "二次函数"));
        // 函数 is reopened so that its child row can be tapped.
        tap(list, "函数");
        tap(list, "对数函数");
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FormulaDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The parent category travels as a parcelable, and pos 1 is 对数函数's place as the second
        // child.
        assertEquals("fm1", next.<FormulaNjBean>getParcelableExtra("Formula_GnBean").getId());
        assertEquals(1, next.getIntExtra("pos", -1));
    }

    @Test
    public void theDetailsShowTheFormulasOfTheChosenCategory() {
        openTab();
        View list = page("fmg1");
        tap(list, "三角函数");
        tap(list, "三角恒等变换");
        // The recorded intent is built into a real details screen.
        FormulaDetailsActivity details = Robolectric.buildActivity(FormulaDetailsActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settle();
        View content = details.findViewById(R.id.recycler);
        // The category title is searched for in the whole window, and the formulas only in the
        // list.
        assertNotNull(find(details.getWindow().getDecorView(), "三角恒等变换"));
        assertNotNull(find(content, "两角和的正弦"));
        assertNotNull(find(content, "sin(α + β) = sinα·cosβ + cosα·sinβ"));
        assertNotNull(find(content, "二倍角余弦"));
        // Exactly two formulas, so no row came from elsewhere.
        assertEquals(2, ((RecyclerView) content).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithNoRowsShowsTheEmptyPlaceholder() {
        openTab();
        View empty = page("fmg2");
        // fmg2 has no rows: the placeholder shows 暂无数据 and hides the create button.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_null).getVisibility());
        assertEquals("暂无数据", text(empty, R.id.tv_mag));
        assertEquals(View.GONE, empty.findViewById(R.id.tv_create).getVisibility());
    }

    @Test
    public void aFailedListRetriesAndANetworkChangeReloadsWithoutDoublingTheSubjects() {
        View view = openTab();
        network(false);
        // With the network off, choosing physics 高一 leaves its page showing the connection error.
        choose(view, "物理", "高一");
        View list = page("fpg1");
        assertEquals("无法连接到网络，请检查网络连接！", text(list, R.id.tv_mag));
        network(true);
        // 再试一次 reloads the list once the network is back.
        tap(list, "再试一次");
        assertEquals(View.GONE, list.findViewById(R.id.ll_null).getVisibility());
        assertNotNull(find(list, "力学"));
        // A connectivity broadcast makes the tab reload.
        ZkhcApp.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // The page still lists its rows after the reload.
        assertNotNull(find(page("fpg1"), "力学"));
        view.findViewById(R.id.rt_km).performClick();
        settle();
        FormulaNjDialog dialog = (FormulaNjDialog) ShadowDialog.getLatestDialog();
        // The subject dialog still holds two subjects, so the reload replaced the subjects rather
        // than adding them again.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rl_formula)).getAdapter().getItemCount());
    }
}
