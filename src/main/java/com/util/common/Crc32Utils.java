/*
 * Computes CRC32 checksums of a whole file, a byte array or a slice of one, each with a fresh
 * java.util.zip.CRC32.
 */
package com.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Static helpers for CRC32 checksum.
 */
public final class Crc32Utils {

    public static long checksumFile(File f) throws IOException {
        // The stream is opened before the try, so a missing file throws to the caller. Read errors
        // inside the loop are printed and swallowed, and the checksum then covers only the bytes
        // read so far.
        FileInputStream fis = new FileInputStream(f);

        byte[] b = new byte[64*1024];
        CRC32 crc32 = new CRC32();
        try {
            while (true) {
                int bytesRead = fis.read(b);
                if (bytesRead == -1) {
                    break;
                }
                crc32.update(b, 0, bytesRead);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            fis.close();
        }

        return crc32.getValue();
    }

    public static long checksum(byte[] source) {
        return checksum(source, 0, source.length);
    }

    public static long checksum(byte[] source, int start, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(source, start, count);
        return crc32.getValue();
    }

}
