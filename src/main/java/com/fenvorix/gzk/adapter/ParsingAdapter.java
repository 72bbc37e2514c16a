/*
 * Renders one question per page for review. Each bind clears the page's LinearLayout and appends
 * one TextView per line: a "n/total" counter, the main question, then each sub-question in the
 * custom list. addQuestion picks each option's colour by comparing its key with the correct keys
 * and with the user's answer. addText turns each line's HTML into text and makes its images
 * tappable. A tap reads onImageClickListener at that moment, so a listener set after binding still
 * receives the image source and page position.
 */
package com.fenvorix.gzk.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.model.MultiItem;
import com.fenvorix.gzk.model.SelectBean;
import com.fenvorix.gzk.model.SelectOptionsListBean;

import java.util.List;

/**
 * 试题解析：每页一道题，显示题目、选项（正确答案绿色、答错的选项红色）、正确答案、我的答案和解析。
 * 题目里的图片可点击，回调 OnImageClickListener。
 */
public class ParsingAdapter extends RecyclerView.Adapter<ParsingAdapter.Holder> {

    /**
     * One entry per page, read by index in onBindViewHolder; a null list gives zero pages through
     * getItemCount.
     */
    private List<SelectOptionsListBean> data;
    /**
     * Used to inflate pages, create every line's TextView and resolve colour resources.
     */
    private Context context;
    private OnImageClickListener onImageClickListener;

    public ParsingAdapter(List<SelectOptionsListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_parsing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SelectOptionsListBean bean = data.get(position);
        // Holders are recycled, so the previous question's lines must be removed first; otherwise
        // each rebind would append below the old ones.
        holder.llContent.removeAllViews();
        // The counter is 1-based: position 0 in a list of 5 shows "1/5".
        addText(holder.llContent, (position + 1) + "/" + data.size(), R.color.text_normal, position);
        addQuestion(holder.llContent, bean.getSubjectTitle(), bean.getSelectOptionsList(), bean.getRawAnswer(),
                bean.getAnswer(), bean.getMyAnswer(), bean.getParse(), position);
        // Sub-questions go through the same addQuestion path. Their answer line is built by
        // prefixing the raw sub-answer, while the main question shows getAnswer() unchanged.
        if (bean.getCustomList() != null) {
            for (MultiItem item : bean.getCustomList()) {
                addQuestion(holder.llContent, item.getSubTitle(), item.getSubOpList(), item.getSubAnswer(),
                        "答案：" + item.getSubAnswer(), item.getMyAnswer(), item.getSubAnalysis(), position);
            }
        }
    }

    /**
     * Lines are added in this order: title, options, answer line, my answer, analysis. Keys are
     * matched as substrings. With rightKeys "AC" and myAnswer "AB", options A and C turn green and
     * B turns red. A stays green because the correct-key check runs first. A null or empty key
     * gets no colour.
     */
    private void addQuestion(LinearLayout parent, String title, List<SelectBean> options, String rightKeys,
                             String answerHtml, String myAnswer, String analysis, int position) {
        addText(parent, title, R.color.text_normal, position);
        if (options != null) {
            for (SelectBean option : options) {
                String key = option.getKey() == null ? "" : option.getKey();
                int color = R.color.text_normal;
                if (!TextUtils.isEmpty(key) && rightKeys != null && rightKeys.contains(key)) {
                    color = R.color.parsing_right;
                } else if (!TextUtils.isEmpty(key) && myAnswer != null && myAnswer.contains(key)) {
                    color = R.color.parsing_wrong;
                }
                addText(parent, key + "．" + option.getValue(), color, position);
            }
        }
        addText(parent, answerHtml, R.color.parsing_right, position);
        // The whole answer counts as right only on exact string equality, so order matters: "CA"
        // against "AC" is shown in the wrong colour.
        boolean right = !TextUtils.isEmpty(myAnswer) && myAnswer.equals(rightKeys);
        // A null or empty answer shows the unanswered text; right is then false, so it always uses
        // the wrong colour.
        addText(parent, "我的答案：" + (TextUtils.isEmpty(myAnswer) ? "未作答" : myAnswer),
                right ? R.color.parsing_right : R.color.parsing_wrong, position);
        addText(parent, "解析：" + analysis, R.color.text_normal, position);
    }

    /**
     * 以 HTML 显示一段文字，其中的图片点击后回调图片地址
     */
    private void addText(LinearLayout parent, String html, int colorRes, final int position) {
        // A fresh TextView is built for every line, since the container is emptied on each bind.
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(colorRes));
        tv.setTextSize(16);
        tv.setPadding(0, 12, 0, 12);
        // Null HTML becomes empty text. The parsed result is copied into a mutable builder so
        // click spans can be laid over it.
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT));
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // Each image span gets a ClickableSpan over exactly the same range. The lambda captures
        // the span and the page position, so a tap reports that image's source and page.
        for (final ImageSpan image : images) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(image.getSource(), position);
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // ClickableSpan only receives taps with a link movement method. It is set only when the
        // line has images, so plain lines keep the default behaviour.
        if (images.length > 0) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tv.setText(text);
        parent.addView(tv);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout llContent;

        Holder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Receives the img source string of the tapped image and the adapter position of the page it
     * sits on.
     */
    public interface OnImageClickListener {
        void onImageClick(String imgUrl, int position);
    }
}
