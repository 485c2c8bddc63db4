/*
 * Builds a key string by shifting each character of a fixed text by successive decimal digits of
 * e, one digit per character, through applyShift.
 */
package com.meldelix.roadbook.util;

import java.util.ArrayList;
import java.util.List;

public class CipherUtils {
    public static String buildKey() {
        double time = 6.6260693;
        String timeStr = "speed" + time;

        List<Integer> keys = new ArrayList<>();

        double e = 2.718281828459045;

        // 依次取 e 的各位数字作为每个字符的偏移量
        for (int i = 0; i < timeStr.length(); i++) {
            Integer num = ((int) e);
            keys.add(num);
            // Dropping the integer part and multiplying by ten moves the next digit into the units
            // place.
            e = (e - num) * 10;
        }
        return applyShift(timeStr, keys);
    }

    public static String applyShift(String timeStr, List<Integer> keys) {
        StringBuilder sb = new StringBuilder();
        // keys is as long as timeStr here, so charAt stays in range.
        for (int i = 0; i < keys.size(); i++) {
            Integer shift = keys.get(i);
            char originalChar = timeStr.charAt(i);
            char newChar = (char) (originalChar + shift);
            sb.append(newChar);
        }
        return sb.toString();
    }
}
