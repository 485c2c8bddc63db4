/*
 * Launches the app from its launcher intent, checks the splash-to-main path and the main tabs, and
 * holds the polling and view-search helpers the other test classes import. Every wait uses a 10 s
 * wall-clock deadline. Each round sleeps 20 ms so background requests can finish, then advances
 * the paused main looper 20 ms so their callbacks, layout and posted work run on the main thread.
 * Intents are taken from Robolectric's started-activity queue and built with open. Views are found
 * by their visible text or their class, and server responses are controlled through the server's
 * data and failNext.
 */
package com.meldelix.roadbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ListView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldelix.roadbook.adapter.RoadBookListAdapter;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.TestMyApplication;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.model.PhotoModel;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.presenter.TripListPresenter;
import com.meldelix.roadbook.presenter.TripListView;
import com.meldelix.roadbook.presenter.TripPresenter;
import com.meldelix.roadbook.presenter.TripView;
import com.meldelix.roadbook.ui.TtsController;
import com.meldelix.roadbook.ui.activity.LookImageActivity;
import com.meldelix.roadbook.ui.activity.profile.ProfileDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookImageActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.ui.fragment.HomeFragment;
import com.meldelix.roadbook.ui.fragment.ProfileFragment;
import com.meldelix.roadbook.ui.fragment.StrokeFragment;
import com.meldelix.roadbook.widget.dialog.UpdateAppDialog;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RoadbookServer;

/**
 * 应用的启动：从桌面图标（MAIN/LAUNCHER）打开，对着替身后台（TestMyApplication 起的 server）。
 * 启动命令：mvn -q test -Dtest=StartTest#launcherShowsMainScreenWithServerRoadBooks
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** 像 Android 一样按桌面图标的 intent 打开启动页 */
    static Activity launch() throws Exception {
        // The package manager resolves the MAIN/LAUNCHER activity, so the test starts at whatever
        // screen the manifest declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launcher);
    }

    /** 打开 intent 所指的界面（走完 create/start/resume） */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; the class is loaded by its name and then run
        // through setup (create, start, resume, visible).
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 等主线程跑到界面打开下一个界面（后台的应答在主线程回调），返回它的 intent */
    static Intent nextStarted() {
        // The loop idles before checking so that callbacks waiting on the main thread can start a
        // screen. Because the queued intent is removed when read, each started screen is returned
        // to exactly one caller.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        throw new AssertionError("no screen opened within 10 s");
    }

    /** 等主线程直到条件成立（后台应答到来） */
    static void await(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so an already true condition returns
        // immediately without advancing the clock.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The deadline is wall-clock time, not looper time, because the server answers on
                // real threads.
                throw new AssertionError("no " + what + " within 10 s");
            }
            sleep();
            idle();
        }
    }

    static void sleep() {
        try {
            // The 20 ms pause gives other threads time to work; an interrupt is turned into a test
            // failure.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** 界面上可见的文字，按树的顺序 */
    static List<String> texts(View v, List<String> out) {
        // A GONE or INVISIBLE view hides its whole subtree: a GONE row adds nothing even if its
        // children are VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped, so expected lists hold only texts that show something.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** 界面上写着 text 的可点击的 View（文字本身或包着它的行） */
    static View clickable(View root, String text) {
        // find takes the first TextView in depth-first order whose text equals exactly, and
        // ignores visibility.
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        // The search climbs from the text to the nearest clickable or long-clickable ancestor,
        // such as a list row around its label. If there is none, the climb ends in an exception
        // instead of an assertion message.
        while (!v.isClickable() && !v.isLongClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the argument; unlike
     * texts, it also finds hidden views.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 树里第一个 type 类的 View */
    static <T extends View> T ofType(View v, Class<T> type) {
        // The root itself counts, so a view of the asked class is returned before any child is
        // looked at.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = ofType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 跑主线程，时钟走一帧（界面布局在帧里做） */
    static void idle() {
        // The main looper is paused under Robolectric. Advancing it 20 ms runs every task due by
        // then, roughly one frame, including layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** 最新弹出、仍在显示的对话框 */
    static Dialog dialog() {
        // Only the most recently created dialog is considered; the wait ends when it is showing.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** 从桌面图标到主界面，等首页的路书列表到来 */
    static MainActivity launchToMain() throws Exception {
        launch();
        // The splash is expected to start the main screen next.
        MainActivity main = (MainActivity) open(nextStarted());
        // The wait ends once the home list holds 川西环线, so callers get a main screen with its first
        // page loaded.
        await("the home list", () -> texts(page(main, HomeFragment.class), new ArrayList<>()).contains("川西环线"));
        return main;
    }

    /** 主界面某个页签的界面 */
    static View page(MainActivity main, Class<?> type) {
        // Takes the first attached fragment of the given class and returns its view. A tab whose
        // fragment is not attached fails with an assertion naming the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RoadbookServer server() {
        // The server instance held by TestMyApplication; changes to its data affect every later
        // request in the same test.
        return TestMyApplication.server;
    }

    /** 后台数据里再加 n 条标签 1 的路书（以 1 号路书为样） */
    static void addWays(int n) {
        JsonArray ways = server().data().getAsJsonArray("ways");
        // Every copy starts from a deep copy of the first way, so the seed and the copies stay
        // independent.
        JsonObject seed = ways.get(0).getAsJsonObject();
        for (int i = 0; i < n; i++) {
            JsonObject w = seed.deepCopy();
            // New ids start at 100 so they stay apart from the existing ways; n = 25 gives ids 100
            // to 124, titled 测试路书0 to 测试路书24, all under tag 1.
            w.addProperty("id", 100 + i);
            w.addProperty("wid", 100 + i);
            w.addProperty("title", "测试路书" + i);
            w.add("tagids", JsonParser.parseString("[1]"));
            ways.add(w);
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void launcherShowsMainScreenWithServerRoadBooks() throws Exception {
        Activity splash = launch();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        assertNotNull(MyApplication.getAppComponent());
        assertNotNull(ViewProbe.appState());
        Intent next = nextStarted();
        MainActivity main = (MainActivity) open(next);
        System.out.println("screen: " + main.getClass().getSimpleName());
        // The home list arrives asynchronously, so the check waits for one known title before
        // reading the rows.
        await("road books", () -> texts(page(main, HomeFragment.class), new ArrayList<>()).contains("大理洱海环湖"));
        View home = page(main, HomeFragment.class);
        System.out.println("main tabs: " + texts(ofType(main.getWindow().getDecorView(), CommonTabLayout.class), new ArrayList<>()));
        System.out.println("home tags: " + texts(home.findViewById(R.id.com_tab_layout), new ArrayList<>()));
        List<String> titles = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Only laid-out children are counted, so the titles are the rows currently on screen; the
        // h1600dp screen is tall enough for both ways.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        System.out.println("home road books: " + titles);
        assertEquals(Arrays.asList("川西环线", "大理洱海环湖"), titles);
    }

    @Test
    public void splashOpensLoginOnCode8() throws Exception {
        // failNext makes only the next call to data/userconf answer with the given code and
        // message. Code 8 sends the splash to the login screen, marked with from = "Splash".
        server().failNext("data/userconf", 8, "请先登录");
        launch();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Splash", next.getStringExtra("from"));
    }

    @Test
    public void splashGoesOnToMainWhenTheServerAnswersAnError() throws Exception {
        // Any other error code, here 5, does not stop start-up: the splash still goes on to the
        // main screen.
        server().failNext("data/userconf", 5, "服务器忙");
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogThatOpensBrowserOrStore() throws Exception {
        // Version 999 is newer than the app. The Java literal yields the JSON text with a doubled
        // backslash, which the JSON parser turns into a backslash followed by n. The dialog shows
        // a real line break, so the app converts that pair into a newline.
        server().data().add("appConfig", JsonParser.parseString(
                "{'version':{'version':'999','msg':'新版本\\\\n更快','force':0,'url':'http://127.0.0.1/x'}}"));
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes a start with no matching activity throw, so the chooser has
        // to be registered for the first update click to resolve.
        shadowOf(app).checkActivities(true);
        ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooserActivity);
        IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
        chooser.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooserActivity, chooser);
        launch();
        Dialog update = dialog();
        assertTrue(update instanceof UpdateAppDialog);
        assertEquals("新版本\n更快", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());

        // With no market handler installed, the update button opens a chooser whose EXTRA_INTENT
        // shows the url in a browser.
        update.findViewById(R.id.tv_update).performClick(); // 没有应用市场：浏览器
        Intent chosen = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chosen.getAction());
        Intent browser = chosen.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/x", browser.getDataString());

        // Once an activity accepts VIEW intents with the market scheme, the same button opens the
        // store page of this package instead.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        update.findViewById(R.id.tv_update).performClick(); // 有应用市场：市场
        assertEquals("market://details?id=com.meldelix.roadbook", nextStarted().getDataString());
    }

    @Test
    public void mainTabsSwitchPagesAndEventsReachTheirTab() throws Exception {
        MainActivity main = launchToMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        View tabs = ofType(main.getWindow().getDecorView(), CommonTabLayout.class);
        // Tab labels map to pager pages: 我的 is page 2 and 路书 is page 0.
        clickable(tabs, "我的").performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        clickable(tabs, "路书").performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());

        // Events posted on the EventBus switch tabs as well: TAB_2 selects page 1 and PROFILE
        // selects page 2. One Event object is reused with its type changed.
        Event event = new Event();
        event.type = Event.EventType.TAB_2;
        EventBus.getDefault().post(event);
        // idle lets the pager switch made by the event handler take effect before the page is
        // read.
        idle();
        assertEquals(1, pager.getCurrentItem());
        event.type = Event.EventType.PROFILE;
        EventBus.getDefault().post(event);
        idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void homeTagsListPagingPullToRefreshAndRowOpensRoute() throws Exception {
        // Together with the two existing ways this gives 27 ways under tag 1, so pages of 10 load
        // 10, then 20.
        addWays(25); // 标签 1：27 条，每页 10 条
        MainActivity main = launchToMain();
        View home = page(main, HomeFragment.class);
        SuperRecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("自驾精选", "附近", "青海"), texts(home.findViewById(R.id.com_tab_layout), new ArrayList<>()));
        RoadBookListAdapter adapter = (RoadBookListAdapter) list.getAdapter();
        await("page 0", () -> adapter.getDataCount() == 10);

        // Scrolling to the last row triggers loading of the next page.
        list.scrollToPosition(adapter.getItemCount() - 1); // 滑到底：下一页
        await("page 1", () -> adapter.getDataCount() == 20);

        list.scrollToPosition(0);
        idle();
        // A drag from y 10 to y 600 over 300 ms at the top of the list counts as pull-to-refresh,
        // which reloads from the first page, so the count drops back to 10.
        long t = SystemClock.uptimeMillis(); // 顶部下拉：HomeFragment.onRefresh 从第一页重新加载
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
        await("page 0 again", () -> adapter.getDataCount() == 10);

        // Tag 青海 has two ways; the list is scrolled so that the second row is laid out before it
        // is tapped.
        clickable(home.findViewById(R.id.com_tab_layout), "青海").performClick();
        await("tag 2", () -> adapter.getDataCount() == 2);
        list.scrollToPosition(1);
        await("the row", () -> texts(list, new ArrayList<>()).contains("青海湖大环线"));
        View row = clickable(list, "青海湖大环线");
        row.performClick();
        Intent route = nextStarted();
        assertEquals(RoadLineDetailActivity.class.getName(), route.getComponent().getClassName());
        // The row opens the route screen with its wid, here 2.
        assertEquals(2, route.getIntExtra("wid", 0));
    }

    @Test
    public void homeListErrorShowsServerMessageThenCachedList() throws Exception {
        // The first home-list request fails with code 5; its message is shown as a toast and the
        // list stays empty.
        server().failNext("map/allwaylist", 5, "服务器忙");
        launch();
        MainActivity main = (MainActivity) open(nextStarted());
        await("the error toast", () -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        View home = page(main, HomeFragment.class);
        RoadBookListAdapter adapter = (RoadBookListAdapter) ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter();
        // The adapter may not exist yet after the failure, in which case it counts as zero rows.
        assertEquals(0, adapter == null ? 0 : adapter.getDataCount());
        assertEquals(View.GONE, home.findViewById(R.id.ll_load).getVisibility());

        Event event = new Event();
        // A REFRESH_PROFILE event makes the home page load its list again.
        event.type = Event.EventType.REFRESH_PROFILE;
        EventBus.getDefault().post(event);
        await("the list", () -> texts(home, new ArrayList<>()).contains("川西环线"));
        server().failNext("map/allwaylist", 5, "服务器又忙");
        // The second failure keeps the page loaded before it, which holds the two default ways.
        EventBus.getDefault().post(event); // 再次出错：显示缓存的第一页
        // The wait ends on either the toast or the hidden loading view, whichever is seen first.
        await("the cached list", () -> "服务器又忙".equals(ShadowToast.getTextOfLatestToast()) || home.findViewById(R.id.ll_load).getVisibility() == View.GONE);
        assertEquals(2, ((RoadBookListAdapter) ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter()).getDataCount());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void tripsTabListsMyTripsAndPlanAndRemovesATrip() throws Exception {
        ViewProbe.login();
        ViewProbe<TripView> trips = new ViewProbe<>(TripView.class);
        // Two trips are added through the presenter before launch, so the trips tab loads them
        // from the server.
        new TripPresenter(trips.view).addTrip(ViewProbe.json("{'wayid':1,'groupid':1}"));
        trips.await("onTripAdded");
        new TripPresenter(trips.view).addTrip(ViewProbe.json("{'wayid':3,'groupid':2}"));
        trips.await("onTripAdded");
        ViewProbe<PlanView> plans = new ViewProbe<>(PlanView.class);
        DingZhiInfo plan = new DingZhiInfo();
        plan.title = "云南五日";
        plan.refwayids = "3,4";
        plan.dayduring = 5;
        plan.phone = ViewProbe.PHONE;
        // The plan is submitted the same way and appears in the trips tab under its title.
        new PlanPresenter(plans.view).editPlan(plan);
        plans.await("onPlanEdited");

        MainActivity main = launchToMain();
        clickable(ofType(main.getWindow().getDecorView(), CommonTabLayout.class), "行程").performClick();
        View stroke = page(main, StrokeFragment.class);
        await("my trips", () -> texts(stroke, new ArrayList<>()).containsAll(Arrays.asList("大理洱海环湖", "川西环线", "云南五日")));

        // A long click on a trip row asks for confirmation before deleting it.
        clickable(stroke, "川西环线").performLongClick();
        Dialog delete = dialog();
        delete.findViewById(R.id.tv_positive).performClick();
        await("the removal", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(stroke, new ArrayList<>()).contains("川西环线"));
        ViewProbe<TripListView> list = new ViewProbe<>(TripListView.class);
        new TripListPresenter(list.view).loadAllTrips(0);
        // After the removal the server has only the trip of way 3 left, the one added with wayid
        // 3.
        List<RoadBookModel> left = list.<RoadLineResp>await("onTripListLoaded").triplist;
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).wid);
    }

    @Test
    public void profileTabShowsUserAndEachMenuRowOpensItsScreen() throws Exception {
        ViewProbe.login();
        MainActivity main = launchToMain();
        clickable(ofType(main.getWindow().getDecorView(), CommonTabLayout.class), "我的").performClick();
        View profile = page(main, ProfileFragment.class);
        // The user name comes from the login, and an avatar tag holding a Glide Request shows that
        // the image load has started.
        assertEquals("旅行者", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(profile.findViewById(R.id.iv_avatar).getTag() instanceof com.bumptech.glide.request.Request); // 头像在加载

        ListView menu = profile.findViewById(R.id.listView);
        List<String> opened = new ArrayList<>();
        // Each menu row is tapped in turn, and the screen it starts is recorded by component short
        // name. A row without a component, the app-settings row, is recorded by its action.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            Intent next = nextStarted();
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
        }
        assertEquals(Arrays.asList(".ui.activity.profile.VipActivity", ".ui.activity.profile.MyOrderListActivity",
                ".ui.activity.profile.ShopOrderListActivity", Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                ".ui.activity.profile.FeedBackActivity", ".ui.activity.profile.MyFavActivity",
                ".ui.activity.radio.RadioListActivity", ".ui.activity.profile.SettingActivity"), opened);
        // The header opens the profile detail when a user is logged in.
        profile.findViewById(R.id.ll_head).performClick();
        assertEquals(ProfileDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profileTabAsksToLogInWhenLoggedOut() throws Exception {
        MainActivity main = launchToMain();
        clickable(ofType(main.getWindow().getDecorView(), CommonTabLayout.class), "我的").performClick();
        View profile = page(main, ProfileFragment.class);
        // Without a login the name stays empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        ListView menu = profile.findViewById(R.id.listView);
        // Row 0 is the VIP entry, which asks the user to log in first.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 会员：要先登录
        Dialog prompt = dialog();
        assertTrue(texts(prompt.getWindow().getDecorView(), new ArrayList<>()).contains("是否前去登录？"));
        prompt.findViewById(R.id.tv_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The header also goes to login when no user is logged in.
        profile.findViewById(R.id.ll_head).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pendingTripBarContinuesOrEndsTheTrip() throws Exception {
        // Recording a pending trip before launch makes the main screen show its bar.
        MyApplication.instance.getTripStatLogger().startRandomTrip(2);
        MainActivity main = launchToMain();
        View bar = main.findViewById(R.id.ll_review);
        assertNotNull("pending-trip bar", bar);
        bar.performClick();
        Intent use = nextStarted();
        assertEquals(UseRoadBookActivity.class.getName(), use.getComponent().getClassName());

        // Ending the trip from the bar and confirming removes the bar and clears the pending trip.
        main.findViewById(R.id.tv_end_trip).performClick();
        dialog().findViewById(R.id.tv_positive).performClick();
        idle();
        assertNull(main.findViewById(R.id.ll_review));
        assertNull(MyApplication.instance.getTripStatLogger().penddingTrip());
    }

    @Test
    public void sceneImagesOpenTheImageViewer() throws Exception {
        launchToMain();
        // Extras as PointDetailActivity sends them: scene images of type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadBookImageActivity.class); // 同 PointDetailActivity
        intent.putExtra("title", "景区");
        intent.putExtra("typeid", 1);
        intent.putExtra("imgtype", "scene");
        Activity images = open(intent);
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        // The scene has two images, so the grid must lay out two children.
        await("the images", () -> grid.getChildCount() == 2);
        // Tapping the second image opens the viewer at position 1 with both images passed along.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_res).performClick();
        Intent viewer = nextStarted();
        assertEquals(LookImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(2, ((PhotoModel) viewer.getSerializableExtra("data")).imageEntities.size());
        assertTrue(open(viewer) instanceof LookImageActivity);
    }

    @Test
    public void ttsInitFailsBecauseTheLicenceIsRefused() {
        TtsController tts = new TtsController(RuntimeEnvironment.getApplication(), 1, null);
        // The constructor posts its initialisation to the main thread; idle runs it before init is
        // called again.
        idle(); // 构造时投递的初始化也跑一遍
        // init is expected to return false here.
        assertFalse(tts.init(1, null));
        tts.release();
    }
}
