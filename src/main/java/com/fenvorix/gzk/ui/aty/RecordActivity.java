/*
 * Shows the signed-in user's course records for one chosen day as a paged list, with a week
 * calendar above it for picking the day. initViews sets up pull-to-refresh and load-more, then the
 * list, then the calendar. onStart and login events call updateLoginState, which either requests
 * page 1 or shows a login prompt. The presenter answers through showStudyRecords or showError,
 * which fill kbList in place and keep the last response in page. The date field is shared:
 * refresh, load-more and calendar taps all request through the presenter, and getCreateDate
 * reports whichever day is current.
 */
package com.fenvorix.gzk.ui.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.study.StudyPresenter;
import com.fenvorix.gzk.study.StudyView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.StudyEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.DateUtils;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.ScreenUtils;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.widget.WeekCalendarView;
import com.fenvorix.gzk.widget.transform.ImageTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordActivity extends BaseMvpActivity<StudyPresenter> implements StudyView {

    @BindView(R.id.weekCalendarView)
    WeekCalendarView weekCalendarView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_mag)
    TextView tv_mag;
    @BindView(R.id.tv_create)
    RadiusTextView tv_create;

    /**
     * Day whose records are requested, returned by getCreateDate. It starts as
     * DateUtils.getToday() and is replaced by each calendar tap.
     */
    private String date;//查询的日期

    /**
     * One size object reused for every item image. It is computed once in initRecycler so each
     * bind only assigns it.
     */
    private LinearLayout.LayoutParams layoutParams;
    private CommonAdapter<KbInfo> adapter;
    private List<KbInfo> kbList;
    /**
     * Last page received. It is null until the first successful response, and load-more relies on
     * its getCount() and getPageNo().
     */
    private BasePage<KbInfo> page;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_record;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initRefresh();
        initRecycler();
        initCalendar();
    }

    private void initRefresh() {
        // Today is stored before any listener or load can fire, so the first request never reports
        // a null date.
        date = DateUtils.getToday();

        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from page 1. Because the footer is not loading,
                // showStudyRecords replaces the rows instead of appending.
                getPresenter().loadStudyRecords(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is requested only while getCount() exceeds the rows already held.
                // For example, count 25 with 20 rows asks for getPageNo() + 1. Otherwise finishLoadmore(true)
                // is called at once and nothing is requested.
                if (null != page && page.getCount() > kbList.size()) {
                    getPresenter().loadStudyRecords(page.getPageNo() + 1);
                } else if (null != refreshLayout) {
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }

    /**
     * Runs whenever a UserEntity event is delivered to this subscriber, so a login elsewhere
     * refreshes this screen at once.
     */
    @Subscribe
    public void onLoginEvent(UserEntity entity) {
        // 是否登录
        updateLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The login state is checked again each time the activity becomes visible, so a login made
        // on another screen takes effect on return.
        updateLoginState();
    }

    /**
     * 更新登陆状态
     */
    private void updateLoginState() {
        // A logged-in user gets the panel hidden and page 1 requested. A logged-out user gets the
        // panel turned into a login prompt and no request is made.
        if (isLogin()) {
            llNull.setVisibility(View.GONE);
            getPresenter().loadStudyRecords(1);
        } else {
            llNull.setVisibility(View.VISIBLE);
            tv_mag.setText("您还没有登录~");
            tv_create.setText("去登录");
            // The click listener is replaced on every call, so only the most recently set action
            // runs.
            tv_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToLogin();
                }
            });
        }
    }

    private void initRecycler() {
        // Image width is the screen width minus 40dp, and height is width / 1.87. For example, on
        // a 1080 px screen where dpToPx(40) gives 120, this is 960 × 513, since 960 / 1.87 ≈ 513.4
        // and the cast truncates it.
        int width = (ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(40.0F));
        int height=(int) ((ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(40.0F)) / 1.87);
        layoutParams = new LinearLayout.LayoutParams(width, height);

        kbList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        // The adapter receives this exact list instance. Every later update uses clear and addAll
        // on it rather than reassigning it, so the adapter keeps seeing the same data.
        kbList = new ArrayList<>();
        adapter = new CommonAdapter<KbInfo>(this, R.layout.item_kc_info, kbList) {

            @Override
            protected void convert(ViewHolder holder, KbInfo kbInfo, int position) {
                ImageView ivKc = holder.getView(R.id.iv_img);
                ivKc.setLayoutParams(layoutParams);
                // The image path goes through UrlUtils.normalizePath, is center-cropped, and then
                // passes through ImageTransform. The instance_img color is shown while loading and
                // on failure.
                Glide.with(mContext).load(UrlUtils.normalizePath(kbInfo.getImg()))
                        .transform(new CenterCrop(), new ImageTransform(mContext))
                        .error(R.color.instance_img)
                        .placeholder(R.color.instance_img).dontAnimate().into(ivKc);
                holder.setText(R.id.tv_title, kbInfo.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped record's id is passed under the key "pId". The position indexes
                // kbList, which matches the adapter's rows.
                bundle.putString("pId", kbList.get(position).getId());
                startActivityWithBundle(KcDetails0Activity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    private void initCalendar() {
        Calendar minDate = Calendar.getInstance();
        // Hour and minute become 0, but seconds and milliseconds keep the current time's values.
        minDate.set(2020, Calendar.APRIL, 23, 0, 0);
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(new Date());
        if (minDate != null && maxDate != null) {
            // Only days from the fixed start date up to now can be selected.
            weekCalendarView.setDateRange(minDate, maxDate);
        } else {
            //已经登陆
            if (isLogin()){
                getPresenter().loadStudyRecords(1);
            }
        }
        //点击后返回当前时间
        weekCalendarView.setOnTimeClickListener(new WeekCalendarView.OnTimeClickListener() {

            @Override
            public void onTimeClick(String date) {
                // The outer class is named explicitly because the parameter shadows the field.
                // Without it, the new day would never reach getCreateDate.
                RecordActivity.this.date = date;
                //已经登陆
                if (isLogin()){
                    getPresenter().loadStudyRecords(1);
                }
            }
        });
    }

    @Override
    protected StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    /**
     * Both values are fixed strings that the presenter reads through StudyView, along with
     * getCreateDate.
     */
    @Override
    public String getType() {
        return "2";
    }

    @Override
    public String getRecordType() {
        return "1";
    }

    @Override
    public String getCreateDate() {
        return date;
    }

    @Override
    public void onCollectSuccess(BaseModel<String> model) {
        // Shows a deletion-success toast, then reloads from page 1 so the removed row disappears.
        showToast("删除成功");
        getPresenter().loadStudyRecords(1);
    }

    @Override
    public void onCollectError(String msg) {
        showToast(msg);
    }

    @Override
    public void showStudyRecords(BaseModel<BasePage<KbInfo>> model) {
        try {
            llNull.setVisibility(View.GONE);
            // Each response replaces page, so load-more always uses the newest total and page
            // number.
            page = model.getData();
            // When isLoading() is true the page is appended, and the footer call depends on whether
            // everything is now held. Otherwise the list is replaced, so page 1 results never
            // stack on old rows.
            if (refreshLayout.isLoading()) {
                kbList.addAll(page.getList());
                adapter.notifyDataSetChanged();
                // 是否加载完成
                if (page.getCount() <= kbList.size()) {
                    refreshLayout.finishLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                }
            } else {
                kbList.clear();
                kbList.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e){}
    }

    @Override
    public void showError(String msg) {
        try {
            // When isLoading() is true the rows already shown stay and only finishLoadmore(false) is called. Otherwise
            // the list is emptied before the panel appears.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(false);
            } else {
                kbList.clear();
                adapter.notifyDataSetChanged();
                // The fixed marker string means no records for the day. The panel then offers to
                // start studying: its button posts a StudyEvent and closes this screen.
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                    llNull.setVisibility(View.VISIBLE);
                    tv_mag.setText("您今天没有学习记录~");
                    tv_create.setText("开始学习");
                    tv_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new StudyEvent());
                            onBackPressed();
                        }
                    });
                } else {
                    // Any other message is shown as it is, and the button retries page 1 for the
                    // current date.
                    llNull.setVisibility(View.VISIBLE);
                    tv_mag.setText(msg);
                    tv_create.setText("再试一次");
                    tv_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().loadStudyRecords(1);
                        }
                    });
                }
            }
        } catch (NullPointerException e){}
    }
}
