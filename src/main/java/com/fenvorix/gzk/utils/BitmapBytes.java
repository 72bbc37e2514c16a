package com.fenvorix.gzk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytes {

    /**
     *  将 Bitmap 对象转换为 PNG 格式的字节数组，并可以选择是否回收原始的 Bitmap 对象。
     *
     * @param bitmap  要转换的 bitmap
     * @param recycleBitmap   是否回收 bitmap
     * @return PNG 格式的字节数组
     */

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycleBitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100,baos);
        // Recycling comes after compress, which still needs the pixels; with true the caller must
        // not use bitmap afterwards.
        if (recycleBitmap){
            bitmap.recycle();
        }
        byte[] bitmapData = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes are already copied out.
            baos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmapData;
    }
}
