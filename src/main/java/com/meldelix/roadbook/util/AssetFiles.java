/*
 * Locates or creates a writable folder for speech model files and copies bundled assets into it.
 * getModelDir prefers a folder under StoragePaths.roadBookDir and falls back to the app's external
 * files folder, both created through ensureDir; copyAsset then streams an asset to an absolute
 * path.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.meldelix.roadbook.app.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFiles {
    public static String getModelDir(Context context) {
        String modelFolderName = "baiduTTS";
        String modelDir = StoragePaths.roadBookDir + modelFolderName;
        // The folder name is appended with no separator, so roadBookDir must end with one for the
        // folder to sit inside it.
        if (!ensureDir(modelDir)) {
            modelDir = context.getExternalFilesDir(modelFolderName).getAbsolutePath();
            if (!ensureDir(modelDir)) {
                throw new RuntimeException("create model resources dir failed :" + modelDir);
            }
        }

        return modelDir;
    }

    public static void copyAsset(AssetManager assetManager, String srcRelativePath, String dstAbsolutePath, boolean forceOverwrite)
            throws IOException {
        File file = new File(dstAbsolutePath);
        // An existing file is kept as is unless forceOverwrite is true.
        if (!forceOverwrite && file.exists()) {
            return;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(srcRelativePath);
            os = new FileOutputStream(dstAbsolutePath);
            byte[] buffer = new byte[1024];
            int length = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((length = is.read(buffer, 0, buffer.length)) >= 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            // The nested finally still closes the input stream if closing the output throws.
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    /**
     * 确保本地存在能访问的该目录，返回是否成功。（注意读写权限）
     */
    public static boolean ensureDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }
}
