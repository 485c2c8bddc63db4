/*
 * Plays trip narration audio and coordinates it with spoken TTS prompts, phone calls and audio
 * focus. Callers bind through LocalBinder and call play or playList; an idle service hands the
 * path to playPath and preparePlayer, which pick a downloaded file or a remote m3u8 stream and
 * prepare it asynchronously, while a busy one keeps it as pendingPath or appends it to playlist.
 * onCompletion, onError and delayed resume tasks later choose the next path, pendingPath before
 * playlist. The playing, paused, completed and ttsSpeaking flags are shared by all these
 * callbacks, and ttsSpeaking blocks every start of the player while a prompt is spoken.
 */
package com.meldelix.roadbook.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.triplog.TripLogItem;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.ui.TtsController;
import com.meldelix.roadbook.util.AudioFocusHelper;
import com.meldelix.roadbook.util.CommonUtils;
import com.debug.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RandomAudioService extends Service
        implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    /**
     * Gives clients bound in the same process the service object itself, so they call its public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public RandomAudioService getService() {
            return RandomAudioService.this;
        }
    }

    /**
     * Filled in by RandomAudioServiceMembersInjector during onCreate; it decides whether a TTS
     * controller and the call-state listener are set up.
     */
    AppState settings;

    private TtsController tts;
    private boolean inCall = false;
    /**
     * Used as an ordered set of paths started through play or playList; the value is always 1, and
     * non-scenic requests for a path found here are dropped until releasePlayer clears it.
     */
    private HashMap<String, Integer> playedPaths = new LinkedHashMap<>();
    private IjkMediaPlayer player;
    private String currentPath;
    private String pendingPath;
    /**
     * completed is true once the current source finished or failed to load and keeps the resume
     * logic from restarting it; paused counts as busy in isBusy, so new requests are queued rather
     * than cutting in.
     */
    private boolean playing = false, paused = false, ttsSpeaking = false, completed;
    private Timer resumeTimer;
    private TimerTask resumeTask;
    private TripStatLogger tripLogger;
    /**
     * Passed to CommonUtils.getDownloadPath when looking for a local copy of a track.
     */
    private int mode;
    private List<String> playlist = new ArrayList<>();
    private long lastResumeTime = 0;
    private AudioFocusHelper playbackGuard = new AudioFocusHelper();

    @SuppressLint("HandlerLeak")
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ttsSpeaking = true;
                    AMapNavi.setTtsPlaying(true);
                    Log.e("BaiduTTS", "===================");
                    break;
                // Finish and error are handled alike: the controller is marked free and narration
                // is resumed after 1000 ms through scheduleResume.
                case 2:
                case 3:
                    AMapNavi.setTtsPlaying(false);
                    ttsSpeaking = false;
                    tts.setBusy(false);
                    scheduleResume(1000);
                    break;
            }
        }
    };

    public LocalBinder binder = new LocalBinder();
    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Stays true for ringing and off-hook, which pause narration at the end; idle and any
            // other state end up false and leave the player alone.
            boolean active = true;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // ringing with a muted ringer is ignored
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager.getStreamVolume(AudioManager.STREAM_RING) <= 0)
                        return;

                    inCall = true;
                    if (ttsSpeaking)
                        ttsSpeaking = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    inCall = true;
                    if (ttsSpeaking)
                        ttsSpeaking = false;
                    break;
                // There is no break here: after scheduling a resume 500 ms later for a call that
                // was in progress, control falls into default, so active becomes false and no
                // pause follows.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (inCall) {
                        scheduleResume(500);
                        inCall = false;
                    }
                default:
                    active = false;
                    break;
            }
            if (active)
                pause();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.log("========model=======", "onCompletion=" + currentPath);
        completed = true;
        playing = false;
        player.stop();
        String path = currentPath;
        // Event code 6 marks a normal finish; postPlayEvent puts the path in message and the two
        // true flags in cancelled and success.
        postPlayEvent(path, true, true, 6);
        currentPath = null;
        Log.e("complete", "yes");
        // The next track is chosen in order: a pending path that differs from the one just
        // finished, then the head of playlist (which playPath removes), otherwise nothing plays
        // and pendingPath is cleared.
        if (pendingPath != null && !pendingPath.equals(path)) {
            Logger.log("========model=======", "onCompletion1");
            playPath(pendingPath);
        } else if (playlist.size() > 0) {
            Logger.log("========model=======", "onCompletion2");
            playPath(playlist.get(0));
        } else
            pendingPath = null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before settings is read on the next lines, since injection is what sets that
        // field.
        MyApplication.getAppComponent().injectRandomAudioService(this);
        player = new IjkMediaPlayer();
        // With TTS disabled, tts stays null, speak skips the controller, and no call-state
        // listener is registered even during a trip.
        if (settings.isTtsEnabled()) {
            tts = new TtsController(getApplicationContext(), 1, new SpeechSynthesizerListener() {
                @Override
                public void onSynthesizeStart(String s) {

                }

                @Override
                public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

                }

                @Override
                public void onSynthesizeFinish(String s) {
                }

                @Override
                public void onSpeechStart(String s) {
                    ttsHandler.sendEmptyMessage(1);
                }

                @Override
                public void onSpeechProgressChanged(String s, int i) {

                }

                @Override
                public void onSpeechFinish(String s) {
                    ttsHandler.sendEmptyMessage(2);
                }

                @Override
                public void onError(String s, SpeechError speechError) {
                    ttsHandler.sendEmptyMessage(3);
                }
            });
            if (settings.isTripActive()) {

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null)
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    @Override
    public void onDestroy() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Logger.log("========model=======", "onError" + what + "_" + extra);
        // Code 7 reports the failed path to EventBus subscribers before currentPath is cleared.
        postPlayEvent(currentPath, true, true, 7);
        currentPath = null;
        playing = false;


        if (!TextUtils.isEmpty(pendingPath) && tripLogger.lastPlayeItem(pendingPath).isScenept()) { // a pending scenic point is played first
            Logger.log("========model=======", "onError1");
            playPath(pendingPath);
            return true;
        }


        TripLogItem resumeItem = tripLogger.lastPlayeItem(currentPath);
        if (resumeItem != null && resumeItem.arrivetime > 0 && -resumeItem.arriveDate() < 10) {
            preparePlayer(player, resumeItem.resid);
            return true;
        }
        if (!TextUtils.isEmpty(pendingPath)) {
            Logger.log("========model=======", "onError2");
            playPath(pendingPath);
        }

        return true;
    }

    /**
     * Preparation does not start playback here; starting happens in the audio focus callback or a
     * resume, and a prompt already being spoken pauses the prepared player at once.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        Logger.log("========model=======", "onPrepared=" + currentPath);
        completed = false;
        if (ttsSpeaking)
            pause();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to recreate the service and redeliver its last
        // start intent if the process is killed while started.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Parameters land in differently named EventData fields: error becomes code, path becomes
     * message, over becomes success and scenic becomes cancelled; the codes used are 5 for start,
     * 6 for finish and 7 for error.
     */
    private void postPlayEvent(String path, boolean scenic, boolean over, int error) {
        EventData data = new EventData();
        data.code = error;
        data.message = path;
        data.success = over;
        data.cancelled = scenic;
        EventBus.getDefault().post(data);
    }

    private void preparePlayer(IjkMediaPlayer player, String path) {
        try {
            player.reset();
            // A local copy is looked up in the download location using the path with MEDIA_HOST
            // stripped and the current mode; a remote stream is used only if that file is missing.
            String file = CommonUtils.getDownloadPath(path.replace(ResourceUrls.MEDIA_HOST, ""), mode);
            if (!new File(file).exists()) {
                // The audio extension is swapped for m3u8, and MEDIA_HOST is prefixed only when
                // the path lacks it, so both relative paths and full URLs end up as a full stream
                // address.
                file = path.contains(ResourceUrls.MEDIA_HOST) ? CommonUtils.replaceAudioExtWithM3u8(path) :
                        String.format("%s%s", ResourceUrls.MEDIA_HOST, CommonUtils.replaceAudioExtWithM3u8(path));
            }
            player.setDataSource(file);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // prepareAsync returns at once; onPrepared, onError or onCompletion arrive later
            // through the listeners attached just above.
            player.prepareAsync();
            playbackGuard.requestFocus(new AudioFocusHelper.AudioFocusCallback() {
                @Override
                public void onFocusGain() {
                    // A focus gain during a spoken prompt is ignored; the TTS finish message
                    // resumes narration later through scheduleResume.
                    if (ttsSpeaking) return;
                    if (!completed && RandomAudioService.this.player != null) {
                        playing = true;
                        paused = false;
                        RandomAudioService.this.player.start();
                    }
                }

                @Override
                public void onFocusLoss() {
                    if (RandomAudioService.this.player != null)
                        pause();
                }
            });
        } catch (Exception ex) {
            // A failure while setting up the source leaves the service idle with completed set, so
            // resumeIfAllowed and later resume tasks do not restart the old source.
            playing = false;
            completed = true;
            currentPath = null;
            resumeIfAllowed();
            ex.printStackTrace();
        }
    }

    /**
     * Returns the last '/'-separated segment of the player's data source when it is longer than
     * five characters, else an empty string: ".../audio/track01.m3u8" yields "track01.m3u8", while
     * ".../a.mp3" gives "" because "a.mp3" has exactly five.
     */
    private String getSourceName() {
        if (player.getDataSource() != null && player.getDataSource().length() > 0) {
            String[] split = player.getDataSource().split("/");
            if (split.length > 0) {
                String path = split[split.length - 1];
                if (!TextUtils.isEmpty(path) && path.length() > 5)
                    return path;
            }
        }
        return "";
    }

    /**
     * Starts the player only when no prompt is speaking and the current source has not completed.
     */
    private void resumeIfAllowed() {
        if (ttsSpeaking)
            return;

        if (!completed) {
            playing = true;
            paused = false;
            player.start();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The task runs on the Timer's background thread after delay ms; it refreshes currentPath from
     * the data source name, restarts that source if it is loaded and not completed, and otherwise
     * plays pendingPath if one is set.
     */
    public void scheduleResume(long delay) {
        resumeTask = new TimerTask() {
            @Override
            public void run() {
                if (ttsSpeaking)
                    return;

                lastResumeTime = System.currentTimeMillis();
                if (player != null) {
                    currentPath = getSourceName();
                    if (!completed && !TextUtils.isEmpty(currentPath)) {
                        playing = true;
                        paused = false;
                        player.start();
                    } else {
                        if (!TextUtils.isEmpty(pendingPath)) {
                            playPath(pendingPath);
                            Logger.log("========model=======", "setResumeMedia");
                        }
                    }
                }
            }
        };
        // One Timer is reused for all resume tasks until speak cancels and drops it; the next call
        // here then creates a fresh one.
        if (resumeTimer == null)
            resumeTimer = new Timer();
        resumeTimer.schedule(resumeTask, delay);
    }

    public void setTripLogger(TripStatLogger tripLogger) {
        this.tripLogger = tripLogger;
    }


    public void speak(String text) {
        // Set before anything else so that a resume task, focus gain or onPrepared arriving
        // meanwhile keeps narration paused; the TTS handler clears it on finish or error.
        ttsSpeaking = true;
        if (resumeTimer != null) {
            // Cancelling discards every resume task still waiting, and a cancelled Timer takes no
            // new tasks, so the reference is dropped.
            resumeTimer.cancel();
            resumeTimer = null;
        }
        if (tts != null) {
            if (player.isPlaying() || playing)
                pause();
            lastResumeTime = 0;
            AMapNavi.setTtsPlaying(true);
            tts.speak(text);
            Logger.print("defaultIsPlaying=" + playing + "===defaultPlayer" + player.isPlaying());
        }
    }

    public void play(String path, boolean scenic) {
        // Paths of five characters or fewer are ignored, as are a non-scenic path already in
        // playedPaths and the path now playing.
        if (path != null && path.length() > 5) {
            if (player == null)
                player = new IjkMediaPlayer();
            if (!scenic && playedPaths.containsKey(path))
                return;
            // 已经播放
            if (currentPath != null && currentPath.equals(path))
                return;
            // While busy, the request only replaces pendingPath, so of several requests made
            // during one track only the last is kept, and it is not added to playedPaths here.
            if (isBusy()) {
                pendingPath = path;
            } else {
                playedPaths.put(path, 1);
                Logger.log("========model=======", "goDefaultPlay");
                playPath(path);
            }
            if (ttsSpeaking)
                pause();
        }
    }

    public boolean isTtsSpeaking() {
        return ttsSpeaking;
    }

    public IjkMediaPlayer getPlayer() {
        return player;
    }

    public void setPendingPath(String pendingPath) {
        this.pendingPath = pendingPath;
    }

    public void playList(String path, boolean scenic) {
        if (path != null && path.length() > 5) {
            if (player == null)
                player = new IjkMediaPlayer();
            if (!scenic && playedPaths.containsKey(path))
                return;
            // 已经播放
            if (currentPath != null && currentPath.equals(path))
                return;
            // Unlike play, a busy service appends the path to playlist, skipping duplicates, so
            // each distinct request is kept in arrival order.
            if (isBusy()) {
                if (!playlist.contains(path))
                    playlist.add(path);
            } else {
                playedPaths.put(path, 1);
                Logger.log("========model=======", "goDefaultPlayList");
                playPath(path);
            }
            if (ttsSpeaking)
                pause();
        }
    }

    public void resetPaused() {
        paused = false;
    }

    public void playPath(String media) {
        // The outgoing track is paused before the reset in preparePlayer, and pendingPath is
        // consumed, so a path played from onCompletion is not picked again.
        pause();
        pendingPath = null;
        currentPath = media;
        playing = true;
        paused = false;
        completed = false;
        // Only a match at the head is removed; the same path further down the list stays queued.
        if (playlist.size() > 0 && TextUtils.equals(playlist.get(0), media))
            playlist.remove(media);

        preparePlayer(player, media);
        if (ttsSpeaking)
            pause();
        // 通知正在播放
        postPlayEvent(media, true, false, 5);
    }

    public boolean isActive() {
        return isBusy();
    }

    /**
     * A paused player still counts as busy, so after pause new play requests wait in pendingPath
     * or playlist until playPath or resetPaused clears the flag.
     */
    public boolean isBusy() {
        return player != null && (playing || player.isPlaying() || paused);
    }

    public String getCurrentPath() {
        // String concatenation yields the text "null" when no path is set, so callers never
        // receive a null reference.
        return "" + currentPath;
    }

    public String getPendingPath() {
        return "" + pendingPath;
    }

    /**
     * After release, play and playList create a new IjkMediaPlayer on demand, and the cleared
     * playedPaths lets earlier non-scenic paths play again.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        playedPaths.clear();

        if (tts != null)
            tts.release();
    }

    /**
     * Sets paused even when nothing was started, which makes isBusy true while a player exists.
     */
    public void pause() {
        if (player != null) {
            playing = false;
            paused = true;
            player.pause();
        }
    }
}
