/*
 * Fixed paths under the external storage root, computed once when the class loads; nothing here
 * creates the directories. Only tempDir ends with a slash, and tripAudioCacheDir is a prefix
 * ending in TripAudio_, not a directory.
 */
package com.meldelix.roadbook.app;

import android.os.Environment;

public class StoragePaths {
    public final static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String roadBookDir = externalRoot + "/RoadBook/";

    public final static String tempDir = roadBookDir + "temp/";
    public final static String glideDir = roadBookDir + "glide";
    public final static String tripCacheDir = roadBookDir + "trip_cache";
    public final static String locationDir = roadBookDir + "location";

    // 音频缓存文件的路径前缀
    public final static String tripAudioCacheDir = roadBookDir + "QDFAudioCache/TripAudio_";

}
