/*
 * Static helpers shared across the app, with no state of their own: builders for cache-key strings
 * and for route URIs of external map apps, window setup for dialogs, dp/sp conversion, audio and
 * image file-name checks, image URL building, recursive deletion of the video cache, holiday and
 * weekday labels, number formatting, and system intents. Each result depends only on the arguments
 * plus the Context, the R drawables and the StoragePaths and ResourceUrls constants. A few methods
 * chain: stripAudioExtension feeds isSameFileName, getHolidayName defers to isQingMingDay, and
 * clearVideoCache resolves getVideoDir and then empties it through clearDirectory,
 * deleteRecursively and deleteFile, which call one another.
 */
package com.meldelix.roadbook.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.http.ResourceUrls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类，包括缓存名称的获取等
 */
public class CommonUtils {

    /**
     * Rewrites only keys that contain "_m3u8.", so "a_m3u8.mp3" becomes "a_m3u8.m3u8" while
     * "a.mp3" comes back unchanged. Null or empty input yields "".
     */
    public static String replaceAudioExtWithM3u8(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Keys without the marker are returned as-is, whatever their extension.
        if (!key.contains("_m3u8.")) {
            return key;
        }
        // The end check is case-insensitive, but String.replace swaps every lowercase ".mp3" in
        // the key, not only the last one.
        if (key.toLowerCase().endsWith(".mp3")) {
            return key.replace(".mp3", ".m3u8");
        }
        if (key.toLowerCase().endsWith(".aac")) {
            return key.replace(".aac", ".m3u8");
        }
        return key;
    }

    /**
     * 首页标签列表的缓存名称
     */
    public static String getHomeTagCacheKey() {
        return "cache_home_tag_list";
    }

    public static String getAlbumCacheKey(int albumId) {
        // For example, album 42 gives "cache_album_42".
        return String.format("cache_album_%d", albumId);
    }

    public static String getPackageCacheKey(int packageId, int version) {
        // Both the id and the version go into the key, so package 7 at version 3
        // ("cache_package_7_3") and at version 4 are cached separately.
        return String.format("cache_package_%d_%d", packageId, version);
    }

    public static String getTripCacheKey(int tripId, String source) {
        // Source and id are joined with no separator, so source "net" with trip 12 gives
        // "cache_trip_net12".
        return String.format("cache_trip_%s%d", source, tripId);
    }

    public static String getHomeTripListCacheKey(String cursor, int fetchType) {
        return String.format("cache_home_trip_list_%s%d", cursor, fetchType);
    }

    public static String getBroadcastCacheKey(String cursor, int id, int pageSize, int type) {
        // Cursor, id, page size and type all go into the key, so each page of each query gets its
        // own cache entry.
        return String.format("cache_broad_cast_%s%d_%d_%d", cursor, id, pageSize, type);
    }

    public static void showBottomDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        // params is read from the same window and written back after the layout and gravity are
        // set.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full width and content height, pinned to the bottom edge; tapping outside the dialog
        // dismisses it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showWrapContentDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing the decor view padding lets the window shrink to its content with no default
        // inset around it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showFullWidthDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Same as showWrapContentDialog but stretched to full width, and taps outside the dialog
        // do not close it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 高德APP地图路线跳转模式
     *
     * @param srcLat  源纬度
     * @param srcLong 源经度
     * @param desLat  目的地纬度
     * @param desLong 目的地经度
     */
    public static String getAmapRouteUri(double srcLat, double srcLong, double desLat, double desLong, String name) {
        return "androidamap://route?"
                + "sourceApplication=Speed"
                + "&slat=" + srcLat
                + "&slon=" + srcLong
                + "&sname=" + "我的位置"
                + "&dlat=" + desLat
                + "&dlon=" + desLong
                + "&dname=" + name
                + "&dev=0" //isDevMode-是否偏移数据，0：不偏移；1：偏移
                + "&m=0"
                + "&t=0"
                + "&showType=1";
    }

    /**
     * 百度APP地图路线跳转模式
     *
     * @param srcLat  源纬度
     * @param srcLong 源经度
     * @param desLat  目的地纬度
     * @param desLong 目的地经度
     */
    public static String getBaiduMapDirectionUri(double srcLat, double srcLong, double desLat, double desLong, String name) {
        return "baidumap://map/direction?"
                + "origin=latlng:" + srcLat + "," + srcLong + "|name:我的位置&"
                + "destination=latlng:" + desLat + "," + desLong + "|name:" + name + "&"
                + "mode=driving";
    }

    /**
     * Compares names with any .mp3, .aac or .m3u8 suffix removed, so "x.mp3" and "x.m3u8" count as
     * the same file.
     */
    public static boolean isSameFileName(String fileName, String channelId) {
        // The reference check makes two nulls, or the same instance, match before the empty checks
        // reject them.
        if (fileName == channelId) return true;
        if (TextUtils.isEmpty(fileName)) return false;
        if (TextUtils.isEmpty(channelId)) return false;

        String flag1 = stripAudioExtension(fileName);
        String flag2 = stripAudioExtension(channelId);
        //过滤掉结尾
        if (flag1.equals(flag2)) return true;
        return false;
    }

    /**
     * Only the first matching extension in the order mp3, aac, m3u8 is handled. For example
     * "track.aac" gives "track"; an unknown ending is left in place.
     */
    public static String stripAudioExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.toLowerCase().endsWith(".mp3")) {
            return name.replace(".mp3", "");
        }
        if (name.toLowerCase().endsWith(".aac")) {
            return name.replace(".aac", "");
        }
        if (name.toLowerCase().endsWith(".m3u8")) {
            return name.replace(".m3u8", "");
        }
        return name;
    }

    public static String getDownloadPath(String filename, int tripId) {
        // The trip id is appended directly to tripAudioCacheDir, with no separator added before
        // it, and the file name goes in that trip's folder.
        return StoragePaths.tripAudioCacheDir + tripId + "/" + filename;
    }

    public static boolean isImageFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) return false;
        if (fileName.endsWith(".png")) {
            return true;
        }
        if (fileName.endsWith(".jpg")) {
            return true;
        }
        if (fileName.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }

    /**
     * 对图片的URL根据容器宽度进行裁切处理
     */
    public static String buildImageUrl(String photoKey, int containerWidth) {
        // Absolute http or https URLs are returned untouched, with no host and no query added.
        if (photoKey != null && (photoKey.startsWith("http://") || photoKey.startsWith("https://"))) {
            return photoKey;
        }
        if (photoKey != null && (photoKey.contains(".png") || photoKey.contains(".PNG") || photoKey.contains(".jpg") || photoKey.contains(".JPG"))) {
            // For keys containing .png or .jpg, a width between 1 and 1079 gives a width-limited
            // query, e.g. key "p/a.jpg" with width 720 gives FILE_HOST +
            // "p/a.jpg?imageView2/2/w/720". A width of 0 or 1080 and above uses "?imageslim"
            // instead.
            if (containerWidth != 0 && containerWidth < 1080) {
                String url = ResourceUrls.FILE_HOST + photoKey + "?imageView2/2/w/" + containerWidth;
                return url;
            } else {
                String url = ResourceUrls.FILE_HOST + photoKey + "?imageslim";
                return url;
            }
        } else {
            // Keys without a png or jpg marker get the width query for any positive width, and the
            // bare host-plus-key URL otherwise.
            if (containerWidth > 0) {
                String url = ResourceUrls.FILE_HOST + photoKey + "?imageView2/2/w/" + containerWidth;
                return url;
            } else {
                String url = ResourceUrls.FILE_HOST + photoKey;
                return url;
            }
        }
    }

    public static String getPhotoDateTime(String fileName) {
        try {
            // Returns the EXIF capture time as epoch milliseconds in a string. If the tag is
            // missing or reading fails, the current time is used instead, so a value is always
            // returned.
            ExifInterface exifInterface = new ExifInterface(fileName);
            String datetime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (datetime != null) {
                // EXIF writes dates with colons in the date part, which is why this pattern is
                // passed to DateUtils.parseToMillis.
                return "" + DateUtils.parseToMillis(datetime, "yyyy:MM:dd HH:mm:ss");
            }
            return "" + System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + System.currentTimeMillis();
    }

    /**
     * 判断邮箱格式是否正确
     */
    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }
        String str = "^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static String padZero(int number) {
        // Adds a leading zero below ten, so 5 gives "05" and 12 gives "12".
        return number < 10 ? "0" + number : "" + number;
    }

    public static int dpToPx(float dp, Context context) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5, giving 28. A null context yields 0.
        int pxValue = (int) (dp * scale + 0.5f);
        return pxValue;
    }

    public static int dpToPx(int dp, Context context) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dp * scale + 0.5f);
        return pxValue;
    }

    public static int spToPx(Context context, int sp) {
        if (context == null) {
            return 0;
        }
        // scaledDensity also includes the user's font-size setting, so the same sp value gives
        // more pixels when larger text is chosen.
        float sh = context.getResources().getDisplayMetrics().scaledDensity;
        int pxValue = (int) (sp * sh + 0.5f);
        return pxValue;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((android.support.v4.app.FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((android.support.v4.app.FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * View转换为Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        //需要先测量view的大小，然后布局我们可以通过view.buildDrawingCache()返回buildDrawingCache()生成的缓存数据，
        //所以在调用buildDrawingCache()之前的工作对整个方法来讲是不可或缺的。
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout at the origin
        // then fixes the bounds that the drawing cache renders.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 清空整个路径中的所有文件
     */
    private static void clearDirectory(File directory) throws IOException {
        // Empties the directory but keeps the directory itself. A missing path is a no-op.
        if (!directory.exists()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles gives null for a non-directory or an I/O error, and then nothing is deleted.
        if (files != null) {
            for (File cleanFile : files) {
                // The first file that cannot be deleted throws, and the rest of the listing is
                // left in place.
                deleteRecursively(cleanFile);
            }
        }
    }

    public static void clearVideoCache(Context context) throws IOException {
        // Only the folder's contents are removed; the RoadBookVideo folder itself stays.
        File dir = getVideoDir(context);
        clearDirectory(dir);
    }

    public static File getVideoDir(Context context) {
        // The path is built by string concatenation onto the app's external "RoadBook" files
        // directory.
        return new File(context.getExternalFilesDir("RoadBook") + "/RoadBookVideo");
    }

    /**
     * Deletes a file, or a directory together with everything under it.
     *
     * @param fileOrDirectory A regular file or a directory
     */
    private static void deleteRecursively(File fileOrDirectory) throws IOException {
        // Anything that is not an existing regular file is treated as a directory: its contents
        // are cleared first, because a non-empty directory cannot be removed, and then it is
        // deleted. A path that does not exist passes through both steps with no effect.
        if (fileOrDirectory.isFile() && fileOrDirectory.exists()) {
            deleteFile(fileOrDirectory);
        } else {
            clearDirectory(fileOrDirectory);
            deleteFile(fileOrDirectory);
        }
    }

    private static void deleteFile(File cleanFile) throws IOException {
        if (cleanFile.exists()) {
            // A false return from delete becomes an IOException, so a partial cleanup is reported
            // rather than ignored.
            boolean result = cleanFile.delete();
            if (!result) {
                throw new IOException(String.format("File %s can't be deleted", cleanFile.getAbsolutePath()));
            }
        }
    }

    /**
     * 是否是清明节
     *
     * @param y 年
     * @param m 月
     * @param d 日
     */
    public static boolean isQingMingDay(int y, int m, int d) {
        // Uses day = int(Y × 0.2422 + C − Y/4), where Y is the two-digit year and C is 5.59 for
        // the 1900s and 4.81 for any other century. For 2024: 24 × 0.2422 + 4.81 − 6 = 4.62, so
        // April 4; for 2023: 5.57 + 4.81 − 5 = 5.38, so April 5.
        int y1 = y / 100;
        float dateInReal = 4.81f;
        if (y1 == 19) {
            dateInReal = 5.59f;
        }
        y = y % 100;
        int leap = y / 4;
        int qingming = (int) (y * 0.2422 + dateInReal - leap);
        // The month must be 4; the computed day is compared only for April.
        if (m == 4 && d == qingming) {
            return true;
        }
        return false;
    }

    /**
     * 根据月和日判断是否是节假日
     *
     * @param y 年
     * @param m 月
     * @param d 日
     */
    public static String getHolidayName(int y, int m, int d) {
        // Months and days are 1-based. A date with no match returns the empty string.
        String holiday = "";
        if (m == 1 && d == 1) {
            holiday = "元旦";
        } else if (m == 2 && d == 14) {
            holiday = "情人节";
        } else if (m == 3 && d == 8) {
            holiday = "妇女节";
        } else if (m == 4 && d == 1) {
            holiday = "愚人节";
        } else if (m == 4 && (d == 4 || d == 5 || d == 6)) {
            if (isQingMingDay(y, m, d)) {
                holiday = "清明节";
            }
        } else if (m == 5 && d == 1) {
            holiday = "劳动节";
        } else if (m == 5 && d == 4) {
            holiday = "青年节";
        } else if (m == 6 && d == 1) {
            holiday = "儿童节";
        } else if (m == 8 && d == 1) {
            holiday = "建军节";
        } else if (m == 9 && d == 10) {
            holiday = "教师节";
        } else if (m == 10 && d == 1) {
            holiday = "国庆节";
        } else if (m == 11 && d == 11) {
            holiday = "光棍节";
        } else if (m == 12 && d == 25) {
            holiday = "圣诞节";
        }
        return holiday;
    }

    /**
     * 根据星期几进行显示周一到周日的汉字
     */
    public static String getWeekdayName(int weekday) {
        // 0 is Sunday and 1 through 6 are Monday through Saturday; any other value returns "".
        String weekdayName = "";
        if (weekday == 0) {
            weekdayName = "周日";
        } else if (weekday == 1) {
            weekdayName = "周一";
        } else if (weekday == 2) {
            weekdayName = "周二";
        } else if (weekday == 3) {
            weekdayName = "周三";
        } else if (weekday == 4) {
            weekdayName = "周四";
        } else if (weekday == 5) {
            weekdayName = "周五";
        } else if (weekday == 6) {
            weekdayName = "周六";
        }
        return weekdayName;
    }

    /**
     * 数字格式化显示规则
     * 1.整数则直接显示
     * 2.小数点一位则显示1位小数
     * 3.否则显示两位小数
     */
    public static String formatNumber(float number) {
        String format = "";
        // A whole number prints with no decimals (3.0 gives "3"). If ten times the value is whole,
        // it prints one decimal (2.5 gives "2.5"); otherwise two (2.25 gives "2.25").
        if (number == (int) number) {
            format = "" + (int) number;
        } else {
            float change = number * 10;
            if (change == (int) change) {
                format = String.format("%.1f", number);
            } else {
                format = String.format("%.2f", number);
            }
        }
        return format;
    }

    /**
     * 距离格式化显示，大于1000米时以公里显示
     */
    public static String formatDistance(float meters) {
        // Strictly above 1000 m switches to km with one decimal, so 1534 gives "1.5km" while
        // exactly 1000 stays "1000m". Metre values are truncated, so 999.9 gives "999m".
        if (meters > 1000.0f) {
            return String.format("%.1f", meters / 1000.0f) + "km";
        }
        return (int) meters + "m";
    }

    /**
     * 数字格式化显示规则，针对大于100以及大于1000的按一定规则展示
     *
     * @param number 待展示的原始数字
     *               注意：该接口会吃掉小部分数字
     */
    public static String formatCount(int number) {
        String format = "";
        // Above 1000 shows thousands with one decimal and no unit, so 2345 gives "2.3".
        if (number > 1000) {
            float floatNumber = (float) number;
            format = String.format("%.1f", floatNumber / 1000);
        } else if (number > 100) {
            // 101 to 1000 round down to a multiple of 50, so 237 gives "200".
            int integerNumber = number / 50 * 50;
            format = "" + integerNumber;
        } else if (number < 10) {
            // Anything below 10, including zero and negatives, shows "现在" instead of a number.
            format = "现在";
        } else {
            // 10 to 100 round down to a multiple of 10, so 57 gives "50".
            int integerNumber = number / 10 * 10;
            format = "" + integerNumber;
        }
        return format;
    }

    /**
     * 检测应用是否已经安装 true：已安装，false：未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Reads every installed package visible to the app and checks whether the exact name is
        // among them.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pn = packages.get(i).packageName;
                list.add(pn);
            }
        }
        return list.contains(packageName);
    }

    /**
     * 跳转手机设置中应用详情界面
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SDK 9 and above open the details screen through a package: URI. SDK 8 and below target
        // the settings component directly and pass the package name as an extra, so each SDK level
        // gets one branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * 打开应用市场中本应用的详情页
     */
    public static Intent getMarketIntent(Context context) {
        // The intent is only built, not started. The market: URI needs an installed app that
        // handles it, or startActivity on the intent throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    /**
     * 判断字符串是否为纯数字，比如：123456
     */
    public static boolean isDigits(String str) {
        // The star allows zero digits, so an empty string also returns true.
        String templmolie = "[0-9]*";
        Pattern p = Pattern.compile(templmolie);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 根据驾驶动作类型获取对应的图标，未知类型使用默认图标
     */
    public static int getDriveActionIcon(int action) {
        // Action 0, the unlisted values 10 and 19, and every other unlisted value all share the
        // drive_9 icon.
        switch (action) {
            case 0:
                return R.drawable.default_action_drive_9;
            case 1:
                return R.drawable.default_action_drive_1;
            case 2:
                return R.drawable.default_action_drive_2;
            case 3:
                return R.drawable.default_action_drive_3;
            case 4:
                return R.drawable.default_action_drive_4;
            case 5:
                return R.drawable.default_action_drive_5;
            case 6:
                return R.drawable.default_action_drive_6;
            case 7:
                return R.drawable.default_action_drive_7;
            case 8:
                return R.drawable.default_action_drive_8;
            case 9:
                return R.drawable.default_action_drive_9;
            case 11:
                return R.drawable.default_action_drive_11;
            case 12:
                return R.drawable.default_action_drive_12;
            case 13:
                return R.drawable.default_action_drive_13;
            case 14:
                return R.drawable.default_action_drive_14;
            case 15:
                return R.drawable.default_action_drive_15;
            case 16:
                return R.drawable.default_action_drive_16;
            case 17:
                return R.drawable.default_action_drive_17;
            case 18:
                return R.drawable.default_action_drive_18;
            case 20:
                return R.drawable.default_action_drive_20;
            default:
                return R.drawable.default_action_drive_9;
        }
    }

    public static String nullToEmpty(String value) {
        // Null and "" both become "", so callers never get null back.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
