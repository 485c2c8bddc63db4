/*
 * Checks shared formatting helpers and model predicates with fixed inputs. The helpers are
 * DateUtils durations and dates, CommonUtils numbers, distances, image URLs and audio names. The
 * rest covers road and point predicates, order and route expiry, PayResult parsing, FileUtils
 * rewrites, and TripStatLogger persistence. The last two tests use the application's
 * TripStatLogger, then build new TripStatLogger instances to show which state survives a restart.
 * TemporaryFolder gives the file test a directory that JUnit deletes after the test.
 */
package com.meldelix.roadbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.AlbumModel;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.triplog.TripLogItem.AudioLogStatus;
import com.meldelix.roadbook.model.triplog.TripLogItem.AudioLogType;
import com.meldelix.roadbook.model.triplog.TripLogModel;
import com.meldelix.roadbook.model.triplog.TripStatLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 各页面共用的工具与模型判断：时间、金额、距离、图片地址、音频名、订单/线路状态、行程日志 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * One hour in milliseconds, 3,600,000; the L keeps later sums with currentTimeMillis in long.
     */
    private static final long HOUR = 3600 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 音频时长：不足一小时补 "00:"，短格式省去小时，超过 99 小时封顶；导航时长用中文 */
    @Test
    public void durations() {
        // Durations are in seconds: 125 is 2 min 5 s, and 3725 is 1 h 2 min 5 s.
        assertEquals("00:00:00", DateUtils.formatDuration(0));
        assertEquals("00:02:05", DateUtils.formatDuration(125));
        assertEquals("01:02:05", DateUtils.formatDuration(3725));
        // 100 × 3600 + 5 = 360005 seconds, which is more than 99 hours, so the output is capped at
        // 99:59:59 instead of 100:00:05.
        assertEquals("99:59:59", DateUtils.formatDuration(100 * 3600 + 5));
        // The short form drops the hour field only when it is zero, so 3725 still shows hours.
        assertEquals("02:05", DateUtils.formatShortDuration(125));
        assertEquals("01:02:05", DateUtils.formatShortDuration(3725));
        // The Chinese form drops seconds: 125 shows only minutes, and 3725 shows hours and
        // minutes.
        assertEquals("2分钟", DateUtils.formatChineseDuration(125));
        assertEquals("1小时2分", DateUtils.formatChineseDuration(3725));
    }

    /** 订单、酒店日期：毫秒与日期串互转一致，酒店页取 "MM月dd日" */
    @Test
    public void datesRoundTripAndHotelDaysDropTheYear() throws Exception {
        // Parsing a date-only string gives midnight, so the minute format shows 00:00.
        long day = DateUtils.parseToMillis("2024-03-05", DateUtils.FORMAT_DATE);
        assertEquals("2024-03-05 00:00", DateUtils.formatMillis(day, DateUtils.FORMAT_MINUTE));
        // substring(5) skips the first five characters of the FORMAT_DATE_CN text, leaving month
        // and day.
        assertEquals("03月05日", DateUtils.formatMillis(day, DateUtils.FORMAT_DATE_CN).substring(5));
        // FORMAT_DATE_DASH and FORMAT_DATE must give the same text for today, and formatTomorrow
        // must equal now plus 24 hours.
        assertEquals(DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE),
                DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH));
        assertEquals(DateUtils.formatMillis(System.currentTimeMillis() + 24 * HOUR, DateUtils.FORMAT_DATE),
                DateUtils.formatTomorrow(DateUtils.FORMAT_DATE));
        // Weekday index 0 is Sunday.
        assertEquals("周日", CommonUtils.getWeekdayName(0));
    }

    /** 价格：整数不带小数，一位小数显示一位，否则两位 */
    @Test
    public void amounts() {
        // 3f has no fraction, so no decimals are shown; 19.9 keeps one decimal and 9.99 keeps two.
        assertEquals("3", CommonUtils.formatNumber(3f));
        assertEquals("19.9", CommonUtils.formatNumber(19.9f));
        assertEquals("9.99", CommonUtils.formatNumber(9.99f));
    }

    /** 距离：超过 1000 米以公里显示一位小数，否则取整米 */
    @Test
    public void distances() {
        // 999.9 becomes 999m, so metres are truncated, not rounded. Exactly 1000 stays in metres,
        // and 1500 switches to kilometres.
        assertEquals("999m", CommonUtils.formatDistance(999.9f));
        assertEquals("1000m", CommonUtils.formatDistance(1000f));
        assertEquals("1.5km", CommonUtils.formatDistance(1500f));
    }

    /** 图片：完整地址原样；图片 key 按容器宽度裁切（0 或 ≥1080 压缩原图）；其他 key 只在宽度>0 时裁切 */
    @Test
    public void imageUrls() {
        // Relative keys get the ResourceUrls.FILE_HOST prefix. Full http or https addresses come
        // back untouched at any width.
        String host = ResourceUrls.FILE_HOST;
        assertEquals("https://cdn/x/a.jpg", CommonUtils.buildImageUrl("https://cdn/x/a.jpg", 720));
        assertEquals("http://cdn/a.png", CommonUtils.buildImageUrl("http://cdn/a.png", 0));
        // A .jpg or .png key gets imageView2/2/w/<width> for a width between 1 and 1079. At 1080
        // or 0 it gets imageslim instead. The extension check ignores case, as a.JPG shows.
        assertEquals(host + "a.jpg?imageView2/2/w/720", CommonUtils.buildImageUrl("a.jpg", 720));
        assertEquals(host + "a.png?imageslim", CommonUtils.buildImageUrl("a.png", 1080));
        assertEquals(host + "a.JPG?imageslim", CommonUtils.buildImageUrl("a.JPG", 0));
        // A key without an image extension gets the width parameter only when the width is above
        // 0, and never gets imageslim.
        assertEquals(host + "avatar?imageView2/2/w/90", CommonUtils.buildImageUrl("avatar", 90));
        assertEquals(host + "avatar", CommonUtils.buildImageUrl("avatar", 0));
    }

    /** 只有 _m3u8 转码过的音频改播 .m3u8；同名不同扩展名算同一音频 */
    @Test
    public void audioNames() {
        // Only names ending in _m3u8 before the extension switch to .m3u8, and any directory is
        // kept. Other names come back unchanged, and null gives an empty string.
        assertEquals("a/b_m3u8.m3u8", CommonUtils.replaceAudioExtWithM3u8("a/b_m3u8.mp3"));
        assertEquals("b_m3u8.m3u8", CommonUtils.replaceAudioExtWithM3u8("b_m3u8.aac"));
        assertEquals("a/b.mp3", CommonUtils.replaceAudioExtWithM3u8("a/b.mp3"));
        assertEquals("", CommonUtils.replaceAudioExtWithM3u8(null));
        // Names that differ only in extension count as the same audio. A null on either side makes
        // them differ.
        assertTrue(CommonUtils.isSameFileName("x/a_m3u8.mp3", "x/a_m3u8.m3u8"));
        assertFalse(CommonUtils.isSameFileName("x/a.mp3", "x/b.mp3"));
        assertFalse(CommonUtils.isSameFileName("x/a.mp3", null));
        // isDigits fails as soon as one character is not a digit.
        assertTrue(CommonUtils.isDigits("12345"));
        assertFalse(CommonUtils.isDigits("12a"));
    }

    /** 线路：bought==1 为已购；有专辑才算专辑线路 */
    @Test
    public void roadBookPredicates() {
        RoadBookModel road = new RoadBookModel();
        // bought 2 is not bought, because isBought needs exactly 1. Type 10 alone does not make
        // the road an album.
        road.bought = 2;
        road.type = 10;
        assertFalse(road.isBought());
        assertFalse(road.isAlbum());
        road.bought = 1;
        // An empty albums list is not enough; isAlbum needs at least one album.
        road.albums = new ArrayList<>();
        assertTrue(road.isBought());
        assertFalse(road.isAlbum());
        road.albums.add(new AlbumModel());
        assertTrue(road.isAlbum());
    }

    /** 点：1 大点、2 小点为景点（3 另算）；有 resid 才有语音；标题优先 name */
    @Test
    public void routePointPredicates() {
        GetGpsRouteModel point = new GetGpsRouteModel();
        // Type 1 is both a big point and a scene point, type 2 is a scene point only, and type 3
        // is neither.
        point.type = 1;
        assertTrue(point.isBigPoint() && point.isScenept());
        point.type = 2;
        assertTrue(point.isScenept());
        assertFalse(point.isBigPoint());
        point.type = 3;
        assertFalse(point.isScenept());
        // hasAudio turns true once resid is set.
        assertFalse(point.hasAudio());
        point.resid = "r_m3u8.mp3";
        assertTrue(point.hasAudio());
        point.title = "标题";
        // An empty name falls back to title, and a non-empty name takes precedence.
        point.name = "";
        assertEquals("标题", point.getShowTitle());
        point.name = "名称";
        assertEquals("名称", point.getShowTitle());
    }

    /** 路线授权到期、订单取消（103）或过期都不再有效 */
    @Test
    public void expiryAndCancelledOrders() {
        GpsRouteResp resp = new GpsRouteResp();
        // isActived compares expiretime with the current time in milliseconds; the checks use one
        // hour on either side.
        resp.expiretime = System.currentTimeMillis() + HOUR;
        assertTrue(resp.isActived());
        resp.expiretime = System.currentTimeMillis() - HOUR;
        assertFalse(resp.isActived());

        OrderModel order = new OrderModel();
        order.expiretime = System.currentTimeMillis() + HOUR;
        assertTrue(order.isValid());
        // Status 103 makes the order invalid even with a future expiry. An expired order with
        // status 1 is invalid too.
        order.status = 103;
        assertFalse(order.isValid());
        order.status = 1;
        order.expiretime = System.currentTimeMillis() - HOUR;
        assertFalse(order.isValid());
    }

    /** 支付宝 payV2 的 Map 与旧版 pay 的字符串都拆出 resultStatus/result/memo */
    @Test
    public void alipayResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"out_trade_no\":\"T1\"}");
        // The Map constructor, used for payV2 results, reads the three keys directly; a missing
        // memo stays null.
        PayResult result = new PayResult(raw);
        assertEquals("9000", result.getResultStatus());
        assertEquals("{\"out_trade_no\":\"T1\"}", result.getResult());
        assertNull(result.getMemo());

        // The older string form writes each value as key={value}. The braces are stripped, and the
        // result keeps its inner quotes.
        PayResult old = new PayResult("resultStatus={6001};memo={用户取消};result={out_trade_no=\"T2\"}");
        assertEquals("6001", old.getResultStatus());
        assertEquals("用户取消", old.getMemo());
        assertEquals("out_trade_no=\"T2\"", old.getResult());
    }

    /** .trip 文件整份重写：较短的新内容不残留旧内容；缺的末级目录会建上 */
    @Test
    public void writeFileReplacesTheWholeFile() {
        String dir = new File(tmp.getRoot(), "trip_cache").getPath();
        // The trip_cache directory does not exist before the first call. The second, shorter write
        // must leave none of the first write's trailing bytes.
        FileUtils.writeFile(dir, "1.trip", "{\"wid\":12345,\"items\":[1,2,3]}");
        FileUtils.writeFile(dir, "1.trip", "{\"wid\":7}");
        assertEquals("{\"wid\":7}", FileUtils.readFile(dir + "/1.trip"));
        // Chinese text reads back unchanged, so writing and reading agree on the character
        // encoding.
        FileUtils.writeFile(dir, "2.trip", "中文");
        assertEquals("中文", FileUtils.readFile(dir + "/2.trip"));
    }

    /** 未结束的行程在重启后仍在（含已记录的语音），结束后清掉；同一线路再开始则继续原行程 */
    @Test
    public void pendingTripSurvivesRestartUntilEnded() {
        // Uses the application's shared logger, so a new TripStatLogger later finds what it wrote.
        TripStatLogger logger = MyApplication.instance.getTripStatLogger();
        logger.startRandomTrip(5);
        TripLogModel trip = logger.penddingTrip();
        logger.logAudio("begin.mp3", AudioLogType.eAudioLogTypeBegin, AudioLogStatus.eAudioLogStatBegin, 0);
        // Starting the same way 5 again keeps the pending trip's file instead of opening a new
        // one.
        logger.startRandomTrip(5);
        assertEquals(trip.filename, logger.penddingTrip().filename);

        // A new logger represents an app restart. It must rebuild the pending trip from storage,
        // with wid 5 and the logged begin audio.
        TripStatLogger restarted = new TripStatLogger();
        assertNotNull(restarted.penddingTrip());
        assertEquals(5, restarted.penddingTrip().wid);
        assertTrue(restarted.lastPlayeItem("begin.mp3").arrivetime > 0);

        // The old trip's file on disk must then hold a non-zero endtime, which the regex matches.
        restarted.startRandomTrip(6); // 换线路：旧行程结束
        String ended = FileUtils.readFile(restarted.logRootDirectory() + "/" + trip.filename);
        assertTrue(ended, ended.matches(".*\"endtime\":[1-9].*"));
        // After endTrip, neither this logger nor a newly built one sees a pending trip.
        restarted.endTrip();
        assertNull(restarted.penddingTrip());
        assertNull(new TripStatLogger().penddingTrip());
    }

    /** 起点语音每天只自动播一次：播完才算，按语音与点区分 */
    @Test
    public void audioPlayedTodayOnlyAfterFinish() {
        TripStatLogger logger = MyApplication.instance.getTripStatLogger();
        // A begin status alone does not count as played; only the finish status does. It counts
        // only for the same audio name and the same second argument, 0.
        logger.logAudio("begin.mp3", AudioLogType.eAudioLogTypeBegin, AudioLogStatus.eAudioLogStatBegin, 0);
        assertFalse(logger.isAudioPlayedToday("begin.mp3", 0));
        logger.logAudio("begin.mp3", AudioLogType.eAudioLogTypeBegin, AudioLogStatus.eAudioLogStatFinish, 0);
        assertTrue(logger.isAudioPlayedToday("begin.mp3", 0));
        assertFalse(logger.isAudioPlayedToday("begin.mp3", 3));
        assertFalse(logger.isAudioPlayedToday("intro.mp3", 0));
        assertTrue(new TripStatLogger().isAudioPlayedToday("begin.mp3", 0)); // 记在偏好里，重启仍在
    }
}
