/*
 * Formats and parses dates and durations as strings. Parsing and most formatting build a new
 * SimpleDateFormat from the given pattern on each call, in the device's default time zone and
 * locale, while formatNow assembles its text from Calendar fields and recognizes only three
 * pattern keys. Duration formatters take whole seconds and pad fields through zeroPad.
 */
package com.meldelix.roadbook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String FORMAT_DATETIME_CN = "yyyy年MM月dd日 HH:mm:ss";
    public static String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static String FORMAT_DATE_CN = "yyyy年MM月dd日";
    public static String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * Same pattern as FORMAT_DATE, so formatNow treats either constant as the dashed date key.
     */
    public static String FORMAT_DATE_DASH = "yyyy-MM-dd";
    public static String FORMAT_MINUTE_DASH = "yyyy-MM-dd HH:mm";

    public static String YEAR_MONTH_KEY = "YEAR_MONTH";
    private static SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat secondDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String zeroPad(int value) {
        // Only 0 to 9 get a leading zero; e.g. 7 gives "07", 12 gives "12", -3 gives "-3".
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return "" + value;
        }
    }

    public static long parseToMillis(String s, String type) throws ParseException {
        // A fresh formatter per call keeps SimpleDateFormat, which is not thread-safe, out of
        // shared use; text that does not match throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.parse(s).getTime();
    }

    public static String formatMillis(long millis, String type) {
        Date date = new Date(millis);
        return new SimpleDateFormat(type).format(date);
    }

    public static String formatDate(Date date, String type) {
        SimpleDateFormat sim = new SimpleDateFormat(type);
        return sim.format(date);
    }

    public static String formatDuration(int second) {
        String time;
        if (second <= 0) {
            return "00:00:00";
        }
        // Under an hour the hour field is fixed at 00; e.g. 125 gives "00:02:05".
        if ((second / 60) < 60) {
            time = "00:" + zeroPad(second / 60) + ":" + zeroPad(second % 60);
        } else if (second / 60 / 60 > 99) {
            return "99:59:59";
        } else {
            // E.g. 3725: hour = 1, min = 62 - 60 = 2, sec = 3725 - 3600 - 120 = 5, giving
            // "01:02:05".
            int hour = (second / 60) / 60;
            int min = second / 60 - hour * 60;
            int sec = second - hour * 3600 - min * 60;
            time = zeroPad(hour) + ":" + zeroPad(min) + ":" + zeroPad(sec);
        }
        return time;
    }

    public static String formatShortDuration(int second) {
        String time;
        if (second <= 0) {
            return "00:00";
        }
        // Under an hour only minutes and seconds are shown, e.g. 125 gives "02:05", while longer
        // spans use three fields and clamp like formatDuration.
        if ((second / 60) < 60) {
            time = zeroPad(second / 60) + ":" + zeroPad(second % 60);
        } else if (second / 60 / 60 > 99) {
            return "99:59:59";
        } else {
            int hour = (second / 60) / 60;
            int min = second / 60 - hour * 60;
            int sec = second - hour * 3600 - min * 60;
            time = hour > 0 ? zeroPad(hour) + ":" + zeroPad(min) + ":" + zeroPad(sec) : zeroPad(min) + ":" + zeroPad(sec);
        }
        return time;
    }

    public static String formatChineseDuration(int second) {
        String time;
        if (second <= 0) {
            return "00小时00分";
        }
        // Minutes are not padded here; e.g. 125 gives "2分钟" and 3725 gives "1小时2分", with no upper
        // clamp.
        if ((second / 60) < 60) {
            time = (second / 60) + "分钟";
        } else {
            int hour = (second / 60) / 60;
            int min = second / 60 - hour * 60;
            time = hour > 0 ? (hour + "小时" + min + "分") : (min + "分钟");
        }
        return time;
    }

    public static String formatNow(String type) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; any type other than the three keys gives an
        // empty string.
        if (type.equals(YEAR_MONTH_KEY)) {
            return "" + now.get(Calendar.YEAR) + "-" + padTwoDigits((now.get(Calendar.MONTH) + 1));
        }

        if (type.equals(FORMAT_DATE_DASH)) {
            return "" + now.get(Calendar.YEAR) + "-" + padTwoDigits((now.get(Calendar.MONTH) + 1)) + "-"
                    + padTwoDigits(now.get(Calendar.DAY_OF_MONTH));
        }
        if (type.equals(FORMAT_MINUTE_DASH)) {
            return "" + now.get(Calendar.YEAR) + "-" + padTwoDigits((now.get(Calendar.MONTH) + 1)) + "-"
                    + padTwoDigits(now.get(Calendar.DAY_OF_MONTH)) + " " + padTwoDigits(now.get(Calendar.HOUR_OF_DAY))
                    + ":" + padTwoDigits(now.get(Calendar.MINUTE));
        }
        return "";
    }

    public static String padTwoDigits(int data) {
        return data > 9 ? "" + data : "0" + data;
    }

    public static String formatTomorrow(String type) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date());
        // Adding to DAY_OF_MONTH rolls over month and year ends.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat simple = new SimpleDateFormat(type);

        return simple.format(tomorrow.getTime());
    }


    public static String formatYesterday(String type) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat simple = new SimpleDateFormat(type);

        return simple.format(yesterday.getTime());
    }

    public static String todayWeekday() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date());

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index passed on is 0 to 6
        // starting at Sunday; the variable holds today despite its name.
        int i = tomorrow.get(Calendar.DAY_OF_WEEK) - 1;
        return CommonUtils.getWeekdayName(i);
    }

    public static String tomorrowWeekday() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date());
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        int i = tomorrow.get(Calendar.DAY_OF_WEEK) - 1;
        return CommonUtils.getWeekdayName(i);
    }
}
