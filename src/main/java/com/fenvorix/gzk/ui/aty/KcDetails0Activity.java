/*
 * Shows one course's cover image, name and numbered list of class hours, fetched from the
 * course-info endpoint for the id passed in the launching intent. initViews must run before
 * initData: it reads the id, binds the views and builds the adapter over the shared hours list,
 * and only then does initData call loadCourse. loadCourse moves the LoadingLayout from Loading to
 * Success or Error. showCourse refills hours in place, so the adapter, which holds that same list,
 * shows the new rows after notifyDataSetChanged. Tapping a row hands its video URL to an external
 * player.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.course.CourseCategoryApi;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.KcKsInfo;
import com.fenvorix.gzk.model.KsInfo;
import com.fenvorix.gzk.utils.UrlUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：课程图片、名称和课时列表（"pId" 为课程 id），点击课时播放视频。
 */
public class KcDetails0Activity extends BaseActivity {

    private LoadingLayout loadingLayout;
    private ImageView ivCourse;
    private TextView tvCourseName;
    /**
     * Course id from the "pId" extra; if the caller omitted it, it is null and is passed to the
     * request as is.
     */
    private String pId;
    /**
     * The adapter is given this very list instance, so it is cleared and refilled rather than
     * replaced; assigning a new list would leave the adapter showing the old rows.
     */
    private final List<KsInfo> hours = new ArrayList<>();
    private CommonAdapter<KsInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kc_details0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pId = getIntent().getStringExtra("pId");
        loadingLayout = findViewById(R.id.loading_layout);
        ivCourse = findViewById(R.id.iv_course);
        tvCourseName = findViewById(R.id.tv_course_name);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<KsInfo>(this, R.layout.item_class_hour, hours) {
            @Override
            protected void convert(ViewHolder holder, KsInfo item, int position) {
                // Numbering is 1-based from the adapter position, e.g. position 0 shows "1. "
                // before the hour name.
                holder.setText(R.id.tv_name, (position + 1) + ". " + item.getName());
                holder.setText(R.id.tv_duration, item.getDuration());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes hours directly, because the adapter is built over that same
                // list.
                playVideo(hours.get(position).getVideoUrl());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Reloading from the error page repeats the same request with the same id.
        loadingLayout.setOnReloadListener(v -> loadCourse());
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("课程详情");
        loadCourse();
    }

    private void loadCourse() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        // Guests send an empty uid. The request runs on the io scheduler, is bound to the activity
        // lifecycle so it is dropped once the activity is gone, and results arrive on the main
        // thread, where views can be touched.
        ApiClient.getRetrofit().create(CourseCategoryApi.class)
                .courseInfo(pId, isLogin() ? getUid() : "")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpObserver<BaseModel<KcKsInfo>>(this) {
                    @Override
                    public void showError(String msg) {
                        // Network failures and rejected responses both end here, showing the error
                        // page with its reload action.
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseModel<KcKsInfo> model) {
                        // All three checks must pass: transport success, statusCode exactly 1, and
                        // non-null data. Otherwise the server message is toasted and the error
                        // page is shown.
                        if (model.isSuccess() && model.getStatusCode() == 1 && model.getData() != null) {
                            showCourse(model.getData());
                        } else {
                            showToast(model.getMessage());
                            showError(model.getMessage());
                        }
                    }
                });
    }

    private void showCourse(KcKsInfo info) {
        // A missing course leaves the name and image untouched but still fills the hour list.
        KbInfo course = info.getCourse();
        if (course != null) {
            tvCourseName.setText(course.getName());
            // The image path goes through UrlUtils.normalizePath before loading, and the
            // placeholder also stands in when loading fails.
            Glide.with(this).load(UrlUtils.normalizePath(course.getImg()))
                    .placeholder(R.drawable.course_place_image)
                    .error(R.drawable.course_place_image)
                    .into(ivCourse);
        }
        hours.clear();
        // A null hour list or a null inner list leaves hours empty, and the screen still reports
        // Success rather than Empty.
        if (info.getClassHourList() != null && info.getClassHourList().getList() != null) {
            hours.addAll(info.getClassHourList().getList());
        }
        adapter.notifyDataSetChanged();
        loadingLayout.setStatus(LoadingLayout.Success);
    }

    /**
     * 交给系统的视频播放器播放课时视频
     */
    private void playVideo(String videoUrl) {
        // A null or empty URL stops here with a toast, so no intent is built.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("该课时暂无视频");
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"));
        } catch (ActivityNotFoundException e) {
            showToast("没有可以播放视频的应用");
        }
    }
}
