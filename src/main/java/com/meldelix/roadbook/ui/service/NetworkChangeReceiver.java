/*
 * Turns platform connectivity broadcasts into one integer for a listener: on each
 * CONNECTIVITY_ACTION intent it reads the active network and reports 1 for Wi-Fi, 0 for mobile and
 * -1 when no network is connected.
 */
package com.meldelix.roadbook.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldelix.roadbook.BaseActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface NetworkChangeListener {
        void onNetworkChanged(int networkType); //-1 not connected，0 mobileNet，1 WI-FI
    }

    /**
     * Read from BaseActivity.currentActivity once, when the receiver object is constructed, so a
     * later change of current activity does not reach an existing receiver.
     */
    public NetworkChangeListener listener = BaseActivity.currentActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return;
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (listener != null) {
                // A connected network whose type is neither Wi-Fi nor mobile matches neither
                // branch and produces no callback at all.
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI)
                        listener.onNetworkChanged(1);
                    else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                        listener.onNetworkChanged(0);
                } else {
                    listener.onNetworkChanged(-1);
                }
            }
        }
    }
}
