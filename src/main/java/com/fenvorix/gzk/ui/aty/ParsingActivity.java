/*
 * Shows question explanations as a horizontal RecyclerView that snaps one page at a time. The
 * caller sends a JSON array of SelectOptionsListBean and a start index through the intent; Gson
 * parses them in registerEventBus. initViews then reads optionsList and position, so that hook
 * must have run first. Tapping an image in a page opens it in an ImgDialog.
 */
package com.fenvorix.gzk.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.ParsingAdapter;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.model.SelectOptionsListBean;
import com.fenvorix.gzk.widget.ImgDialog;

import java.lang.reflect.Type;
import java.util.List;

public class ParsingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String data;
    private List<SelectOptionsListBean> optionsList;
    private int position;
    private ParsingAdapter adapter;

    /**
     * 显示图片
     *
     * @param imgUrl 图片地址
     */
    private void showImageDialog(String imgUrl) {
        ImgDialog imgDialog = new ImgDialog(this, R.style.CustomDialog, imgUrl);
        imgDialog.show();
    }

    /**
     * 简单封装一下方便跳转
     */
    public static void start(Activity activity, String data, int position) {
        // The extra keys "data" and "POSITION" must match the keys read in registerEventBus.
        Intent intent = new Intent(activity, ParsingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parsing;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //初始化适配器
        adapter = new ParsingAdapter(optionsList, this);

        //设置RecyclerView管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        recyclerView.setAdapter(adapter);

        // 按整页吸附滑动
        PagerSnapHelper helper = new PagerSnapHelper();
        // PagerSnapHelper makes each fling settle on a single whole item, so the horizontal list
        // behaves like a pager.
        helper.attachToRecyclerView(recyclerView);
        // 设置缓存页数
        recyclerView.setItemViewCacheSize(optionsList.size());

        // Runs after the adapter is set so the start index is available to scroll to; without a
        // POSITION extra the list opens at index 0.
        recyclerView.scrollToPosition(position);

        // 设置点击事件
        adapter.setOnImageClickListener(new ParsingAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String imgUrl, int position) {
                showImageDialog(imgUrl);
            }
        });
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        if (getIntent() != null) {
            data = getIntent().getStringExtra("data");
            // The anonymous subclass keeps the generic type List<SelectOptionsListBean>, so Gson
            // builds bean objects instead of plain maps.
            Type listType = new TypeToken<List<SelectOptionsListBean>>() {
            }.getType();
            optionsList = new Gson().fromJson(data, listType);
            position = getIntent().getIntExtra("POSITION", 0);
        }
    }

    @Override
    protected void initData() {
        // titleBar is provided by BaseActivity; the title text means "question explanation".
        titleBar.setTitle("试题解析");
    }
}
