/*
 * Glide transformation that rounds bitmap corners with a radius of 6 dp, converted to pixels once
 * in the constructor. Equality, hash and disk cache key all include that pixel radius. Transforms
 * built on screens of different density are therefore cached separately, while transforms with
 * equal radii share entries.
 */
package com.fenvorix.gzk.widget.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换（半径 6dp），放在 CenterCrop 之后使用
 */
public class ImageTransform extends BitmapTransformation {

    private static final String ID = "com.fenvorix.gzk.widget.transform.ImageTransform";
    private final int radius;

    public ImageTransform(Context context) {
        // Example: at density 2.75 this is round(16.5) = 17 px.
        radius = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform && ((ImageTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // putInt writes the radius as four big-endian bytes after the ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
