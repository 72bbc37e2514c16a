/*
 * Shows the user's study records for one day picked on a week calendar, loading them page by page
 * through StudyPresenter and rendering them as image cards. The query date lives in selectedDate:
 * initRefreshLayout sets it to today, a calendar tap replaces it, and getCreateDate hands it back
 * through the StudyView interface. Results arrive in showStudyRecords, which appends on load-more
 * and replaces the list otherwise. Failures arrive in showError, which either ends the load-more
 * or empties the list and fills the llNull panel with a message and an action. The login check in
 * refreshLoginState runs on every onStart and on each UserEntity event, and either requests page 1
 * or turns the panel into a login prompt.
 */
package com.fenvorix.gzk.ui.frag;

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
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.study.StudyPresenter;
import com.fenvorix.gzk.study.StudyView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.KcDetails0Activity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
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

import org.greenrobot.eventbus.Subscribe;

//学习记录
public class RecordFragment extends BaseMvpFragment<StudyPresenter> implements StudyView {

    /**
     * These six views are assigned from the layout by RecordFragment_ViewBinding and set back to
     * null by its unbind().
     */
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
     * Draws the records list in place, because the adapter holds the same instance rather than a
     * copy.
     */
    private CommonAdapter<KbInfo> adapter;
    /**
     * Created in initRecycler and handed to the adapter there, so every change to it must be
     * followed by adapter.notifyDataSetChanged().
     */
    private List<KbInfo> records;
    /**
     * The last page received; its count and pageNo decide whether load-more asks for another page.
     */
    private BasePage<KbInfo> page;
    /**
     * Holds the date returned by getCreateDate.
     */
    private String selectedDate;
    /**
     * A single size object shared by every card image, computed once in initRecycler.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_record;
    }

    @Override
    protected StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    @Override
    protected void loadData() {
        // initRefreshLayout runs first, so selectedDate already holds today's date before the
        // calendar is set up.
        initRefreshLayout();
        initRecycler();
        initCalendar();
    }

    private void initRefreshLayout() {
        selectedDate = DateUtils.getToday();
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh always asks for page 1; isLoading() is false then, so
                // showStudyRecords replaces the list rather than appending.
                getPresenter().loadStudyRecords(1);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // More pages remain while the server's total count exceeds what is loaded, e.g.
                // count 25 with 20 loaded requests pageNo + 1. Otherwise no request is made and
                // finishLoadmore(true) is called instead.
                if (page != null && page.getCount() > records.size()) {
                    getPresenter().loadStudyRecords(page.getPageNo() + 1);
                } else {
                    if (refreshLayout != null) refreshLayout.finishLoadmore(true);
                }
            }
        });
    }

    private void initRecycler() {
        // Images span the screen width less 40dp, with a 1.87 width-to-height ratio. For example,
        // a 1080px screen at 3x density gives 1080 − 120 = 960px wide, and 960 / 1.87 = 513.4,
        // truncated to 513px high.
        int imgW = ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(40.0F);
        int imgH = (int) ((ScreenUtils.getScreenWidth() - NumberUtils.dpToPx(40.0F)) / 1.87);
        itemLayoutParams = new LinearLayout.LayoutParams(imgW, imgH);

        records = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<KbInfo>(activity, R.layout.item_grid, records) {
            @Override
            protected void convert(ViewHolder holder, KbInfo data, int position) {
                ImageView imageView = holder.getView(R.id.iv_item_grid);
                imageView.setLayoutParams(itemLayoutParams);
                // The image path is normalized first, then center-cropped and passed through
                // ImageTransform. The course placeholder shows both while loading and on failure.
                Glide.with(mContext).load(UrlUtils.normalizePath(data.getImg()))
                        .transform(new CenterCrop(), new ImageTransform(mContext))
                        .error(R.drawable.course_place_image)
                        .placeholder(R.drawable.course_place_image)
                        .dontAnimate()
                        .into(imageView);
                holder.setText(R.id.tv_item_grid_name, data.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The position indexes records directly, which is the adapter's own list, and the
                // record id is passed to the details screen under the key "pId".
                bundle.putString("pId", records.get(position).getId());
                activity.startActivityWithBundle(KcDetails0Activity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
    }

    private void initCalendar() {
        Calendar calendarStart = Calendar.getInstance();
        // The selectable range starts on a fixed day and ends at the current time.
        calendarStart.set(2020, Calendar.APRIL, 23, 0, 0);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(new Date());
        if (calendarStart != null && calendarEnd != null) {
            weekCalendarView.setDateRange(calendarStart, calendarEnd);
        } else {
            //默认选择当天
            if (isLogin()) getPresenter().loadStudyRecords(1);
        }
        weekCalendarView.setOnTimeClickListener(new WeekCalendarView.OnTimeClickListener() {
            @Override
            public void onTimeClick(String date) {
                // The date is stored before the request, so getCreateDate returns the tapped day
                // when page 1 is fetched. When the user is not logged in, only the date changes
                // and nothing is loaded.
                selectedDate = date;

                if (isLogin()) getPresenter().loadStudyRecords(1);

            }
        });
    }

    @Override
    public String getRecordType() {
        return "1";
    }

    @Override
    public String getType() {
        return "2";
    }

    @Override
    public String getCreateDate() {
        // This is today's date until a calendar tap replaces it.
        return selectedDate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCollectSuccess(BaseModel<String> model) {
        showToast("删除成功");
        // After a successful collect call, the toast reports a deletion and the list is reloaded
        // from page 1.
        getPresenter().loadStudyRecords(1);
    }

    @Override
    public void onCollectError(String message) {
        showToast(message);
    }

    @Override
    public void showStudyRecords(BaseModel<BasePage<KbInfo>> pageData) {
        // When refreshLayout.isLoading() is true the new page is appended. Otherwise the list is replaced
        // by page 1.
        try {
            llNull.setVisibility(View.GONE);
            // Kept in the field so the load-more listener can compare page.getCount() with
            // records.size() and request pageNo + 1.
            page = pageData.getData();
            if (refreshLayout.isLoading()) {
                records.addAll(page.getList());
                adapter.notifyDataSetChanged();
                // finishLoadmore(true) is called once everything the server counts is loaded. Otherwise finishLoadmore() is
                // called.
                if (page.getCount() <= records.size()) {
                    refreshLayout.finishLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                }
            } else {
                records.clear();
                records.addAll(page.getList());
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void showError(String message) {
        try {
            // When isLoading() is true, only finishLoadmore(false) is called and the loaded list is kept. Otherwise the
            // list is emptied and the empty view explains why.
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(false);
            } else {
                records.clear();
                adapter.notifyDataSetChanged();
                // This marker message means no records for the day. Its action casts the host to
                // MainActivity and switches to tab 0, so that branch expects MainActivity as the
                // host.
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(message)) {
                    llNull.setVisibility(View.VISIBLE);
                    tv_mag.setText("您今天没有学习记录~");
                    tv_create.setText("开始学习");
                    tv_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) activity).selectTab(0);
                        }
                    });
                } else {
                    llNull.setVisibility(View.VISIBLE);
                    // Any other message is shown as it arrived, and the button retries from page
                    // 1.
                    tv_mag.setText(message);
                    tv_create.setText("再试一次");
                    tv_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().loadStudyRecords(1);
                        }
                    });
                }
            }
        } catch (NullPointerException e) {

        }
    }

    //用户登录状态变化通知
    @Subscribe
    public void onLoginEvent(UserEntity entity) {
        // Every UserEntity delivered on the event bus re-runs the login check, so the panel and
        // list follow login changes.
        refreshLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checking on each start means that returning from WxLoginActivity after logging in
        // triggers a fresh page-1 load.
        refreshLoginState();
    }

    private void refreshLoginState() {
        if (isLogin()) {
            llNull.setVisibility(View.GONE);
            // The panel is hidden before the request; showError shows it again if the result is
            // empty or fails.
            getPresenter().loadStudyRecords(1);
        } else {
            llNull.setVisibility(View.VISIBLE);
            tv_mag.setText("您还没有登录~");
            tv_create.setText("去登录");
            tv_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the logged-out branch binds this login action; the other branches
                    // rebind tv_create with their own listener.
                    activity.startActivity(WxLoginActivity.class);
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here under the same name that onPause passes to onPageEnd, so the two
        // calls pair up.
        MobclickAgent.onPageStart("RecordFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecordFragment");
    }
}
