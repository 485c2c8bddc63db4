/*
 * Helpers that turn bitmaps and streams into byte arrays: JPEG output shrunk by stepping or
 * binary-searching the quality, PNG output, and plain stream reading, plus a timestamp suffix for
 * names. The two JPEG methods recompress the whole bitmap into one reused buffer for each quality
 * they try, so cost grows with the number of attempts.
 */
package com.meldelix.roadbook.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.logging.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils2 {
    /**
     * 返回路径名，追加时间戳
     */
    public static String appendTimestamp(String path) {
        // Null gives just the millisecond timestamp; otherwise the timestamp is appended with no
        // separator.
        if (path == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return path + System.currentTimeMillis();
    }

    /**
     * 输出图片为byte[],并限制图片大小
     *
     * @param bitmap
     * @param maxKb  图片大小限制为 n*1024
     * @return
     */
    public static byte[] compressToMaxKb(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        int offset = 10;
        // Qualities tried are 90, 80 … 20; e.g. maxKb 100 stops at the first result of at most
        // 102400 bytes, and if none fits, the quality-20 output is returned. The logged options is
        // one step below the last quality used, or 90 when quality 100 already fits.
        while (baos.toByteArray().length > maxKb * 1024 && options != 10) {
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options = options - offset;
        }
        Logger.log("options=====" + options);

        return baos.toByteArray();
    }

    public static byte[] compressToSize(Bitmap bitmap, long size, boolean recycleWhenFinish) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        Log.e("ShareUtils", "compressByQuality: " + baos.toByteArray().length);

        // Quality 100 is kept if it fits; otherwise quality 0 is tried, and if even that is not
        // below size it is returned as is.
        if (baos.size() > size) {
            int min = 0;
            int max = 100;
            int sum = 0;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if (baos.size() < size) {
                // Binary search over quality 0 to 100; an exact byte match stops early and keeps
                // that output.
                while (min < max) {
                    sum = (min + max) / 2;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, sum, baos);
                    if (baos.size() == size) {
                        break;
                    } else if (baos.size() > size) {
                        max = sum - 1;
                    } else {
                        min = sum + 1;
                    }
                }
                // When the last probe was too large, the output is rebuilt at min rather than
                // keeping that oversized result.
                if (max == sum - 1) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, min, baos);
                }
            }
        }
        byte[] toByteArray = baos.toByteArray();
        // Recycling happens only on request and only after the bytes are copied out.
        if (recycleWhenFinish && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return toByteArray;

    }

    /**
     * bitmap转byte[]
     */
    public static byte[] bitmapToPngBytes(Bitmap bit, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // PNG ignores the quality value; recycling follows compress, so the pixels are already
        // encoded.
        if (isRecycle) {
            bit.recycle();
        }
        byte[] bitArray = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitArray;
    }

    public static byte[] readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int b = -1;
            // Reads one byte per call until -1; any exception yields null, and the input stream is
            // left open.
            while ((b = inputStream.read()) != -1) {
                bout.write(b);
            }
            byte[] datas = bout.toByteArray();
            bout.close();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
