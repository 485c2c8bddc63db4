/*
 * Decodes drawable resources and shrinks image files. Compression decodes once for bounds, picks a
 * power-of-two sample size, decodes the pixels, rotates them upright from EXIF, and writes them
 * out as a JPEG temp file. Every failure path hands back the input file instead.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapUtils2 加上解码资源和压缩图片文件
 */
public class BitmapUtils extends BitmapUtils2 {

    /**
     * Holder for the compression outcome; file starts as the input file and is replaced only after
     * the JPEG is written.
     */
    public static class CompressResult {
        public File file;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 把图片缩到最长边不超过 maxSize，按 path 的 EXIF 方向摆正，存为临时 JPEG；失败时返回原文件
     */
    public static CompressResult compress(File file, String path, int maxSize) {
        CompressResult result = new CompressResult();
        result.file = file;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For example, a 4000x3000 image with
        // maxSize 1280 goes 4000, then 2000, then 1000, ending at 4 and decoding to about
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        // The second decode loads the real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // An unreadable image leaves result.file as the original file.
        if (bitmap == null) {
            return result;
        }
        FileOutputStream out = null;
        try {
            // Orientation is read from path, not from file, so path must point to the image
            // carrying the EXIF data.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Creates a new rotated bitmap with filtering; width and height swap for 90 and
                // 270 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Goes to the default temp directory under a "compress" prefix; this or any other
            // IOException here keeps the original file as the result.
            File target = File.createTempFile("compress", ".jpg");
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // Set only after the JPEG is written at quality 80.
            result.file = target;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
