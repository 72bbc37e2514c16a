// Stands in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusLinearLayout; a replacement written for this
// project (the library is only on JitPack). The app uses it as a plain LinearLayout.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {
    public RadiusLinearLayout(Context context) {
        super(context);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
