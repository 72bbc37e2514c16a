/*
 * Builds styled text in segments: append stages a segment, setFontSize and setBold mark it, and
 * the segment is committed with its spans only when the next append or create runs. Order matters:
 * the style setters apply to the most recent append, and a setter called before any append is
 * reset by the first append.
 */
package com.fenvorix.gzk.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

/**
 * 富文本拼接：append 一段文字后，setFontSize/setBold 作用于这一段，最后 create
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    /**
     * -1 means no size span is applied.
     */
    private int fontSize = -1;
    private boolean fontSizeIsDp;
    private boolean bold;

    public SpanUtils append(CharSequence text) {
        applyLast();
        this.text = text;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        this.fontSize = size;
        this.fontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        this.bold = true;
        return this;
    }

    public CharSequence create() {
        applyLast();
        // The pending segment is committed first; create with nothing appended returns an empty
        // builder.
        return builder;
    }

    private void applyLast() {
        // With nothing staged, only the reset below runs.
        if (text != null) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (fontSize != -1) {
                // Spans cover only this segment's range, e.g. appending "cd" after "ab" styles
                // 2..4. EXCLUSIVE_EXCLUSIVE keeps later appended text from inheriting the style.
                builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Reset so the next segment starts plain.
        text = null;
        fontSize = -1;
        bold = false;
    }
}
