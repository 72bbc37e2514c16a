// Stands in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusEditText; a replacement written for this
// project (the library is only on JitPack). The app uses it as a plain EditText.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {
    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
