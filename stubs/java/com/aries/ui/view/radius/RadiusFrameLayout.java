// Stands in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusFrameLayout; a replacement written for this
// project (the library is only on JitPack). The app uses it as a plain FrameLayout.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadiusFrameLayout extends FrameLayout {
    public RadiusFrameLayout(Context context) {
        super(context);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
