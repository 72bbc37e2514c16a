/*
 * Vertical layout with a tab bar above a frame. Once setMenu runs, the frame stacks the content
 * view, a gray mask and the popup holder in that order, so an open popup covers the content and
 * the mask dims what is left. switchMenu opens the popup whose index matches the clicked tab, or
 * closes it when that tab is clicked again, and a click on the mask calls closeMenu. State lives
 * in view visibility plus currentTab, the last tab opened.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvorix.gzk.R;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的筛选视图，再点或点遮罩收起。
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final View maskView;
    private final FrameLayout popupContainer;
    /**
     * -1 until a tab is first opened. closeMenu leaves it unchanged, so setTabText keeps targeting
     * the last opened tab.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        // Height 0 with weight 1 lets the frame take all the height left under the tab bar.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        // The mask and popup holder start hidden and are only placed into the frame by setMenu.
        maskView.setVisibility(GONE);
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
    }

    /**
     * @param tabTexts    标签文字
     * @param popupViews  与标签一一对应的筛选视图
     * @param contentView 菜单下方的内容
     */
    public void setMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing all three parents lets setMenu run again, because the mask and popup holder are
        // re-added below and addView throws for a child that still has a parent.
        tabBar.removeAllViews();
        container.removeAllViews();
        popupContainer.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(getResources().getColor(R.color.text_normal));
            tab.setText(tabTexts.get(i) + " ▾");
            tab.setOnClickListener(v -> switchMenu(index));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Popups are matched to tabs by list position. popupViews must therefore follow the order
        // of tabTexts and be no longer, since closeMenu and switchMenu index the tab bar with each
        // popup index.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(popupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置当前（最近展开的）标签的文字
     */
    public void setTabText(String text) {
        if (currentTab >= 0 && currentTab < tabBar.getChildCount()) {
            ((TextView) tabBar.getChildAt(currentTab)).setText(text + " ▾");
        }
    }

    public void closeMenu() {
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            popupContainer.getChildAt(i).setVisibility(GONE);
            tabBar.getChildAt(i).setSelected(false);
        }
        popupContainer.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }

    private boolean isShowing() {
        return popupContainer.getVisibility() == VISIBLE;
    }

    private void switchMenu(int index) {
        // A click on the tab that is already open closes the menu instead.
        if (isShowing() && currentTab == index) {
            closeMenu();
            return;
        }
        currentTab = index;
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            tabBar.getChildAt(i).setSelected(i == index);
        }
        popupContainer.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
