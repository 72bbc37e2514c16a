/*
 * Runs the first-launch guide: three full-screen images sit in a ViewPager, and an enter button
 * appears only on the last page. Leaving the guide, by touching the last page or by pressing the
 * button, opens MainActivity when ZkhcApp already holds an NjInfo with a non-empty id, and
 * NjChoseActivity otherwise. The guide then closes with a custom transition. onCreate must bind
 * enterButton before initViews, because initViews registers listeners on it and toggles it.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.adapter.ViewPagerAdapter;
import com.fenvorix.gzk.utils.SpHelper;

import java.util.ArrayList;

public class NavigationPageActivity extends AppCompatActivity {
    /**
     * One page per entry, in this order; the last index (2 for three entries) decides when the
     * guide can be left.
     */
    private static final int[] guideImageIds = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<View> pageViews;
    private RadiusTextView enterButton;
    /**
     * Latches the touch exit so it happens once; a single gesture delivers several touch events,
     * and each one would otherwise start another activity.
     */
    private boolean navigated = false;
    /**
     * Index of the page on screen, kept up to date by onPageSelected and read by the touch
     * listener.
     */
    private int currentPage = 0;

    /**
     * pageViews must already exist, since each image view is appended to it; FIT_XY stretches
     * every image to fill the whole page.
     */
    private void addGuideImages() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(guideImageIds[i]);
            pageViews.add(iv);
        }
    }

    private void initViews() {
        // The list is created and filled before the adapter is built on it, so the pager starts
        // with all pages.
        pageViews = new ArrayList<>();
        addGuideImages();
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                currentPage = index;
                // With three images only index 2 shows the button; every other page hides it with
                // GONE so it takes no space.
                if (currentPage == guideImageIds.length - 1) {
                    enterButton.setVisibility(View.VISIBLE);
                }
                else {
                    enterButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires on any touch once the last page is showing, not only on a swipe past it.
                if (currentPage == guideImageIds.length - 1 && !navigated) {
                    navigated = true;
                    Intent intent;
                    // The id check covers a stored NjInfo whose id is empty as well as a missing
                    // one; both cases go to the selection screen.
                    if (ZkhcApp.getNjInfo() != null && !TextUtils.isEmpty(ZkhcApp.getNjInfo().getId())) {
                        intent = new Intent(NavigationPageActivity.this, MainActivity.class);
                    }
                    else {
                        intent = new Intent(NavigationPageActivity.this, NjChoseActivity.class);
                    }
                    startActivity(intent);
                    // Must follow startActivity and come before finish so the custom animations
                    // replace the default transition.
                    overridePendingTransition(R.anim.activity_main_close_in, R.anim.activity_navigation_page_close_out);
                    finish();
                }


                // Returning false leaves the event unconsumed, so the ViewPager still receives it
                // and can scroll.
                return false;
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same destination rule as the touch exit, without the navigated latch.
                Intent intent;
                if (ZkhcApp.getNjInfo() != null && !TextUtils.isEmpty(ZkhcApp.getNjInfo().getId())) {
                    intent = new Intent(NavigationPageActivity.this, MainActivity.class);
                }
                else {
                    intent = new Intent(NavigationPageActivity.this, NjChoseActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.activity_main_close_in, R.anim.activity_navigation_page_close_out);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去除系统通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must run before findViewById, or the lookup for bt_enter would return
        // null.
        setContentView(R.layout.activity_navigation_page);
        enterButton = (RadiusTextView) findViewById(R.id.bt_enter);

        // Clears the first-launch setting as soon as the guide is created, before the user reaches
        // the last page.
        SpHelper.setFirstLaunch(this, false);

        initViews();
    }

}
