/*
 * Decodes a resource bitmap and returns it stretched to exactly 120 by 120 pixels with filtering,
 * whatever the source aspect ratio.
 */
package com.fenvorix.gzk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** 统一处理图标解码与缩放
 */
public class IconLoader {
    public static Bitmap loadScaledBitmap(Resources res, int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(res, resId);
        return Bitmap.createScaledBitmap(bmp, 120, 120, true);
    }
}
