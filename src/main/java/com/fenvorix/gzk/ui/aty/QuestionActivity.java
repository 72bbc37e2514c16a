/*
 * Runs an exam session for the paper id in the "id" extra. loadPaper fetches the topics into one
 * shared list that both the on-screen question and the grid answer card read. showQuestion
 * rebuilds the question area from scratch for the chosen index. choose writes the selection back
 * into the topic or sub-item model and then redraws, so the answers live only in those model
 * objects. Submitting serialises every topic's id and answer to JSON; on success a score dialog
 * opens AnswerActivity, and returning from it finishes this screen.
 */
package com.fenvorix.gzk.ui.aty;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.DatiKaAdapter;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.exam.PaperListApi;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.CommitAnswerModel;
import com.fenvorix.gzk.model.MultiItem;
import com.fenvorix.gzk.model.QuestionModel;
import com.fenvorix.gzk.model.SelectBean;
import com.fenvorix.gzk.model.SelectOptionsListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题：试卷 "id" 的题目逐题显示，点选项作答（多选题可多选，材料题按小题作答），
 * 上一题/下一题，答题卡跳题；交卷后显示成绩并打开答题卡与解析。
 */
public class QuestionActivity extends BaseActivity {

    /**
     * Request code that links the answer card's result back to onActivityResult, which then closes
     * this screen.
     */
    private static final int REQUEST_ANSWER = 1;

    private LoadingLayout loadingLayout;
    private TextView tvIndex;
    private LinearLayout llQuestion;
    private RecyclerView rvCard;
    private TextView tvPrev;
    private TextView tvNext;

    private String paperId;
    /**
     * Shared with DatiKaAdapter and cleared and refilled in place, so the card grid keeps seeing
     * the same list.
     */
    private final List<SelectOptionsListBean> topics = new ArrayList<>();
    private DatiKaAdapter cardAdapter;
    /**
     * Index of the question on screen. Only showQuestion sets it, after its bounds check, so the
     * prev/next handlers can pass current ± 1 without checking.
     */
    private int current;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        paperId = getIntent().getStringExtra("id");
        loadingLayout = findViewById(R.id.loading_layout);
        tvIndex = findViewById(R.id.tv_index);
        llQuestion = findViewById(R.id.ll_question);
        rvCard = findViewById(R.id.rv_card);
        tvPrev = findViewById(R.id.tv_prev);
        tvNext = findViewById(R.id.tv_next);

        cardAdapter = new DatiKaAdapter(topics);
        // The answer grid has five cards per row.
        rvCard.setLayoutManager(new GridLayoutManager(this, 5));
        rvCard.setAdapter(cardAdapter);
        cardAdapter.setOnItemClickListener((pos, item) -> {
            // Picking a card hides the grid before jumping to that question.
            rvCard.setVisibility(View.GONE);
            showQuestion(pos);
        });
        // Out-of-range targets, such as -1 on the first question, are ignored by showQuestion.
        tvPrev.setOnClickListener(v -> showQuestion(current - 1));
        tvNext.setOnClickListener(v -> showQuestion(current + 1));
        findViewById(R.id.tv_card).setOnClickListener(v ->
                rvCard.setVisibility(rvCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_submit).setOnClickListener(v -> confirmSubmit());
        loadingLayout.setOnReloadListener(v -> loadPaper());
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("答题");
        loadPaper();
    }

    /**
     * Both requests share this pipeline: work on the io scheduler, dropped with the activity
     * lifecycle, results delivered on the main thread.
     */
    private <T> void request(Observable<BaseModel<T>> observable, MvpObserver<BaseModel<T>> observer) {
        observable.subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void loadPaper() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        request(ApiClient.getRetrofit().create(PaperListApi.class).paperInfo(paperId, isLogin() ? getUid() : ""),
                new MvpObserver<BaseModel<QuestionModel>>(this) {
                    @Override
                    public void showError(String msg) {
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseModel<QuestionModel> model) {
                        // Failed transport, a statusCode other than 1 or null data each count as
                        // failure and show the error page.
                        if (!model.isSuccess() || model.getStatusCode() != 1 || model.getData() == null) {
                            showToast(model.getMessage());
                            showError(model.getMessage());
                            return;
                        }
                        QuestionModel data = model.getData();
                        if (data.getPaper() != null) {
                            // When present, the paper title replaces the default title.
                            titleBar.setTitleMainText(data.getPaper().getPaperTitle());
                        }
                        topics.clear();
                        if (data.getTopicList() != null) {
                            topics.addAll(data.getTopicList());
                        }
                        // The grid is refreshed before the first question is drawn; an empty topic
                        // list shows the Empty state instead of a question.
                        cardAdapter.notifyDataSetChanged();
                        if (topics.isEmpty()) {
                            loadingLayout.setStatus(LoadingLayout.Empty);
                        } else {
                            loadingLayout.setStatus(LoadingLayout.Success);
                            showQuestion(0);
                        }
                    }
                });
    }

    /**
     * 显示第 pos 题：题干、选项，材料题再逐个显示小题和小题选项
     */
    private void showQuestion(int pos) {
        // Out-of-range positions are ignored and current is left unchanged, which keeps prev/next
        // harmless at both ends.
        if (pos < 0 || pos >= topics.size()) {
            return;
        }
        current = pos;
        SelectOptionsListBean topic = topics.get(pos);
        // The header shows position and total, e.g. the third of 20 questions reads "3/20"
        // followed by the type label.
        tvIndex.setText((pos + 1) + "/" + topics.size() + "  " + typeName(topic.getTopicType()));
        // Views are rebuilt on every call, so option highlighting always reflects the stored
        // answers.
        llQuestion.removeAllViews();
        addText(topic.getSubjectTitle());
        // Type "2" is treated as multiple choice. The topic's own options are passed with a null
        // item, so their clicks write to the topic.
        addOptions(topic, null, topic.getSelectOptionsList(), "2".equals(topic.getTopicType()), topic.getMyAnswer());
        if (topic.getCustomList() != null) {
            for (MultiItem item : topic.getCustomList()) {
                addText(item.getSubTitle());
                // Each sub-question carries its own type and answer, and passing the item routes
                // its clicks to that sub-question.
                addOptions(topic, item, item.getSubOpList(), "2".equals(item.getSubType()), item.getMyAnswer());
            }
        }
        // The buttons are disabled at the ends; with a single question both are disabled.
        tvPrev.setEnabled(pos > 0);
        tvNext.setEnabled(pos < topics.size() - 1);
    }

    /**
     * Only "2" and "3" get their own labels; any other value, including null, is shown as single
     * choice.
     */
    private String typeName(String topicType) {
        if ("2".equals(topicType)) {
            return "多选题";
        } else if ("3".equals(topicType)) {
            return "材料题";
        }
        return "单选题";
    }

    private TextView addText(String html) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.text_normal));
        tv.setTextSize(16);
        tv.setPadding(24, 16, 24, 16);
        // Text is converted by CompositionAnalysisActivity.toSpanned before display.
        tv.setText(CompositionAnalysisActivity.toSpanned(html));
        llQuestion.addView(tv);
        // The view is returned so addOptions can give each option row a background and a click
        // handler.
        return tv;
    }

    private void addOptions(SelectOptionsListBean topic, MultiItem item, List<SelectBean> options, boolean multiple, String mine) {
        if (options == null) {
            return;
        }
        for (SelectBean option : options) {
            // A null key becomes "", which still displays but can never be marked as chosen.
            String key = option.getKey() == null ? "" : option.getKey();
            TextView tv = addText(key + "．" + (option.getValue() == null ? "" : option.getValue()));
            // An option counts as checked when the stored answer contains its key as a substring,
            // e.g. "AD" checks both A and D.
            boolean checked = !TextUtils.isEmpty(key) && mine != null && mine.contains(key);
            tv.setBackgroundResource(checked ? R.color.question_option_checked : R.color.question_option_normal);
            // key, options and item are captured per row, so each click knows its option and its
            // sub-question.
            tv.setOnClickListener(v -> choose(topic, item, options, multiple, key));
        }
    }

    /**
     * 单选题记下所点选项；多选题切换所点选项，答案按选项顺序拼接（如 "AD"）。
     * 材料题的答案为各小题答案以逗号连接。
     */
    private void choose(SelectOptionsListBean topic, MultiItem item, List<SelectBean> options, boolean multiple, String key) {
        // The current answer comes from the sub-question when one is given, otherwise from the
        // topic.
        String mine = item != null ? item.getMyAnswer() : topic.getMyAnswer();
        if (mine == null) {
            mine = "";
        }
        // Single choice replaces the answer with the tapped key, so tapping the same option again
        // keeps it selected.
        String answer = key;
        if (multiple) {
            StringBuilder sb = new StringBuilder();
            for (SelectBean option : options) {
                String k = option.getKey();
                // Keeps each key whose stored state differs from whether it was tapped, which
                // flips only the tapped key, in option order: with "AD" stored, tapping C gives
                // "ACD" and tapping A gives "D".
                if (!TextUtils.isEmpty(k) && (k.equals(key) != mine.contains(k))) {
                    sb.append(k);
                }
            }
            answer = sb.toString();
        }
        // A top-level question stores the answer directly; a sub-question also rebuilds its
        // parent's combined answer.
        if (item == null) {
            topic.setMyAnswer(answer);
        } else {
            item.setMyAnswer(answer);
            List<MultiItem> subs = topic.getCustomList();
            StringBuilder sb = new StringBuilder();
            boolean answered = false;
            // Joins every sub-answer in order with commas and keeps empty ones as blanks so
            // positions line up, e.g. "A,,B" when the second is unanswered.
            for (int i = 0; i < subs.size(); i++) {
                String subAnswer = subs.get(i).getMyAnswer() == null ? "" : subs.get(i).getMyAnswer();
                answered |= !subAnswer.isEmpty();
                sb.append(i > 0 ? "," : "").append(subAnswer);
            }
            // If every sub-answer is empty, the topic answer becomes "", so the question still
            // counts as unanswered.
            topic.setMyAnswer(answered ? sb.toString() : "");
        }
        // The card grid is refreshed, then the current question is redrawn to update the
        // highlighting.
        cardAdapter.notifyDataSetChanged();
        showQuestion(current);
    }

    private void confirmSubmit() {
        // Nothing is submitted until a paper with topics has loaded.
        if (topics.isEmpty()) {
            return;
        }
        int unanswered = 0;
        for (SelectOptionsListBean topic : topics) {
            // Null and empty answers both count as unanswered; for material questions that means
            // no sub-question has been answered.
            if (TextUtils.isEmpty(topic.getMyAnswer())) {
                unanswered++;
            }
        }
        new AlertDialog.Builder(this)
                .setMessage(unanswered > 0 ? "还有 " + unanswered + " 题未作答，确定交卷吗？" : "确定交卷吗？")
                .setPositiveButton("交卷", (dialog, which) -> submit())
                .setNegativeButton("继续答题", null)
                .show();
    }

    private void submit() {
        List<CommitAnswerModel> answers = new ArrayList<>();
        for (SelectOptionsListBean topic : topics) {
            // Null answers are sent as "", so every topic appears in the payload.
            answers.add(new CommitAnswerModel(topic.getId(), topic.getMyAnswer() == null ? "" : topic.getMyAnswer()));
        }
        showLoading("正在交卷...");
        // The answers go as a single JSON array string built by Gson.
        request(ApiClient.getRetrofit().create(PaperListApi.class).commitAnswer(paperId, isLogin() ? getUid() : "", new Gson().toJson(answers)),
                new MvpObserver<BaseModel<String>>(this) {
                    @Override
                    public void showError(String msg) {
                        // Passes -1 to setProgressResult, paired with the showLoading call above,
                        // before toasting.
                        setProgressResult(-1, "");
                        // The exact message "com.fenvorix.gzk.NO_NET" is replaced by a
                        // network-error text; any other message is shown as is.
                        showToast("com.fenvorix.gzk.NO_NET".equals(msg) ? "无法连接到网络，请检查网络连接！" : msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseModel<String> model) {
                        if (model.isSuccess() && model.getStatusCode() == 1) {
                            setProgressResult(1, "");
                            // The returned data string is shown as the number of correct answers.
                            showResult(model.getData());
                        } else {
                            // Server rejections reuse the failure path above.
                            showError(model.getMessage());
                        }
                    }
                });
    }

    /**
     * 显示成绩，之后打开答题卡（可查看每题解析）
     */
    private void showResult(String result) {
        // The dialog cannot be cancelled, so the answer-card button is the only way on.
        new AlertDialog.Builder(this)
                .setTitle("交卷成功")
                .setMessage("答对题数：" + result)
                .setCancelable(false)
                .setPositiveButton("查看答题卡", (dialog, which) ->
                        AnswerActivity.startForResult(this, REQUEST_ANSWER, new Gson().toJson(topics)))
                .show();
    }

    /**
     * 看完答题卡返回时结束本次答题
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code closes the session, whatever the resultCode; other
        // request codes are ignored.
        if (requestCode == REQUEST_ANSWER) {
            finish();
        }
    }
}
