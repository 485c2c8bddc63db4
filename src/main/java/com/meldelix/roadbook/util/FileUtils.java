/*
 * Reads a whole file into a UTF-8 string, and writes a string to a file as UTF-8, replacing
 * earlier content. Both methods print and swallow exceptions instead of throwing them.
 */
package com.meldelix.roadbook.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 读取文件
     */
    public static String readFile(String path) {

        File file = new File(path);

        // The file is copied in 10 KB chunks into a growing in-memory buffer and decoded once at
        // the end, so a multi-byte character split across a chunk edge still decodes correctly.
        byte[] buffer = new byte[10240];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            FileInputStream input = new FileInputStream(file);
            int n;

            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            buffer = output.toByteArray();

            return new String(buffer, "UTF-8");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // null tells the caller that the file was missing or unreadable.
        return null;
    }

    /**
     * Replaces the file's content, and creates only the last level of the folder path.
     */
    public static void writeFile(String path, String fileName, String content) {
        File dir = new File(path);
        if (!dir.exists()) {
            // When a parent folder is also absent, mkdir fails silently and the FileOutputStream
            // below throws, which is only printed.
            dir.mkdir();
        }

        FileOutputStream outStream = null;

        try {
            File file = new File(path, fileName);
            outStream = new FileOutputStream(file);

            outStream.write(content.getBytes("utf-8"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
