/*
 * Sets up the process at start: default pull-to-refresh views, album loading, analytics, crash
 * reporting, the dependency graph, the WeChat API, upload settings and a file logger. It also
 * watches every activity, keeping ActivityStack in step. It counts started activities, so a move
 * to the foreground or background posts a location Event through EventBus. Inside onCreate the
 * component must inject appState before appState.setWxApi runs, because the field stays null until
 * then.
 */
package com.meldelix.roadbook.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.album.AlbumLoader;
import com.meldelix.roadbook.app.di.AppComponent;
import com.meldelix.roadbook.app.di.AppComponentImpl;
import com.meldelix.roadbook.app.di.AppModule;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.event.Event.EventType;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.ui.activity.ActiveTaskActivity;
import com.meldelix.roadbook.ui.activity.SplashActivity;
import com.meldelix.roadbook.ui.activity.VipTaskActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadBookNaviActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.util.ActivityStack;
import com.meldelix.roadbook.util.log.LogConfig;
import com.meldelix.roadbook.util.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.util.Locale;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and null until onCreate builds it, so code that runs earlier gets null.
     */
    private static AppComponent appComponent;

    private IWXAPI wxApi;
    private static Context appContext;
    public static MyApplication instance;
    /**
     * Static upload settings, null until initImageConfig runs in onCreate.
     */
    public static com.qiniu.android.storage.Configuration imageConfig;
    AppState appState;

    /**
     * Only the steps from 0 to 1 and from 1 to 0 trigger events; switching between the app's own
     * activities keeps it above zero.
     */
    private int activityCount = 0; // 前台Activity计数器

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    static {
        // The static block runs when the class loads, before onCreate. Every SmartRefreshLayout
        // created later gets the classic header with transparent and title colors, and the classic
        // footer with 20-unit icons.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout kernel) {
                kernel.setPrimaryColorsId(R.color.transparent, R.color.title_color);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout kernel) {
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public TripStatLogger tripStatLogger;
    public TripStatLogger getTripStatLogger() {
        return tripStatLogger;
    }

    private void initTalkingData(){
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initImageConfig(){
        // Chunks are 256 * 1024 = 262144 bytes and the put threshold is 512 * 1024 = 524288 bytes;
        // the two timeouts are passed to the builder as 10 and 60.
        imageConfig = new com.qiniu.android.storage.Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
    }

    private void initLocationLogger() {
        // The log file sits directly in the external storage root rather than in the app's own
        // directory.
        LogConfig config = new LogConfig.LogConfigBuilder(this)
                .setEnabled(true)// Enable logging
                .setLogFile(new File(Environment.getExternalStorageDirectory(), "locationLog1")) // Set custom log file
                .setLevel(1)
                .build();

// Initialize the logger with the configuration
        Logger.configure(config);

        Logger.setEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here makes classes in secondary dex files loadable before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumLoader()) // 使用自定义 AlbumLoader
                .setLocale(Locale.getDefault())
                .build());

        this.initTalkingData();
        // Called for its side effect: getExternalFilesDir creates the app-specific RoadBook
        // directory when it is absent, and the returned path is ignored.
        getExternalFilesDir("RoadBook");
        // Bugly crash reporting
        com.tencent.bugly.crashreport.CrashReport.initCrashReport(appContext, "", true);
        // Building the component and injecting this application fills appState; setWxApi below
        // would throw a NullPointerException if these steps came after it.
        appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();
        appComponent.injectMyApplication(this);
        wxApi = WXAPIFactory.createWXAPI(this,
                "", true);
        wxApi.registerApp("");
        appState.setWxApi(wxApi);

        initImageConfig();
        initLocationLogger();

        tripStatLogger = new TripStatLogger();

        // 注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(this);


    }

    // --- Activity Lifecycle Callbacks Implementation ---
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // ActivityStack gets every activity on creation and loses it in onActivityDestroyed, while
        // onActivityResumed marks the current one.
        ActivityStack.getInstance().push(activity);
    }

    /**
     * Activity 销毁回调.
     * 从栈中移除 Activity。
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 当 Activity 被系统或应用销毁时，将其从管理栈中移除。
        ActivityStack.getInstance().pop(activity);
    }

    /**
     * Empty bodies are required by the ActivityLifecycleCallbacks interface; pausing and state
     * saving need no bookkeeping.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Activity 恢复到前台时调用.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // 更新栈中的当前 Activity
        ActivityStack.getInstance().setCurrent(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Activity 即将进入前台时调用.
     * 此时，Activity 将变得可见，但尚未获得焦点。
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 前台 Activity 计数器递增.
        activityCount++;

        // 当计数器从 0 变为 1 时，意味着应用从后台切到前台
        if (activityCount == 1) {
            // 暂停 Music 应用的播放
            pauseMusic();
            // The branches are tested in this order, with the general BaseActivity case last, so a
            // specific class wins if it extends BaseActivity. An activity that matches none gets
            // only the music pause.
            if (activity instanceof RoadBookNaviActivity) {
                ((RoadBookNaviActivity) activity).applyAudioDelay();
            } else if (activity instanceof SplashActivity) {
                // 启动页：不处理
            } else if (activity instanceof UseRoadBookActivity) {
                Event event = new Event();
                event.type = Event.EventType.STARTLOCATION;
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            } else if (activity instanceof ActiveTaskActivity || activity instanceof VipTaskActivity) {
                Event startLocationEvent = new Event();
                // Despite the variable name, the task screens post Background rather than
                // STARTLOCATION.
                startLocationEvent.type = Event.EventType.Background;
                org.greenrobot.eventbus.EventBus.getDefault().post(startLocationEvent);
            } else if (activity instanceof BaseActivity) {
                Event startLocationEvent = new Event();
                startLocationEvent.type = Event.EventType.STARTLOCATION;
                org.greenrobot.eventbus.EventBus.getDefault().post(startLocationEvent);
            }
        }
    }

    /**
     * Activity 停止时调用.
     * 此时，Activity 不再可见。
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // 前台 Activity 计数器递减.
        activityCount--;

        // 当计数器降到 0 时，意味着应用从前台切到后台
        if (activityCount == 0) {
            // 通过 EventBus 发射 STOPLOCATION 事件
            Event event = new Event();
            // Reached only when the last started activity stops. Example: A starts (1), B starts
            // (2), A stops (1), B stops (0), so STOPLOCATION is posted once.
            event.type = EventType.STOPLOCATION;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }



    /**
     * Sends an implicit broadcast with the pause action and a "command" extra of "pause". Only
     * receivers listening for that action react, and it is sent on each move to the foreground.
     */
    private void pauseMusic() {
        // 创建一个隐式 Intent，指定要操作的 Action
        Intent intent = new Intent();

        intent.setAction("com.android.music.musicservicecommand.pause");

        intent.putExtra("command", "pause");

        // 发送广播
        sendBroadcast(intent);
    }

}
