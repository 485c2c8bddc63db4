/*
 * Static access to the application-wide Context; each call asks MyApplication.getAppContext.
 */
package com.util.common;

import android.content.Context;

import com.meldelix.roadbook.app.MyApplication;

/**
 * 全局 Context
 */
public class AppContextHolder {

    public static Context getContext() {
        return MyApplication.getAppContext();
    }
}
