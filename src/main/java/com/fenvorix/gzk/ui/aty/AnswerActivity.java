/*
 * Shows a grid of answered questions passed in as JSON and opens ParsingActivity on them. The JSON
 * list arrives in the "data" extra and is parsed into answerList before layout. It is then fed to
 * AnswerAdapter in a five-column grid and serialized to JSON again whenever a tile or the view-all
 * button starts ParsingActivity. The finish button just goes back.
 */
package com.fenvorix.gzk.ui.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.AnswerAdapter;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.model.SelectOptionsListBean;

import java.util.List;

public class AnswerActivity extends BaseActivity {


    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_bottom)
    View llBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String dataJson;

    private AnswerAdapter answerAdapter;

    private List<SelectOptionsListBean> answerList;


    @Override
    protected void initBeforeLayout() {
        // If the intent carries no "data" extra, Gson returns null for the null string and
        // answerList stays null.
        if (getIntent() != null) {
            dataJson = getIntent().getStringExtra("data");
            answerList = new Gson().fromJson(dataJson, new TypeToken<List<SelectOptionsListBean>>() {
            }.getType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_answer_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        answerAdapter = new AnswerAdapter(answerList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SelectOptionsListBean>() {
            @Override
            public void onItemClick(int pos, SelectOptionsListBean item) {
                // The whole list is passed again, with the tapped position as the starting index.
                ParsingActivity.start(AnswerActivity.this, new Gson().toJson(answerList), pos);
            }
        });
        llBottom.setVisibility(View.VISIBLE);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing all starts the same screen at index 0.
                ParsingActivity.start(AnswerActivity.this, new Gson().toJson(answerList), 0);
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Uses the same "data" key that initBeforeLayout reads; the result comes back to the caller
     * under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String dataJson) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("data", dataJson);
        activity.startActivityForResult(intent, requestCode);
    }
}
