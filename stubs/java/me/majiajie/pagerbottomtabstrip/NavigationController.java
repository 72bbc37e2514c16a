// Stands in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.NavigationController; a
// replacement written for this project. It keeps the selected tab: a tap on a tab (or setSelect)
// checks it, tells the listeners and turns the bound ViewPager to that page; turning the pager
// selects the matching tab; a tap on the selected tab reports onRepeat.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private ViewPager mViewPager;
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> {
                if (index == mSelected) {
                    for (OnTabItemSelectedListener l : new ArrayList<>(mListeners)) l.onRepeat(index);
                } else {
                    setSelect(index);
                }
            });
        }
        if (!items.isEmpty()) setSelect(0);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelected && position < mItems.size()) setSelect(position);
            }
        });
        if (mSelected >= 0) viewPager.setCurrentItem(mSelected, false);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setSelect(int index) {
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) mItems.get(i).setChecked(i == index);
        if (mViewPager != null && mViewPager.getCurrentItem() != index) mViewPager.setCurrentItem(index, false);
        if (old != index) {
            for (OnTabItemSelectedListener l : new ArrayList<>(mListeners)) l.onSelected(index, old);
        }
    }

    public int getSelected() {
        return mSelected;
    }
}
