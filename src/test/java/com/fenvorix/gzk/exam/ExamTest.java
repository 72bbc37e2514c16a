/*
 * Exercises the question-bank tab of MainActivity and the screens reached from it: filtering and
 * searching the paper list, refresh and load-more with the network off and back on, the
 * login-then-VIP gate in front of a paper, answering in QuestionActivity, the answer card in
 * AnswerActivity and the explanations in ParsingActivity. Each test opens tab 1 through
 * MainTab.openTab, so the grade choice, consent and tab click come first. answer() chains signing
 * in, VIP, opening and answering into one flow that leaves the result dialog showing. The tall
 * h1280dp screen keeps every paper row laid out, so papers() sees the whole list.
 */
package com.fenvorix.gzk.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.MainTab;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.model.SelectOptionsListBean;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.AnswerActivity;
import com.fenvorix.gzk.ui.aty.ParsingActivity;
import com.fenvorix.gzk.ui.aty.QuestionActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.ui.frag.QuestionFragment;
import com.fenvorix.gzk.widget.ImgDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question-bank tab (MainActivity tab 1): paper list, opening a paper, answering, answer card, explanations. */
@Config(qualifiers = "h1280dp") // room for every row
public class ExamTest extends MainTab {
    /**
     * The four paper titles served, in the order the unfiltered tab shows them.
     */
    private static final String Q1 = "2023年北京卷数学（选择题）", Q2 = "2022年全国卷物理选择题精选",
            Q3 = "2023届上海市高三数学模拟卷", Q4 = "浙江省高一英语第一次月考";

    private View openTab() {
        return openTab(1, QuestionFragment.class).getView();
    }

    private static List<String> papers(View tab) {
        // Only rows that are laid out are read, which is why the class asks for a tall screen.
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /**
     * which is one of DialogInterface's BUTTON_ constants; the button is pressed on the most
     * recently shown dialog, then settle lets any request it starts finish.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    @Test
    public void theDropDownMenusFilterThePapers() {
        View tab = openTab();
        assertEquals(Arrays.asList(Q1, Q2, Q3, Q4), papers(tab));
        // A menu's title shows its current choice followed by ▾. After 北京 is picked, the region
        // menu is reopened through "北京 ▾", and the type menu through "模拟试卷 ▾".
        tap(tab, "科目 ▾");
        tap(tab, "数学");
        // Maths leaves Q1 and Q3.
        assertEquals(Arrays.asList(Q1, Q3), papers(tab));
        tap(tab, "年份 ▾");
        tap(tab, "2023");
        tap(tab, "试卷类型 ▾");
        tap(tab, "模拟试卷");
        assertEquals(Collections.singletonList(Q3), papers(tab));
        tap(tab, "地区 ▾");
        tap(tab, "北京");
        // The filters combine: maths, 2023, mock paper and 北京 match no paper.
        assertEquals(Collections.emptyList(), papers(tab));
        tap(tab, "北京 ▾");
        tap(tab, "全部");
        tap(tab, "模拟试卷 ▾");
        tap(tab, "全部");
        // With region and type back to 全部, maths and 2023 still apply, which leaves Q1 and Q3.
        assertEquals(Arrays.asList(Q1, Q3), papers(tab));
    }

    @Test
    public void keywordSearchAndClear() {
        View tab = openTab();
        EditText search = tab.findViewById(R.id.edt_search);
        // With an empty field, 搜索 only shows this toast.
        tap(tab, "搜索");
        assertEquals("请输入搜索关键字", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        search.setText("物理");
        tap(tab, "搜索");
        assertEquals(Collections.singletonList(Q2), papers(tab));
        search.setText("上海");
        // The keyboard's search action searches just as the button does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Collections.singletonList(Q3), papers(tab));
        // The clear icon empties the field and reloads all four papers.
        tab.findViewById(R.id.iv_clear).performClick();
        settle();
        assertEquals("", search.getText().toString());
        assertEquals(4, papers(tab).size());
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() {
        View tab = openTab();
        ((EditText) tab.findViewById(R.id.edt_search)).setText("不存在的试卷");
        tap(tab, "搜索");
        // A search with no match shows the empty view with the 暂无数据 hint rather than a blank list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
        assertEquals("暂无数据", ((TextView) tab.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(papers(tab).isEmpty());
        tab.findViewById(R.id.iv_clear).performClick();
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.emptyView).getVisibility());
        assertEquals(4, papers(tab).size());
    }

    @Test
    public void refreshLoadMoreAndTheNoNetworkViewWithRetry() {
        View tab = openTab();
        SmartRefreshLayout srl = tab.findViewById(R.id.srl);
        // Page 2 comes back empty, and the message of the following assertion expects the four
        // rows to stay.
        srl.autoLoadmore();
        settle();
        assertEquals("page 2 is empty: the rows stay", 4, papers(tab).size());
        network(false);
        // A refresh with the network off puts up the empty view with the no-network hint.
        srl.autoRefresh();
        settle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
        assertEquals("网络未连接，请检查网络后重试", ((TextView) tab.findViewById(R.id.tv_hint)).getText().toString());
        network(true);
        // tv_action is the retry button on the empty view; once the network is back it reloads the
        // four papers.
        tab.findViewById(R.id.tv_action).performClick();
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.emptyView).getVisibility());
        assertEquals(4, papers(tab).size());
    }

    @Test
    public void openingAPaperNeedsLoginThenVip() {
        View tab = openTab();
        tap(tab, Q1);
        // Signed out, tapping a paper starts WxLoginActivity.
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        UserEntity user = signIn("13800000801");
        tap(tab, Q1);
        // Signed in without VIP, the same tap starts VipActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        server.setVip(user.getId(), true);
        main.pause().resume(); // back from VipActivity: the Mine tab refreshes the stored user from the server
        settle();
        tap(tab, Q1);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        // The paper's id, q1, is passed in the "id" extra.
        assertEquals("q1", next.getStringExtra("id"));
    }

    /**
     * A VIP user opens the paper from the list and answers it: each array holds the options tapped on one question
     * (then 下一题), and submits; the result dialog is left showing.
     */
    private QuestionActivity answer(String phone, String title, String[]... taps) {
        // VIP is set on the server first; the second signIn then picks it up.
        server.setVip(signIn(phone).getId(), true);
        signIn(phone); // signing in again stores the user as the server now has it
        View tab = openTab();
        tap(tab, title);
        // The started intent is built into a real QuestionActivity here, because Robolectric
        // records started activities without launching them.
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        settle();
        for (String[] options : taps) {
            // Options are searched for only inside ll_question. An array with two options answers
            // a multiple-choice question; an empty array leaves its question unanswered.
            for (String option : options) tap(question.findViewById(R.id.ll_question), option);
            question.findViewById(R.id.tv_next).performClick();
        }
        question.findViewById(R.id.tv_submit).performClick();
        // 提交 asks for confirmation first, and the positive button confirms it.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return question;
    }

    @Test
    public void answeringAPaperSubmitsTheAnswers() {
        // Three questions: two single choices, then a multiple choice answered with A and D.
        QuestionActivity question = answer("13800000802", Q1, new String[]{"B．{2, 3}"}, new String[]{"A．x > 1"},
                new String[]{"A．y = x³", "D．y = x"});
        // After the last 下一题 the index still reads 3/3, the last question.
        assertEquals("3/3  多选题", ((TextView) question.findViewById(R.id.tv_index)).getText().toString());
        // The result dialog counts 2 of the 3 questions right.
        assertEquals("答对题数：2/3", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The answers are read back from the server for the signed-in user; the multiple choice is
        // stored as the letters joined, AD.
        List<SelectOptionsListBean> stored = ApiClient.getRetrofit().create(PaperListApi.class)
                .paperInfo("q1", ZkhcApp.getUserEntity().getId()).blockingFirst().getData().getTopicList();
        assertEquals(Arrays.asList("B", "A", "AD"), Arrays.asList(stored.get(0).getMyAnswer(), stored.get(1).getMyAnswer(), stored.get(2).getMyAnswer()));
        // The positive button of the result dialog starts AnswerActivity for a result.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AnswerActivity.class.getName(), shadowOf(question).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aMaterialQuestionIsScoredAndReopenedPartByPart() {
        // Q2's second question is a material question with two parts: B is tapped for part 1 and A
        // for part 2.
        answer("13800000805", Q2, new String[]{"A．5 m/s²"}, new String[]{"B．Fq", "A．加倍"});
        assertEquals("parts swapped are wrong", "答对题数：1/2", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Reopening q2 shows the answers stored by the first attempt.
        QuestionActivity again = start(QuestionActivity.class, new Intent().putExtra("id", "q2"));
        again.findViewById(R.id.tv_next).performClick();
        View material = again.findViewById(R.id.ll_question);
        // Part 2's stored choice, A．加倍, has the checked background.
        assertEquals(again.getColor(R.color.question_option_checked), ((ColorDrawable) find(material, "A．加倍").getBackground()).getColor());
        // Changing only part 1 to A checks that the other part keeps its stored answer.
        tap(material, "A．F/q");
        again.findViewById(R.id.tv_submit).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Part answers are stored joined by commas, with part 1 first.
        assertEquals("part 2 kept", "A,A", ApiClient.getRetrofit().create(PaperListApi.class)
                .paperInfo("q2", ZkhcApp.getUserEntity().getId()).blockingFirst().getData().getTopicList().get(1).getMyAnswer());
    }

    private static AnswerActivity answerCard(QuestionActivity question) {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The card is built from the intent recorded for startActivityForResult.
        AnswerActivity card = Robolectric.buildActivity(AnswerActivity.class, shadowOf(question).getNextStartedActivityForResult().intent).setup().get();
        settle();
        return card;
    }

    private static int cellColour(AnswerActivity card, int pos) {
        RecyclerView rv = card.findViewById(R.id.recyclerView);
        // A cell's state is read as the fill colour of its GradientDrawable.
        return ((GradientDrawable) rv.getChildAt(pos).findViewById(R.id.tv_st).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void theAnswerCardColoursRightAndWrongAndOpensTheExplanations() {
        AnswerActivity card = answerCard(answer("13800000803", Q1, new String[]{"B．{2, 3}"}, new String[0], new String[]{"A．y = x³"}));
        // Green marks right, light grey unanswered and red wrong.
        assertEquals("right", 0xFF43A047, cellColour(card, 0));
        assertEquals("not answered", 0xFFEEEEEE, cellColour(card, 1));
        assertEquals("wrong", 0xFFE53935, cellColour(card, 2));
        // The cell labelled 3 opens ParsingActivity at POSITION 2, so positions count from 0.
        tap(card.findViewById(R.id.recyclerView), "3");
        Intent parsing = shadowOf(card).getNextStartedActivity();
        assertEquals(ParsingActivity.class.getName(), parsing.getComponent().getClassName());
        assertEquals(2, parsing.getIntExtra("POSITION", -1));
        // 查看解析 opens the explanations at the first question.
        tap(card.findViewById(R.id.ll_bottom), "查看解析");
        assertEquals(0, shadowOf(card).getNextStartedActivity().getIntExtra("POSITION", -1));
        // 完成 finishes the card.
        tap(card.findViewById(R.id.ll_bottom), "完成");
        assertTrue(card.isFinishing());
    }

    @Test
    public void theExplanationsSwipeThroughTheQuestionsAndAnImageOpensImgDialog() {
        AnswerActivity card = answerCard(answer("13800000804", Q2, new String[]{"A．5 m/s²"}, new String[]{"A．F/q", "A．加倍"}));
        // One wrong part is enough to colour the whole material question red.
        assertEquals("the material question is wrong in one part", 0xFFE53935, cellColour(card, 1));
        tap(card.findViewById(R.id.ll_bottom), "查看解析");
        ParsingActivity parsing = Robolectric.buildActivity(ParsingActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView pages = parsing.findViewById(R.id.recyclerView);
        assertNotNull(find(pages, "1/2"));
        assertNotNull(find(pages, "我的答案：A"));
        TextView analysis = find(pages, "解析：a = F/m = 5 m/s²。\uFFFC");
        ((Spanned) analysis.getText()).getSpans(0, analysis.length(), ClickableSpan.class)[0].onClick(analysis);
        ImgDialog img = (ImgDialog) ShadowDialog.getLatestDialog();
        assertTrue(img.isShowing());
        // 我知道了 closes the dialog.
        tap(img.getWindow().getDecorView(), "我知道了");
        assertFalse(img.isShowing());
        // The explanations page sideways through the RecyclerView, so scrolling to position 1
        // shows the second question.
        pages.smoothScrollToPosition(1);
        settle();
        assertNotNull(find(pages, "2/2"));
        assertNotNull(find(pages, "答案：A,B"));
        // The material question shows its part answers joined with commas, both as the answer and
        // as my answer.
        assertNotNull(find(pages, "我的答案：A,A"));
    }

    @Test
    public void anAnswerIsParsedOnlyWhenItIsAList() {
        // The answer field is a JSON list held as a string; getAnswer returns its value wrapped in
        // a span after 答案：.
        SelectOptionsListBean q = new Gson().fromJson("{answer:'[{key:\"1\",value:\"x∈[0,1]\"}]'}", SelectOptionsListBean.class);
        assertEquals("<span>答案：x∈[0,1]</span>", q.getAnswer());
    }
}
