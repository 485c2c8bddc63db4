/*
 * Records a trip's audio plays to a JSON .trip file, and keeps a separate record of finished
 * plays, per point and audio, in shared preferences. The constructor reads the name of an
 * unfinished trip from preferences and reloads it from the trip directory, so a trip survives
 * restarts. startRandomTrip opens a trip, logAudio appends items and rewrites the whole file,
 * endTrip stamps the end time and clears the pending name, and quitNavi only saves. The last-item
 * lookups scan newest first, while the isAudioPlayed checks read only preferences and so work with
 * or without an open trip.
 */
package com.meldelix.roadbook.model.triplog;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.util.AssetFiles;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.FileUtils;
import com.meldelix.roadbook.util.PreferenceStore;

/**
 * 行程统计：每个行程存为 tripCacheDir 下的 *.trip 文件，未结束的行程名记在 shareDB
 */
public class TripStatLogger {
    /**
     * Preference key that holds the file name of the open trip; an empty string means there is
     * none.
     */
    private static final String KEY_PENDING = "pending_trip";
    /**
     * Prefix of per-audio finish times, completed as prefix + pointId + "_" + audioId; e.g. point
     * 5 with audio "a1" gives "audio_played_5_a1".
     */
    private static final String KEY_AUDIO = "audio_played_";

    /**
     * Both are filled by the injection call in the constructor, which must run before either is
     * used.
     */
    PreferenceStore shareDB;
    AppState wrapper;
    /**
     * Trip being recorded, or null; methods that touch its fields check for null first.
     */
    private TripLogModel trip;

    public TripStatLogger() {
        MyApplication.getAppComponent().injectTripStatLogger(this);
        // If readFile gives an empty result, trip stays null even though the preference still
        // holds the name.
        String name = shareDB.getString(KEY_PENDING, "");
        if (!TextUtils.isEmpty(name)) {
            String json = FileUtils.readFile(logRootDirectory() + "/" + name);
            if (!TextUtils.isEmpty(json)) {
                trip = new Gson().fromJson(json, TripLogModel.class);
            }
        }
    }

    public String logRootDirectory() {
        return StoragePaths.tripCacheDir;
    }

    /**
     * 未结束的行程，没有则为 null
     */
    public TripLogModel penddingTrip() {
        return trip;
    }

    /**
     * 开始语音导游行程；同一线路的未结束行程继续记录
     */
    public void startRandomTrip(int wayId) {
        // Calling again for the same route keeps the current trip, so reopening the guide does not
        // split one trip into two files.
        if (trip != null && trip.wid == wayId) {
            return;
        }
        // A trip for another route is closed first, which writes its end time into its own file.
        endTrip();
        trip = new TripLogModel();
        trip.wid = wayId;
        trip.starttime = System.currentTimeMillis();
        // The name joins user id, route id and start millis; e.g. user "7", route 12 and start
        // 1000 give "7_12_1000.trip".
        trip.filename = wrapper.getUserId() + "_" + wayId + "_" + trip.starttime + ".trip";
        // The file is written before the name is stored, so the pending name is saved only after
        // one write of its file.
        save();
        shareDB.putString(KEY_PENDING, trip.filename);
    }

    public void endTrip() {
        if (trip == null) {
            return;
        }
        // endtime is set and saved before trip is cleared, because save does nothing once trip is
        // null.
        trip.endtime = System.currentTimeMillis();
        save();
        trip = null;
        shareDB.putString(KEY_PENDING, "");
    }

    /**
     * 退出导航页：行程保留为未结束，可继续
     */
    public void quitNavi() {
        // Keeps both trip and the pending name, so a later startRandomTrip for the same route
        // continues this trip.
        save();
    }

    public TripLogItem lastScene() {
        if (trip != null) {
            // Scans from the newest item, so the most recent scenic-point play is returned.
            for (int i = trip.items.size() - 1; i >= 0; i--) {
                if (trip.items.get(i).isScenept()) return trip.items.get(i);
            }
        }
        return null;
    }

    /**
     * Same newest-first scan as lastScene, matching items whose type is 17.
     */
    public TripLogItem lastParking() {
        if (trip != null) {
            for (int i = trip.items.size() - 1; i >= 0; i--) {
                if (trip.items.get(i).type == 17) return trip.items.get(i);
            }
        }
        return null;
    }

    /**
     * 本行程中该语音最后一条记录；没有时返回空记录（arrivetime 为 0）
     */
    public TripLogItem lastPlayeItem(String audioPath) {
        if (trip != null && !TextUtils.isEmpty(audioPath)) {
            for (int i = trip.items.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(trip.items.get(i).resid, audioPath)) return trip.items.get(i);
            }
        }
        // Returns a fresh empty item instead of null, so callers can read arrivetime (0) without a
        // null check; an empty path also ends here.
        return new TripLogItem();
    }

    public void logAudio(String audioId, TripLogItem.AudioLogType type, TripLogItem.AudioLogStatus status, int pointId) {
        // Finish times go to preferences even with no open trip, so isAudioPlayed still works
        // outside a trip.
        if (status == TripLogItem.AudioLogStatus.eAudioLogStatFinish) {
            shareDB.putLong(KEY_AUDIO + pointId + "_" + audioId, System.currentTimeMillis());
        }
        if (trip == null) {
            return;
        }
        TripLogItem item = new TripLogItem();
        item.id = pointId;
        item.resid = audioId;
        // The enums' numeric codes are what gets written to the JSON file.
        item.type = type.code;
        item.status = status.code;
        item.arrivetime = System.currentTimeMillis();
        trip.items.add(item);
        // Each call rewrites the whole trip file, so the file holds every item logged so far.
        save();
    }

    /**
     * 该语音在 within 毫秒内播放完成过
     */
    public boolean isAudioPlayed(String resid, int pointId, long within) {
        long time = shareDB.getLong(KEY_AUDIO + pointId + "_" + resid, 0);
        // A stored time of 0 means never finished; e.g. within = 3600000 is true only if the last
        // finish was less than an hour ago.
        return time > 0 && System.currentTimeMillis() - time < within;
    }

    public boolean isAudioPlayedToday(String resid, int pointId) {
        long time = shareDB.getLong(KEY_AUDIO + pointId + "_" + resid, 0);
        // Compares the formatted calendar dates of the stored time and now, so a play just before
        // midnight stops counting after it.
        return time > 0 && TextUtils.equals(DateUtils.formatMillis(time, DateUtils.FORMAT_DATE_DASH),
                DateUtils.formatNow(DateUtils.FORMAT_DATE_DASH));
    }

    private void save() {
        if (trip != null) {
            // Creates the directory if needed before each write.
            AssetFiles.ensureDir(logRootDirectory());
            FileUtils.writeFile(logRootDirectory(), trip.filename, new Gson().toJson(trip));
        }
    }
}
