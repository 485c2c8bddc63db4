/*
 * Test application whose onCreate first stops any stub backend left by an earlier test and starts
 * a new one over stubs/server. It then stores the stub's API URL as the NetHost preference and
 * points the file and media hosts at it. The default uncaught-exception handler is saved before
 * super.onCreate and put back afterwards.
 */
package com.meldelix.roadbook.app;

import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.util.PreferenceStore;

import java.io.File;
import java.io.IOException;

import server.RoadbookServer;

/**
 * Robolectric 用它代替 MyApplication：每个测试先起一个新的替身后台（stubs/server），
 * 在 ApiClient 建立之前把 NetHost 与文件地址指向它。
 */
public class TestMyApplication extends MyApplication {
    /**
     * Static so tests can read the running server's URLs and so the next onCreate can stop it.
     */
    public static RoadbookServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = new RoadbookServer(new File("stubs/server"));
            server.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new PreferenceStore(this).putString("NetHost", server.apiUrl());
        ResourceUrls.FILE_HOST = server.filesUrl();
        ResourceUrls.MEDIA_HOST = server.filesUrl();
        // Bugly 的崩溃上报会在未捕获异常时退出进程，测试里保留 JUnit 的处理
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
