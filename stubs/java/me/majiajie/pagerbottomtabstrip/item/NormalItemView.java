// Stands in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.item.NormalItemView; a
// replacement written for this project: an icon over a title, in default or checked look.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {
    private final ImageView mIcon;
    private final TextView mTitle;
    private int mDefaultDrawable, mCheckedDrawable;
    private int mDefaultTextColor = 0x56000000, mCheckedTextColor = 0xFF009688;
    private boolean mChecked;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mIcon = new ImageView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        box.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextSize(12);
        box.addView(mTitle);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        setChecked(mChecked);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }
}
