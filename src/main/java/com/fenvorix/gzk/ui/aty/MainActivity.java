/*
 * Hosts the app's four-tab home over a non-swipeable pager of study, question bank, formula and
 * mine fragments, in that order. The tab order must match the fragment list, and index 3 hides the
 * title bar. The back key first returns to tab 0, then needs a second press within two seconds to
 * exit. A network receiver lives from initViews to onDestroy and an observer from onResume to
 * onPause, and each network change re-runs the app's post-agreement setup and posts a NetEvent.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.adapter.FragmentViewPagerAdapter;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.event.StudyEvent;
import com.fenvorix.gzk.ui.frag.FormulaFragment;
import com.fenvorix.gzk.ui.frag.HomeFragment;
import com.fenvorix.gzk.ui.frag.MineFragment;
import com.fenvorix.gzk.ui.frag.QuestionFragment;
import com.fenvorix.gzk.utils.about_net.NetStateChangeReceiver;
import com.fenvorix.gzk.utils.about_net.NetChangeListener;
import com.fenvorix.gzk.utils.about_net.NetChangeEvent;
import com.fenvorix.gzk.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements NetChangeListener {
    @BindView(R.id.main_pager)
    NoTouchViewPager mainPager;
    @BindView(R.id.main_bottom_tab)
    PageNavigationView mainBottomTab;

    /**
     * The list order is the tab order. initFragments fills it before initBottomTab hands it to the
     * pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NavigationController bottomTab;
    /**
     * Zero makes the first back press on tab 0 always show the toast, since the current time minus
     * 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;

    private void initBottomTab() {
        PageNavigationView.CustomBuilder builder = mainBottomTab.custom();
        // Items are added in fragment order, so tab index n selects fragment n.
        builder.addItem(createTabItem(R.drawable.selector_tab_study, R.drawable.selector_tab_study_select, getResources().getString(R.string.read_study), getResources().getColor(R.color.tab_text_color)));
        builder.addItem(createTabItem(R.drawable.selector_tab_problem, R.drawable.selector_tab_problem_select, getResources().getString(R.string.question_bank), getResources().getColor(R.color.tab_text_color)));
        builder.addItem(createTabItem(R.drawable.selector_tab_equation, R.drawable.selector_tab_equation_select, getResources().getString(R.string.formula), getResources().getColor(R.color.tab_text_color)));
        builder.addItem(createTabItem(R.drawable.selector_tab_user, R.drawable.selector_tab_user_select, getResources().getString(R.string.mine), getResources().getColor(R.color.tab_text_color)));
        bottomTab = builder.build();
        mainPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        bottomTab.setupWithViewPager(mainPager);
        bottomTab.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                //底部标签切换
                if(index == 3){//我的
                    // Index 3 is the Mine tab, which hides the title bar. Every other tab shows
                    // it.
                    titleBar.setVisibility(View.GONE);
                }else{
                    titleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    private BaseTabItem createTabItem(int def, int checked, String title, int color) {
        NormalItemView item = new NormalItemView(this);
        item.initialize(def, checked, title);
        // Every call passes tab_text_color as the checked color too, so the text color does not
        // change on selection.
        item.setTextDefaultColor(getResources().getColor(R.color.tab_text_color));
        item.setTextCheckedColor(color);
        return item;
    }

    public void initFragments() {
        fragments.add(new HomeFragment());
        fragments.add(new QuestionFragment());
        fragments.add(new FormulaFragment());
        fragments.add(new MineFragment());
        if (isLogin()) {
            MobclickAgent.onProfileSignIn(ZkhcApp.getUserEntity().getId());
        }
        // A limit of 4 is above the 3 neighbours a page can have, so all four fragments stay
        // alive.
        mainPager.setOffscreenPageLimit(4);
    }

    public void selectTab(int pos) {
        // bottomTab exists only after initBottomTab. The check lets an early caller do nothing
        // instead of crashing.
        if (bottomTab != null)
            bottomTab.setSelect(pos);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        NetStateChangeReceiver.registerReceiver(this);
        // The fragments must exist before initBottomTab builds the adapter from the list.
        initFragments();
        initBottomTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateChangeReceiver.unregisterReceiver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From any tab other than 0, back goes to tab 0 and is consumed. On tab 0, a first press
        // at 10000 ms shows the toast, and a second press at 11500 ms is within 2000 ms and
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomTab.getSelected() != 0) {
            bottomTab.setSelect(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次将退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerObserver in onResume, so only a visible activity receives network
        // callbacks.
        NetStateChangeReceiver.unregisterObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onNetStateChanged(NetChangeEvent.NetState state) {
        // Runs on every network change, not just the first one.
        ZkhcApp.instance.initAfterAgreement();
        EventBus.getDefault().post(new NetEvent());
    }

    @Override
    public void onNetEmpty() {

    }

    /**
     * Switches to the study tab when a StudyEvent is posted.
     */
    @Subscribe
    public void gotoStudy(StudyEvent event) {
        selectTab(0);
    }


}
