// Stands in for AriesHoo UIWidget's com.aries.ui.widget.BasisDialog; a replacement written for
// this project (the library is only on JitPack): a title-less Dialog with a dim setter.
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

@SuppressWarnings("unchecked")
public class BasisDialog<T extends BasisDialog> extends Dialog {
    public BasisDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 背后变暗的程度，0 不暗，1 全黑 */
    public T setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return (T) this;
    }
}
