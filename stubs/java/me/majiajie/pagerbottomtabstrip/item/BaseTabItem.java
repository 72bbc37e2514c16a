// Stands in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.item.BaseTabItem; a
// replacement written for this project: one tab of the bar, drawn checked or not.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
