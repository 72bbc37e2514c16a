// Stands in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusTextView; a replacement written for this
// project (the library is only on JitPack). The app uses it as a plain TextView.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RadiusTextView extends TextView {
    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
