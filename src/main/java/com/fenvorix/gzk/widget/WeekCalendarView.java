/*
 * Shows one Monday-to-Sunday week at a time between a minimum and a maximum day. setDateRange must
 * run first: it cuts both bounds to midnight, selects the maximum and opens the week that contains
 * it. The arrow buttons move weekStart by seven days, and tapping a day inside the range selects
 * it and reports it as yyyy-MM-dd. After every change, render redraws the month label and all
 * seven cells from weekStart, minDate, maxDate and selected.
 */
package com.fenvorix.gzk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvorix.gzk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 按周显示的日历：上方为月份和前后翻周按钮，下方为周一到周日。
 * 只能选 setDateRange 范围内的日期，点击后回调 yyyy-MM-dd。
 */
public class WeekCalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private final TextView tvMonth;
    /**
     * One cell per weekday, index 0 for Monday through 6 for Sunday, matching WEEK_NAMES and the
     * day offsets added to weekStart.
     */
    private final TextView[] dayViews = new TextView[7];
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Always a Monday at midnight once set. It is null until setDateRange runs, which the click
     * handlers check.
     */
    private Calendar weekStart;
    private Calendar selected;
    private OnTimeClickListener onTimeClickListener;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = createText("‹", 22);
        tvMonth = createText("", 16);
        TextView next = createText("›", 22);
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout days = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            final int index = i;
            dayViews[i] = createText("", 14);
            dayViews[i].setPadding(0, 12, 0, 12);
            dayViews[i].setOnClickListener(v -> onDayClick(index));
            days.addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        prev.setOnClickListener(v -> moveWeek(-7));
        next.setOnClickListener(v -> moveWeek(7));
    }

    private TextView createText(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setText(text);
        return tv;
    }

    /**
     * 设置可选日期范围，显示并选中 max 所在的那一天（不回调）
     */
    public void setDateRange(Calendar min, Calendar max) {
        // dayOf strips the time so that before, after and equals compare whole days. Without it, a
        // min carrying an afternoon time would make its own day count as before the range.
        minDate = dayOf(min);
        maxDate = dayOf(max);
        selected = dayOf(max);
        weekStart = mondayOf(maxDate);
        render();
    }

    public void setOnTimeClickListener(OnTimeClickListener listener) {
        this.onTimeClickListener = listener;
    }

    private void moveWeek(int days) {
        if (weekStart == null) {
            return;
        }
        Calendar target = (Calendar) weekStart.clone();
        target.add(Calendar.DAY_OF_MONTH, days);
        Calendar targetEnd = (Calendar) target.clone();
        targetEnd.add(Calendar.DAY_OF_MONTH, 6);
        // 整周都在范围外时不翻页
        if (targetEnd.before(minDate) || target.after(maxDate)) {
            return;
        }
        weekStart = target;
        render();
    }

    private void onDayClick(int index) {
        if (weekStart == null) {
            return;
        }
        Calendar day = (Calendar) weekStart.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        // Taps on days outside the range are ignored, leaving the selection and the listener
        // untouched.
        if (day.before(minDate) || day.after(maxDate)) {
            return;
        }
        selected = day;
        render();
        if (onTimeClickListener != null) {
            // The pattern pads month and day to two digits.
            onTimeClickListener.onTimeClick(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        }
    }

    private void render() {
        // The label follows the Monday, so a week that crosses into a new month shows the earlier
        // month.
        tvMonth.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(weekStart.getTime()));
        for (int i = 0; i < 7; i++) {
            Calendar day = (Calendar) weekStart.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            TextView tv = dayViews[i];
            tv.setText(WEEK_NAMES[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            boolean enabled = !day.before(minDate) && !day.after(maxDate);
            // equals works because selected and each day both come from dayOf or from clones of
            // weekStart, all at midnight in the default time zone.
            boolean isSelected = day.equals(selected);
            tv.setEnabled(enabled);
            tv.setSelected(isSelected);
            tv.setBackgroundColor(isSelected ? getResources().getColor(R.color.colorPrimary) : Color.TRANSPARENT);
            // Selection wins over disabled for colour: white text on the primary colour, otherwise
            // normal text for days in range and gray for the rest.
            tv.setTextColor(getResources().getColor(isSelected ? R.color.white : enabled ? R.color.text_normal : R.color.gray));
        }
    }

    private static Calendar dayOf(Calendar c) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private static Calendar mondayOf(Calendar c) {
        Calendar monday = (Calendar) c.clone();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so (value + 5) % 7 is the number of days
        // since Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        int offset = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DAY_OF_MONTH, -offset);
        return monday;
    }

    public interface OnTimeClickListener {
        void onTimeClick(String date);
    }
}
