/*
 * Empties and measures four app storage areas: the internal cache dir, the external cache dir, the
 * files dir and Glide's photo cache dir. clearAllCaches removes their contents through the
 * recursive deleteFilesIn, while the dirs themselves are kept. getCacheSize sums the same four
 * with calculateDirSize and turns the byte total into text with formatSize.
 */
package com.fenvorix.gzk.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

    public static void clearAllCaches(Context context) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearFilesDir(context);
        clearGlideCache(context);
    }

    public static void clearInternalCache(Context context) {
        File cacheDir = context.getCacheDir();

        deleteFilesIn(cacheDir);
    }

    public static void clearExternalCache(Context context) {
        // The external cache is cleared only when external storage reports as mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File cacheDir = context.getExternalCacheDir();

            deleteFilesIn(cacheDir);
        }
    }

    /**
     * Goes beyond cache: everything the app stored in its private files directory is removed.
     */
    public static void clearFilesDir(Context context) {
        File filesDir = context.getFilesDir();

        deleteFilesIn(filesDir);
    }

    public static void clearGlideCache(Context context) {
        File glideCacheDir = Glide.getPhotoCacheDir(context);

        deleteFilesIn(glideCacheDir);
    }

    /**
     * Subdirectories are emptied first, since File.delete removes files and empty directories only;
     * failed deletes are ignored.
     */
    private static void deleteFilesIn(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                // A plain file fails the isDirectory test, so this call returns at once and the
                // file is deleted directly below.
                deleteFilesIn(file);
                file.delete();
            }
        }
    }

    /**
     * An exception escaping the sizing calls gives "0KB"; the external dir is sized whether or not
     * storage is mounted.
     */
    public static String getCacheSize(Context context) {

        try {
            long internal = calculateDirSize(context.getCacheDir());

            long external = calculateDirSize(context.getExternalCacheDir());

            long files = calculateDirSize(context.getFilesDir());

            long glide = calculateDirSize(Glide.getPhotoCacheDir(context));

            long total = internal + external + files + glide;
            return formatSize(total);
        } catch (Exception e) {

            return "0KB";
        }
    }

    public static long calculateDirSize(File dir) {

        long size = 0;
        try {
            // A null dir or null listing throws inside the try, and the method returns what was
            // summed before that, which for a null dir is 0.
            File[] flist = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + calculateDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 per unit and rounds half-up to two decimals. 500 gives "500.0B" because size
     * is a double, 1536 gives 1.5 and so "1.50KB", and 5242880 gives "5.00MB".
     */
    public static String formatSize(double size) {

        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Here the BigDecimal is built from the double itself rather than its string form, so
        // rounding starts from the exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
