/*
 * Exercises the road-book, audio-guide and radio screens against the server data, one user task
 * per test: route details, the map and navigation, audio lists with offline download, GPS-driven
 * playback, searched navigation, radio lists and the tag, album and scene pages. setUp gives every
 * MediaPlayer source a known duration and logs in, so every test runs as a signed-in user. Screens
 * are opened with the local open helper, which sets the intent's class, and results are awaited
 * with StartTest's polling helpers. Server state is checked by calling presenters through
 * ViewProbe, and server data is changed in place where a test needs a different price.
 */
package com.meldelix.roadbook;

import static com.meldelix.roadbook.StartTest.await;
import static com.meldelix.roadbook.StartTest.nextStarted;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meldelix.roadbook.account.FavoriteListPresenter;
import com.meldelix.roadbook.account.FavoriteListView;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.RBLocation;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.presenter.TripListPresenter;
import com.meldelix.roadbook.presenter.TripListView;
import com.meldelix.roadbook.ui.ScreensOpenTest;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.ui.activity.radio.RadioDetailActivity;
import com.meldelix.roadbook.ui.activity.radio.RadioListActivity;
import com.meldelix.roadbook.ui.activity.random.RandomAudioActivity;
import com.meldelix.roadbook.ui.activity.random.RandomNaviActivity;
import com.meldelix.roadbook.ui.activity.roadbook.AlbumDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.PointDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookImageActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookNaviActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadPackageActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadTypeActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadVoiceListActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.ui.service.RandomAudioService;
import com.meldelix.roadbook.util.CommonUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** 路书、导游、电台各界面的用户操作，对着替身后台（每个测试一个工作） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RouteJobsTest {

    @Before
    public void setUp() {
        // Without media info, Robolectric's MediaPlayer cannot prepare a source. Each source is
        // given a 60 s duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        login();
    }

    @Test
    public void routeDetailFavouritesAddsToTripsAndUnlocksAnAlbum() throws Exception {
        Activity detail = open(new Intent().putExtra("wid", 3), RoadLineDetailActivity.class); // 同 HomeFragment 的一行
        View root = detail.findViewById(android.R.id.content);
        // The title and the first point come from the server, so both must appear before the
        // buttons are used.
        await("the way and its points", () -> texts(root).contains("大理洱海环湖") && texts(root).contains("大理洱海环湖1号点"));

        detail.findViewById(R.id.iv_fav).performClick();
        // The favourite is checked on the server by reloading the favourites list on every poll,
        // until it holds exactly one way.
        await("the favourite on the server", () -> {
            ViewProbe<FavoriteListView> favs = new ViewProbe<>(FavoriteListView.class);
            new FavoriteListPresenter(favs.view).loadFavorites(0);
            return favs.<RoadLineResp>await("onFavoritesLoaded").waylist.size() == 1;
        });

        detail.findViewById(R.id.ll_add_stroke).performClick();
        await("the toast", () -> ShadowToast.showedToast("添加成功!"));
        ViewProbe<TripListView> trips = new ViewProbe<>(TripListView.class);
        new TripListPresenter(trips.view).loadAllTrips(0);
        // The newest trip is first in the list, and its wid must be the way this screen shows.
        assertEquals(3, trips.<RoadLineResp>await("onTripListLoaded").triplist.get(0).wid);

        TextView unlock = detail.findViewById(R.id.tv_dingzhi);
        // This way needs unlocking, so the button is labelled 解锁导游 and leads to payment rather
        // than to a custom plan.
        assertEquals("解锁导游", unlock.getText().toString());
        unlock.performClick();
        Intent pay = nextStarted();
        assertEquals(PayDialogActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives a VipResp whose first product is the album 云南专辑.
        assertEquals("云南专辑", ((VipResp) pay.getSerializableExtra("data")).prodlist.get(0).title);
    }

    @Test
    public void useRoadBookDrawsTheRouteStartsNaviAndQuittingResetsTheButton() throws Exception {
        // The map screen needs location and storage permissions; they are granted up front so that
        // no permission prompt stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity use = open(new Intent().putExtra("wid", 1), UseRoadBookActivity.class); // 同 RoadLineDetail.openUseRoadBook
        AMap map = ((MapView) use.findViewById(R.id.map_view)).getMap();
        // The route counts as drawn once there is a polyline and at least three markers on the
        // map.
        await("the route on the map", () -> !map.getPolylines().isEmpty() && map.getMapScreenMarkers().size() >= 3);
        View begin = use.findViewById(R.id.iv_begin);
        begin.performClick();
        Intent navi = nextStarted();
        assertEquals(RoadBookNaviActivity.class.getName(), navi.getComponent().getClassName());
        // Starting navigation disables the begin button so that a second navigation cannot be
        // started.
        assertFalse(begin.isClickable());

        // The navigation screen is built by hand with a controller so that its lifecycle can be
        // driven to destroy later.
        ActivityController<RoadBookNaviActivity> controller = Robolectric.buildActivity(RoadBookNaviActivity.class, navi).setup();
        TextView mile = controller.get().findViewById(R.id.tv_mile);
        await("the planned distance", () -> mile.getText().length() > 0);
        controller.get().findViewById(R.id.tv_quit_navi).performClick();
        assertTrue(controller.get().isFinishing());
        // The begin button is checked only after pause, stop and destroy, so the assertion covers
        // the reset done when the navigation screen goes away.
        controller.pause().stop().destroy();
        assertTrue(begin.isClickable());
    }

    @Test
    public void voiceListListsThePointsAudioAndDownloadsTheClipsOffline() throws Exception {
        // This changes the shared server data in place: the third entry of "ways" gets price 0, so
        // road book 3 can be used without buying it.
        StartTest.server().data().getAsJsonArray("ways").get(2).getAsJsonObject().addProperty("price", 0); // 专辑路书 3，已可用
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewProbe<RoadBookView> v = new ViewProbe<>(RoadBookView.class);
        new RoadBookPresenter(v.view).loadRoadBook(3);
        Intent intent = new Intent().putExtra("data", v.<RoadBookResp>await("onRoadBookDetailLoaded").way)
                .putExtra("introSoundDuring", 0L).putExtra("wid", 3); // 同 RoadLineDetail.openVoiceList
        // The list binds FileDownloader's download service; bindable lets that bind succeed under
        // Robolectric.
        ScreensOpenTest.bindable(intent, FileDownloadService.SeparateProcessService.class); // FileDownloader 的下载服务
        Activity voices = open(intent, RoadVoiceListActivity.class);
        View list = voices.findViewById(R.id.recycler_view);
        // Rows cover the line intro, the departure and arrival clips of point 1 and the clip of
        // point 3.
        await("the audio rows", () -> texts(list).containsAll(Arrays.asList("线路介绍", "大理景点1  出发", "大理景点1  到达", "大理景点3")));

        TextView offline = voices.findViewById(R.id.tv_offline_stat);
        offline.performClick();
        // The status text becomes 离线完成 when all clips are downloaded.
        await("the download", () -> "离线完成".equals(offline.getText().toString()));
        File clip = new File(CommonUtils.getDownloadPath("audio/p301.wav", 3));
        // The downloaded clip must have the same byte length as the file the server serves.
        assertEquals(new File("stubs/server/files/audio/p301.wav").length(), clip.length());
    }

    @Test
    public void audioGuideLoadsNearbyPointsAtAFixAndPlaysTheOneItReaches() throws Exception {
        // Clips are made 10 s long here, overriding the 60 s from setUp.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0)); // 10 秒的片段
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ViewProbe<RoadBookView> v = new ViewProbe<>(RoadBookView.class);
        new RoadBookPresenter(v.view).loadRoadBook(1);
        Intent intent = new Intent().putExtra("wid", 1).putExtra("data", v.<RoadBookResp>await("onRoadBookDetailLoaded").way);
        Activity guide = open(ScreensOpenTest.bindable(intent, RandomAudioService.class), RandomAudioActivity.class); // 同 UseRoadBook.startAudioGuide
        AMap map = ((MapView) guide.findViewById(R.id.map_view)).getMap();
        TextView playing = guide.findViewById(R.id.tv_point_title);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Each poll posts a fresh GPS fix with current wall and elapsed times, then advances the
        // main looper by one second. The guide sees a moving car standing on the point until the
        // title switches to the point now playing.
        await("宽窄巷子 reached and played", () -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER); // 车速 20 m/s 停在 9001 号语音点上
            fix.setLatitude(30.66);
            fix.setLongitude(104.07);
            fix.setSpeed(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            // Advancing one second per poll matches a one-fix-per-second update rate.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 每秒一次定位
            return "正在播放-成都市区".equals(playing.getText().toString());
        });
        List<String> titles = new ArrayList<>();
        // Marker titles show which nearby points the guide loaded around the fix.
        map.getMapScreenMarkers().forEach(m -> titles.add(m.getTitle()));
        assertTrue("nearby points from map/ptarround on the map: " + titles, titles.containsAll(Arrays.asList("成都市区", "成都东")));
    }

    @Test
    public void randomNaviPlansBetweenTwoSearchedPlacesAndListsTheAudioAlongIt() throws Exception {
        // "data" is the destination and "begin" the start; both are built with place, which sets
        // only a title and coordinates.
        Intent intent = new Intent().putExtra("data", place("成都景点5", 30.31143, 103.45429)) // 同 UseRoadBook.startNavi
                .putExtra("begin", place("成都景点1", 30.66, 104.06)).putExtra("wid", 1);
        Activity navi = open(intent, RandomNaviActivity.class);
        View audio = navi.findViewById(R.id.recycler_view);
        await("the audio along the first route", () -> texts(audio).contains("宽窄巷子  （途经）"));
        // The first route must pass 宽窄巷子 and must not list 春熙路, so the later change of route can
        // be told apart.
        assertFalse(texts(audio).contains("春熙路  （途经）"));
        // Each pair is a place to search and the field it goes into: the start field gets 宽窄巷子 and
        // the end field gets 春熙路.
        for (String[] pick : new String[][]{{"宽窄巷子", "起点"}, {"春熙路", "终点"}}) {
            View field = navi.findViewById(pick[1].equals("起点") ? R.id.et_begin : R.id.et_end);
            // The field is awaited until clickable before it is tapped, so the tap is not lost.
            await("the field enabled", field::isClickable);
            field.performClick();
            Intent request = nextStarted();
            Activity search = open(request, com.meldelix.roadbook.ui.activity.random.SearchLocationActivity.class);
            EditText keyword = search.findViewById(R.id.et_search);
            keyword.setText(pick[0]);
            // Only a key-down Enter is sent; it is what triggers the search here.
            keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            await("the places found", () -> texts(search.findViewById(R.id.recycler_view)).contains(pick[0]));
            StartTest.clickable(search.findViewById(R.id.recycler_view), pick[0]).performClick();
            assertTrue(search.isFinishing());
            // The search screen's result code and data are handed back to the navigation screen by
            // hand, as the system would on return.
            shadowOf(navi).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            assertEquals(pick[0], ((TextView) field).getText().toString());
        }
        // With both ends changed, the route is planned again and its audio list must name both
        // places as points passed through.
        await("the audio along the new route (map/wayalong)", () -> texts(audio).containsAll(Arrays.asList("宽窄巷子  （途经）", "春熙路  （途经）")));
        assertTrue(((TextView) navi.findViewById(R.id.tv_total_distance)).getText().length() > 0);
    }

    @Test
    public void radioListIsNearestFirstAndAPaidRadioShowsItsBuyHint() throws Exception {
        // A location near Xining is stored before the list opens, so the list sorts radios by
        // distance from it.
        RBLocation here = new RBLocation(); // 在西宁
        here.lat = 36.6;
        here.lon = 101.7;
        ViewProbe.appState().setLocation(here);
        Activity radios = open(new Intent(), RadioListActivity.class); // 同 ProfileFragment 的菜单
        View list = radios.findViewById(R.id.recycler_view);
        await("the radios", () -> texts(list).containsAll(Arrays.asList("青海湖之声", "川西故事")));
        List<String> shown = texts(list);
        // 青海湖之声 must come before 川西故事 because it is nearer to the stored location.
        assertTrue("nearest first: " + shown, shown.indexOf("青海湖之声") < shown.indexOf("川西故事"));

        StartTest.clickable(list, "青海湖之声").performClick();
        Intent detailIntent = nextStarted();
        // The radio id travels as a String extra, not an int.
        assertEquals("2", detailIntent.getStringExtra("radioid"));
        Activity detail = open(detailIntent, RadioDetailActivity.class);
        await("the radio", () -> texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList("青海湖之声", "购买后收听全集", "立即激活")));
        // This is a paid radio: the detail shows a buy hint, an activate button and a price of 6.
        assertEquals("6", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void sceneDetailTagPackageAndAlbumShowServerData() throws Exception {
        Activity route = open(new Intent().putExtra("wid", 1), RoadLineDetailActivity.class);
        View points = route.findViewById(R.id.recycler_view);
        await("the points", () -> texts(points).contains("川西环线1号点"));
        // Tapping a point opens its scene detail.
        StartTest.clickable(points, "川西环线1号点").performClick(); // 讲解点的景区
        Activity scene = open(nextStarted(), PointDetailActivity.class);
        await("the scene", () -> texts(scene.findViewById(android.R.id.content)).containsAll(Arrays.asList("川青景区", "08:00-18:00", "四川成都", "2张照片")));
        scene.findViewById(R.id.rl_cover).performClick();
        Intent images = nextStarted();
        assertEquals(RoadBookImageActivity.class.getName(), images.getComponent().getClassName());
        // The cover opens the image list for the same scene, with typeid 1.
        assertEquals(1, images.getIntExtra("typeid", 0));

        Activity types = open(new Intent(), RoadTypeActivity.class); // 同 HomeFragment 的分类
        ListView groups = types.findViewById(R.id.listView);
        await("the tag groups", () -> StartTest.find(groups, "省份") != null);
        // The group row is found by its text and turned into a list position before clicking, so
        // the click goes to the group named 省份.
        int province = groups.getPositionForView(StartTest.find(groups, "省份"));
        groups.performItemClick(groups.getChildAt(province), province, province);
        // Lets the group's tags load into the grid before one is tapped.
        StartTest.idle();
        StartTest.clickable(types.findViewById(R.id.recycler_view), "云南").performClick();
        Activity pack = open(nextStarted(), RoadPackageActivity.class);
        await("the tag's ways", () -> texts(pack.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("大理洱海环湖", "丽江古城到泸沽湖")));

        Activity album = open(new Intent().putExtra("prodid", 1), AlbumDetailActivity.class); // 同 HomeFragment 的专辑
        await("the album", () -> texts(album.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("云南专辑", "大理洱海环湖", "丽江古城到泸沽湖")));
    }

    /**
     * Same as StartTest.open, but takes the screen class separately and sets it on the intent
     * (changing that intent).
     */
    static Activity open(Intent intent, Class<? extends Activity> type) throws Exception {
        return StartTest.open(intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Builds a minimal RoadBookModel with only a title and coordinates, the fields the navigation
     * screen reads from "data" and "begin".
     */
    static RoadBookModel place(String title, double lat, double lon) {
        RoadBookModel m = new RoadBookModel();
        m.title = title;
        m.lat = lat;
        m.lon = lon;
        return m;
    }

    static List<String> texts(View v) {
        return StartTest.texts(v, new ArrayList<>());
    }
}
