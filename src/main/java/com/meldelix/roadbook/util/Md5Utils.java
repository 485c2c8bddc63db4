/*
 * Returns a 16-character hex string cut from the MD5 digest of a string.
 */
package com.meldelix.roadbook.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Utils {
    /**
     * 计算MD5值，返回其中的16位字符串
     */
    public static String shortMd5(String str) {

        String result = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across devices.
            instance.update(str.getBytes());
            result = toHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        // The 16-byte digest always renders as 32 hex chars, so the middle 16, bytes 4 to 11, are
        // returned.
        if (32 == result.length()) {
            return result.substring(8, 24);
        } else {
            return result.substring(0, 16);
        }

    }

    /**
     * 生成16进制字符串
     */
    private static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Negative bytes gain 256 to reach 0 to 255, e.g. -1 becomes 255 and "ff"; values
            // under 16 get a leading zero, e.g. 10 becomes "0a".
            int unsignedByte = (int) b[i];
            if (unsignedByte < 0) {
                unsignedByte = 256 + unsignedByte;
            }
            if (unsignedByte < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(unsignedByte));
        }
        return sb.toString();
    }
}
