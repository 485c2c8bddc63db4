/*
 * Measures, formats and clears the app's cached data: Glide's disk and memory caches plus three
 * app folders on external storage. getFolderSize and formatSize together turn a directory tree
 * into a readable size. clearAllCaches drives the Glide calls and the recursive deleteFiles. The
 * measuring and clearing methods catch and print their own exceptions, so a failure can leave the
 * cache partly cleared instead of reaching the caller.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File f) throws Exception {
        // File sizes are summed, and subdirectories are added through recursion. If listing
        // throws, the exception is printed and the sum gathered so far is returned. A plain file
        // or a missing path yields 0, because listFiles returns null for both.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i] != null) {
                        if (flist[i].isDirectory()) {
                            size = size + getFolderSize(flist[i]);
                        } else {
                            size = size + flist[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double size) {
        String fileSizeString = "";
        // Each step divides by 1024 and stops at the first unit below 1. For example, 1536 bytes
        // gives 1.5 KB, printed as 1.50KB, while 500 bytes gives 500.0B because the byte case
        // skips rounding.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            fileSizeString = size + "B";
            return fileSizeString;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form, so rounding
            // to two places works on the printed value rather than on the binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        // Sizes of 1024 GB and above are shown in TB; this branch builds the BigDecimal from the
        // double directly.
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
        return fileSizeString;
    }

    public static void clearGlideCache(final Context context) {
        try {
            // On the main thread the disk clear runs on a new background thread and this method
            // returns before it finishes; off the main thread it runs synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在子线程调用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearGlideMemory(Context context) {
        try {
            // Called from any other thread, this leaves the memory cache untouched and reports
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在主线程调用
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFiles(String path, boolean clearSelf) {
        // Children are deleted depth first with clearSelf true, so a directory is emptied before
        // its own removal is tried.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File temp : files) {
                            if (temp != null) {
                                deleteFiles(temp.getAbsolutePath(), true);
                            }
                        }
                    }
                }
                if (clearSelf) {
                    // A directory that still has entries after the recursion, because some child
                    // could not be deleted, is kept.
                    if (file.isDirectory() && file.listFiles().length > 0) {
                        return;
                    }
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearAllCaches(Context context) {
        try {
            clearGlideCache(context);
            clearGlideMemory(context);
            // The Glide folder is removed along with its directory, while the two RoadBook folders
            // are only emptied, so they remain for later writes.
            String glidePath = context.getExternalCacheDir() + "/image_manager_disk_cache";
            String cachePath = context.getExternalFilesDir("RoadBook").getAbsolutePath();
            String sdCachePath = Environment.getExternalStorageDirectory().getPath() + "/RoadBook";
            deleteFiles(glidePath, true);
            deleteFiles(cachePath, false);
            deleteFiles(sdCachePath, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
