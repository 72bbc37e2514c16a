/*
 * Hosts four poem-category pages in a ViewPager paired with a TabLayout, with tab titles taken
 * from titles. loadData fills titles before setupViewPager, because the adapter's getCount and
 * getPageTitle read that array. Each tab is drawn as a custom TextView: the selected one 20sp,
 * bold and black, the others 16sp, regular and in the unselected color. onResume and onPause start
 * and end MobclickAgent page tracking.
 */
package com.fenvorix.gzk.ui.frag;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.base.BaseFragment;
import com.fenvorix.gzk.widget.tab.TabLayout;

/**
 * 诗词分类页
 */
public class PoetryFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_type)
    ViewPager vpType;
    /**
     * Order matches getItem's positions 0 to 3. It stays null until loadData runs, so the adapter
     * must not be queried before then.
     */
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poetry;
    }

    @Override
    protected void loadData() {
        super.loadData();
        titles = new String[]{"推荐", "类型", "作者", "形式"};
        setupViewPager();
    }

    /**
     * index follows getItem's order, for example 2 selects PoetsPoetryFragment.
     */
    protected void setCurrentPage(int index) {
        vpType.setCurrentItem(index);
    }

    private void setupViewPager() {
        // With four pages, a limit of 4 keeps every other page alive beside the current one, so
        // switching tabs does not recreate them.
        vpType.setOffscreenPageLimit(4);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpType.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:

                        return new HotPoetryFragment();

                    case 1:

                        return new TypePoetryFragment();

                    case 2:

                        return new PoetsPoetryFragment();

                    case 3:

                        return new FormPoetryFragment();

                }
                // Not reached for positions below getCount(), which is 4.
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tabs are created from the adapter's page titles; the listener is added afterwards.
        tabLayout.setupWithViewPager(vpType);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old custom view is cleared first, so the tab is rebuilt from scratch in
                // either branch.
                tab.setCustomView(null);
                if (tab.isSelected()) {
                    styleTabTitle(tab);
                } else {
                    TextView tv = new TextView(getActivity());
                    // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so 16 stays
                    // 16 and the text is 16sp.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getActivity().getResources().getDisplayMetrics()));
                    tv.setTypeface(Typeface.DEFAULT);
                    tv.setTextColor(getActivity().getResources().getColor(R.color.tab_text_unselected));
                    tv.setText(tab.getText());
                    tv.setGravity(Gravity.CENTER);
                    tab.setCustomView(tv);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab gets the same 16sp regular look as the else branch in
                // onTabSelected.
                tab.setCustomView(null);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getActivity().getResources().getDisplayMetrics()));
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(getActivity().getResources().getColor(R.color.tab_text_unselected));
                tv.setText(tab.getText());
                tv.setGravity(Gravity.CENTER);
                tab.setCustomView(tv);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        // Tab 0 is shown first and is styled here directly, because the listener only reacts to
        // later selection changes.
        styleTabTitle(tabLayout.getTabAt(0));
    }

    /**
     * Gives a tab the selected look: 20sp, since applyDimension in px returns 20 unchanged, bold,
     * black and horizontally centered.
     */
    private void styleTabTitle(TabLayout.Tab tab) {
        TextView tv = new TextView(getActivity());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setText(tab.getText());
        tab.setCustomView(tv);
    }

    @Override
    public void onPause() {
        // Ends the page tracking started in onResume, using the same page name.
        super.onPause();

        // 友盟
        MobclickAgent.onPageEnd("PoetryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onPageStart("PoetryFragment");
    }
}
