// Stands in for zzhoujay's RichText (com.zzhoujay.richtext.RichText); a replacement written for
// this project, since the library is not served. Only the set-up and clean-up that ZkhcApp makes
// exist: the app renders no rich text, so no RichText instance is ever bound to a tag.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    /** 建立图片缓存目录（应用缓存目录下的 richText） */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    /** 回收与 tag 绑定的实例；本应用从不创建实例，故无事可做 */
    public static void clear(Object tag) {
    }
}
