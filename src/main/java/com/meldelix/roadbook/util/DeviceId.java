/*
 * Gives the device a stable UUID. It is read from private preferences if present; otherwise it is
 * derived from ANDROID_ID or randomly generated and then stored. A static field caches it, so only
 * the first construction touches preferences.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备唯一ID：由 ANDROID_ID 生成，取不到时随机生成，保存后不再变化
 */
public class DeviceId {
    /**
     * Shared by all instances; once set, later constructors return at once.
     */
    private static UUID uuid;

    public DeviceId(Context context) {
        if (uuid != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // UUID.nameUUIDFromBytes gives a name-based UUID, so the same ANDROID_ID always maps
            // to the same id.
            id = (androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes()) : UUID.randomUUID()).toString();
            // commit writes synchronously, so the id is on disk before the constructor returns.
            prefs.edit().putString("device_id", id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getId() {
        return uuid;
    }
}
