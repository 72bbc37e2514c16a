/*
 * Horizontal tab strip built from a ViewPager's adapter. setupWithViewPager creates one equally
 * wide Tab per page, records the pager's current item as selected and listens for page changes.
 * Page changes and tab clicks both end in selectTab, which updates selectedPosition and tells each
 * listener which tab was unselected, selected or reselected. Tabs read selectedPosition in
 * isSelected instead of keeping their own flag.
 */
package com.fenvorix.gzk.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的横排标签：标题取自 PagerAdapter.getPageTitle，点击标签切换页面，
 * 翻页时选中对应标签并回调 OnTabSelectedListener。每个标签可用 setCustomView 换成自定义视图。
 */
public class TabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * -1 means no tab is selected, which is the case when the adapter is missing or empty.
     */
    private int selectedPosition = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            addView(tab.container, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The starting selection is recorded without notifying listeners. They first hear of a
        // change at the next page switch or click.
        selectedPosition = count > 0 ? pager.getCurrentItem() : -1;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        // Any index out of range, including every index before setup, gives null.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Iterating over a copy lets a listener add listeners during its callback.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old == position) {
                listener.onTabReselected(tabs.get(position));
            } else {
                // The range check skips onTabUnselected on the first selection, when old is still
                // -1.
                if (old >= 0 && old < tabs.size()) {
                    listener.onTabUnselected(tabs.get(old));
                }
                listener.onTabSelected(tabs.get(position));
            }
        }
    }

    public class Tab {
        private final int position;
        private final CharSequence text;
        private final FrameLayout container;
        private final TextView defaultView;

        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
            container = new FrameLayout(getContext());
            defaultView = new TextView(getContext());
            defaultView.setGravity(Gravity.CENTER);
            defaultView.setTextSize(16);
            defaultView.setText(text);
            container.addView(defaultView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.setOnClickListener(v -> {
                // A click on the current page's tab calls selectTab directly, because ViewPager
                // does not report onPageSelected when set to the item it already shows. Listeners
                // therefore get onTabReselected.
                if (viewPager.getCurrentItem() == this.position) {
                    selectTab(this.position);
                } else {
                    viewPager.setCurrentItem(this.position);
                }
            });
        }

        /**
         * 换成自定义视图；传 null 恢复默认文字
         */
        public void setCustomView(View view) {
            container.removeAllViews();
            View shown = view != null ? view : defaultView;
            // A View can have only one parent, so a custom view still attached elsewhere is
            // detached before it is added here.
            if (shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            container.addView(shown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        public boolean isSelected() {
            return position == selectedPosition;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
