/*
 * Turns the system's close-system-dialogs broadcast into an app-wide signal, posting the string
 * "home_key" on the default EventBus when the broadcast's reason is "homekey".
 */
package com.meldelix.roadbook.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听 Home 键：系统关闭对话框广播的 reason 为 "homekey" 时发出 "home_key"。
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals returns false for a missing (null) reason extra, so such broadcasts are
        // ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
            EventBus.getDefault().post("home_key");
        }
    }
}
