/*
 * Runs a bound service that plays two audio tracks through IjkMediaPlayer, a main track (default)
 * and a background track (back), and fits them around text-to-speech and phone calls. Clients bind
 * through AudioBinder and call playDefaultPath or playBackPath. A path that arrives while its
 * player is busy is parked in pendingDefault or pendingBack, then started from onCompletion or
 * onError. speakText pauses both players, and the speech callbacks reach ttsHandler, which resumes
 * music through scheduleResume after one second; ringing or answered calls pause the same way and
 * resume 500 ms after the line goes idle. Every callback shares the flag fields that mirror each
 * player's state, and starts, completions and errors are posted on the EventBus with a status
 * code.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioService extends Service implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    /**
     * Both players are created in onCreate and nulled by releasePlayers; many methods dereference
     * them without a check, so they need onCreate to have run first.
     */
    private IjkMediaPlayer defaultPlayer, backPlayer;
    /**
     * Paths already started on the main player, in insertion order; playDefaultPath skips a
     * non-live path found here, so such a path plays once until releasePlayers clears the map.
     */
    private HashMap<String, Integer> playedHistory = new LinkedHashMap<>();
    /**
     * Set on ringing or off-hook only when playback was paused, so the idle state knows whether to
     * schedule a resume.
     */
    private boolean interruptedByCall = false;//来电打断
    private String defaultPath, backPath;//默认播放音乐地址
    private String pendingDefault, pendingBack;//下一个播放音乐地址
    /**
     * True after the main track completes, fails to load or is halted; startPlayback and the focus
     * callback read it to choose between the main and background player.
     */
    private boolean defaultStopped;//停止播放
    /**
     * Set when the background completes and cleared in onPrepared and when a background load
     * throws.
     */
    private boolean backEnded;//停止播放
    private TimerTask timerTask;
    private Timer timer;            //定时器控制音乐恢复播放
    /**
     * True when the main track was started without force; then the background resumes after the
     * main track ends or fails.
     */
    private boolean autoAdvance;
    private boolean defaultPlaying = false;//播放状态
    private boolean backPlaying = false;//播放状态

    private boolean defaultPaused = false;//暂停状态
    private boolean backPaused = false;//暂停状态

    private boolean ttsPlaying = false;
    private TtsController speechPlayer;  //语音合成播放器
    private long lastTickTime = 0;
    /**
     * Passed to CommonUtils.getDownloadPath so preparePlayer looks for a local copy in the chosen
     * cache.
     */
    private int cacheType;
    private TripStatLogger tripLogger;
    AppState config;

    /**
     * Resets the player, picks a local file or a stream as the source, wires all three callbacks
     * to this service and starts asynchronous preparation, then asks for audio focus tied to this
     * player.
     */
    private void preparePlayer(final IjkMediaPlayer player, String name) {
        try {
            player.reset();
            // The media host prefix is stripped, so a full URL and a bare name map to the same
            // download path.
            String savePath = CommonUtils.getDownloadPath(name.replace(ResourceUrls.MEDIA_HOST, ""), cacheType);
            File saveAudio = new File(savePath);
            if (saveAudio.exists()) {
                player.setDataSource(savePath);
            } else {
                // Without a local copy, the m3u8 form of the name is used; MEDIA_HOST is prepended
                // only when the name does not already contain it.
                player.setDataSource(name.contains(ResourceUrls.MEDIA_HOST) ? CommonUtils.replaceAudioExtWithM3u8(name) : String.format("%s%s", ResourceUrls.MEDIA_HOST, CommonUtils.replaceAudioExtWithM3u8(name)));
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // Returns at once; onPrepared or onError later reports the result on this service.
            player.prepareAsync();
            //请求获得焦点
            watchdog.requestFocus(new AudioFocusHelper.AudioFocusCallback() {

                // On regaining focus the main player restarts unless speech is active or it was
                // stopped; the background restarts through startPlayback only when the main player
                // is idle.
                @Override
                public void onFocusGain() {
                    if (player == defaultPlayer) {
                        if (ttsPlaying) {
                            return;//当前播放TTS 什么都不做
                        }
                        if (!defaultStopped) {
                            defaultPlaying = true;
                            defaultPlayer.start();//恢复播放
                        }
                    } else if (player == backPlayer) {
                        if (ttsPlaying) {
                            return;//当前播放TTS 什么都不做
                        }
                        // defPrepared is true only when the main player is absent, or is neither
                        // playing nor flagged playing and is stopped, so the background does not
                        // overlap the main track.
                        boolean defPrepared = defaultPlayer == null || (!defaultPlayer.isPlaying() && !defaultPlaying && defaultStopped);
                        if (defPrepared) {
                            startPlayback();
                        }
                    }
                }

                // Only the player this request was made for is paused, which sets its paused flag
                // so isAnyPlaying still counts it.
                @Override
                public void onFocusLoss() {
                    if (player == defaultPlayer) {
                        pauseDefault();
                    } else if (player == backPlayer) {
                        pauseBack();
                    }
                }
            });
        } catch (Exception e) {
            // If loading throws, the main track is marked stopped and cleared and startPlayback
            // falls back to the background; a failed background load only resets its flags.
            if (player == defaultPlayer) {
                defaultPlaying = false;
                defaultStopped = true;
                defaultPath = null;
                startPlayback();
            } else if (player == backPlayer) {
                backEnded = false;
                backPlaying = false;
            }
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ttsPlaying = true;
                    // AMapNavi is told that speech is active, matching speakText.
                    AMapNavi.setTtsPlaying(true);
                    Log.e("BaiduTTS", "===================");
                    break;
                case 2:
                case 3:
                    AMapNavi.setTtsPlaying(false);
                    ttsPlaying = false;
                    speechPlayer.setBusy(false);
                    scheduleResume(1000);
                    break;
            }
        }
    };

    /**
     * Returned from onBind so a bound client can call this service's public methods directly.
     */
    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * Pauses the main player when anything counts as playing, and the background when it plays or
     * has not ended, so both paused flags are set for the later resume.
     */
    private void pausePlayers() {
        if (defaultPlayer != null && (isAnyPlaying() || defaultPlayer.isPlaying()))
            pauseDefault();
        if (backPlayer != null && (backPlaying || backPlayer.isPlaying() || !backEnded))
            pauseBack();
    }

    /**
     * Registered in onCreate only while a trip is active and TTS is enabled, and unregistered in
     * onDestroy.
     */
    private PhoneStateListener phoneListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:
                    // A resume is scheduled 500 ms after hang-up, and only for a call that paused
                    // playback.
                    if (interruptedByCall) {
                        scheduleResume(500);//被打断 恢复播放
                        interruptedByCall = false;
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // With the ring volume at zero, music keeps playing and interruptedByCall
                    // stays false, so the idle state does nothing.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_RING) <= 0) {
                        break;//铃声静音时不打断播放
                    }
                    interruptedByCall = true;//来电铃声
                    // The speech flag is cleared here so it cannot block the resume task after the
                    // call.
                    if (ttsPlaying) {
                        ttsPlaying = false;
                    }
                    pausePlayers();
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    interruptedByCall = true;//来电接听
                    if (ttsPlaying) {
                        ttsPlaying = false;
                    }
                    pausePlayers();

                    break;
            }
        }
    };
    public AudioBinder binder = new AudioBinder();

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Schedules a one-shot task on the Timer thread after delay ms. The task does nothing during
     * speech. Otherwise it restarts a loaded, unstopped main track or starts pendingDefault, and
     * only when neither applies handles the background the same way.
     */
    public void scheduleResume(long delay) {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (ttsPlaying)
                    return;//TTS播放中不恢复
                lastTickTime = System.currentTimeMillis();
                if (defaultPlayer != null) {
                    // Refreshed from the player's data source, so a paused stream counts as
                    // loaded; currentFileName gives empty for a missing or short name.
                    defaultPath = currentFileName();
                    //恢复暂停之前状态
                    if (!defaultStopped && !TextUtils.isEmpty(defaultPath) && !TextUtils.isEmpty(defaultPath)) {
                        defaultPlaying = true;
                        defaultPaused = false;//非暂停状态
                        defaultPlayer.start();
                        return;
                    } else if (!TextUtils.isEmpty(pendingDefault)) {
                        startDefaultPlayer(pendingDefault);
                        return;
                    }
                }
                if (backPlayer != null) {
                    if (!backEnded && !TextUtils.isEmpty(backPath)) {
                        backPlaying = true;
                        backPaused = false;//非暂停状态
                        backPlayer.start();
                        return;
                    } else if (!TextUtils.isEmpty(pendingBack)) {
                        startBackPlayer(pendingBack);
                        return;
                    }
                }
            }
        };

        // Created lazily because speakText cancels and discards the timer, and a cancelled Timer
        // cannot schedule again.
        if (timer == null)
            timer = new Timer();
        timer.schedule(timerTask, delay);
    }

    public void setTripLogger(TripStatLogger tripLogger) {
        this.tripLogger = tripLogger;
    }

    public void speakText(String text) {
        // The flag is set first, so resume tasks and prepare callbacks that run meanwhile hold
        // off.
        ttsPlaying = true;
        if (timer != null) {
            timer.cancel();
            timer = null;//关闭播放定时器
        }
        // If TTS is disabled in settings, speechPlayer is null and only the flag and timer change.
        if (speechPlayer != null) {
            if (defaultPlayer.isPlaying() || defaultPlaying) {
                pauseDefault();
            }
            if (backPlayer != null && (backPlayer.isPlaying() || backPlaying)) {
                // Paused directly, leaving backPaused unchanged, unlike pauseBack.
                backPlaying = false;
                backPlayer.pause();
            }
            lastTickTime = 0;
            AMapNavi.setTtsPlaying(true);//TTS被播放 自动停止语音播放
            speechPlayer.speak(text);
            Logger.log("defaultIsPlaying="+defaultPlaying +"===defaultPlayer"+ defaultPlayer.isPlaying());
        }
    }

    /**
     * Paths of five characters or fewer are ignored. Without force, a busy or unstopped main
     * player, or a non-live path already in playedHistory, makes the call return. Force stops the
     * background and turns autoAdvance off; otherwise the background is paused and autoAdvance is
     * set so it resumes afterwards.
     */
    public void playDefaultPath(String path, boolean live, boolean force) {
        Logger.log("setMediaPlayerPlay_" + path + "_" + force);
        if (path == null || path.length() <= 5) {
            return;
        }
        if (defaultPlayer == null) {
            defaultPlayer = new IjkMediaPlayer();
        }
        if (!force && (defaultPlayer.isPlaying() || !defaultStopped)) {
            return;
        }
        if (!live && playedHistory.containsKey(path)) {
            return;
        }
        if (force) {
            autoAdvance = false;
            backPlayer.stop();
        } else {
            autoAdvance = true;
            pauseBack();
            backPaused = false;//非暂停状态
        }
        // A path with the same file name as the current track is ignored; a new one is queued
        // while the main player still counts as playing, else recorded and started.
        if (defaultPath == null || !CommonUtils.isSameFileName(defaultPath, path)) {
            if (isDefaultPlaying()){
                pendingDefault = path;
            }
            else {
                playedHistory.put(path, 1);
                startDefaultPlayer(path);
            }
            // Speech takes priority, so a track started during speech is paused at once.
            if (ttsPlaying) {
                pauseDefault();
            }
        }
    }

    public boolean isTtsPlaying() {
        return ttsPlaying;
    }

    /**
     * The queued main track is dropped only when its file name matches path.
     */
    public void clearPendingDefault(String path) {
        if (path != null && CommonUtils.isSameFileName(path, pendingDefault)) {
            pendingDefault = null;
        }
    }

    public boolean isAnyPlaying() {
        return isDefaultPlaying() || isBackPlaying();
    }

    public void setPendingDefault(String path) {
        pendingDefault = path;
    }

    /**
     * A paused main track counts as playing, so playDefaultPath queues a new path rather than
     * replacing it.
     */
    public boolean isDefaultPlaying() {
        Logger.logValue("==========defaultIsPlaying=========",defaultPlaying);
        Logger.logValue("==========defaultPlayer.isPlaying()=========",defaultPlayer.isPlaying());
        Logger.logValue("==========defaultIsPaused=========",defaultPaused);
        if (defaultPlayer != null && (defaultPlaying || defaultPlayer.isPlaying() || defaultPaused)) {
            return true;
        }
        return false;
    }

    /**
     * A path with the same file name as the current background resumes it in place. Otherwise a
     * playing or paused background queues the path in pendingBack; if neither, the path loads now.
     */
    public void playBackPath(String path) {
        if (path == null || path.length() <= 5) {
            return;
        }
        if (backPlayer == null) {
            backPlayer = new IjkMediaPlayer();
        }
        if (backPath != null && CommonUtils.isSameFileName(backPath, path)) {
            if (CommonUtils.isSameFileName(backPath, path)) {
                backPaused = false;//非暂停状态
                backPlaying = true;
                backPlayer.start();
            }
            return;
        }
        if (isBackPlaying()) {
            pendingBack = path;
            return;
        }
        startBackPlayer(path);
    }

    public boolean isBackPlaying() {
        Logger.logValue("==========backIsPlaying=========",backPlaying);
        Logger.logValue("==========backPlayer.isPlaying()=========",backPlayer.isPlaying());
        Logger.logValue("==========backIsPaused=========",backPaused);
        if (backPlayer != null && (backPlaying || backPlayer.isPlaying() || backPaused)) {
            return true;
        }
        return false;
    }

    /**
     * Concatenation turns a null path into the text "null", so callers never get a null reference.
     */
    public String getDefaultPath() {
        return "" + defaultPath;
    }

    /**
     * Pauses what was loaded, empties the queue slot and sets the flags to playing before the
     * asynchronous prepare, then posts status 5 with cancelled=true to mark the main track.
     */
    public void startDefaultPlayer(String path) {
        pauseDefault();
        pendingDefault = null;//加载后就置空
        defaultPath = path;
        defaultPlaying = true;
        defaultStopped = false;
        defaultPaused = false;//非暂停状态
        preparePlayer(defaultPlayer, path);
        if (ttsPlaying) {
            pauseDefault();
        }
        postPlayEvent(path, true, false, 5);
    }

    public String getPendingDefault() {
        return "" + pendingDefault;
    }

    /**
     * Unlike haltDefault, this leaves defaultStopped false, so startPlayback and the focus
     * callback still pick the main player.
     */
    public void stopDefault() {
        if (defaultPlayer != null) {
            defaultPlaying = false;
            defaultStopped = false;
            defaultPath = null;
            defaultPlayer.stop();
        }

    }

    // 当前播放暂停 下一个播放存在时立即播放下一个
    public void playPendingOrPause() {
        // With a queued path, status 8 is posted for the track being replaced before the queued
        // one starts; with nothing queued the current track is only paused.
        if (!TextUtils.isEmpty(pendingDefault)) {
            Logger.log("setMediaPlayerPlay_" + pendingDefault);
            //默认未播放 直接加载并播放
            postPlayEvent(defaultPath, true, false, 8);
            startDefaultPlayer(pendingDefault);
        } else {
            pauseDefault();
        }
    }

    //只暂停不主动释放
    public void pauseDefault() {
        if (defaultPlayer != null) {
            defaultPlaying = false;
            defaultPaused = true;//标识暂停状态
            defaultPlayer.pause();
        }
    }

    /**
     * Marks the main track stopped, so startPlayback and onFocusGain turn to the background
     * instead.
     */
    public void haltDefault() {
        if (defaultPlayer != null) {
            defaultStopped = true;
            defaultPlaying = false;
            defaultPlayer.stop();
        }
    }

    public void pauseBack() {
        if (backPlayer != null) {
            backPlaying = false;
            backPaused = true;//标识暂停状态
            backPlayer.pause();
        }
    }

    /**
     * Mirrors startDefaultPlayer for the background and posts status 5 with cancelled=false;
     * onPrepared pauses it again while the main track or speech is active.
     */
    private void startBackPlayer(String path) {
        pauseBack();
        pendingBack = null;
        backPath = path;
        backPlaying = true;
        backPaused = false;//非暂停状态
        preparePlayer(backPlayer, path);
        if (ttsPlaying) {
            pauseBack();
        }
        postPlayEvent(path, false, false, 5);
    }

    private String currentFileName() {
        String defaultDataSource = defaultPlayer.getDataSource();//数据源可能为空
        if (defaultDataSource == null) return "";
        String[] parts = defaultDataSource.split("/");
        if (parts.length <= 0) return "";

        String filename = parts[parts.length - 1];
        if (TextUtils.isEmpty(filename) || filename.length() <= 5) return "";
        return filename;
    }

    private AudioFocusHelper watchdog = new AudioFocusHelper();

    /**
     * code carries the status (5 on start, 6 on completion, 7 on error, 8 from
     * playPendingOrPause), message the path, success whether the event ends playback, and
     * cancelled whether it concerns the main track.
     */
    private void postPlayEvent(String context, boolean isTrack, boolean isFinish, int mediaStatus) {
        EventData messageEvent = new EventData();
        messageEvent.code = mediaStatus;
        messageEvent.message = context;
        messageEvent.success = isFinish;
        messageEvent.cancelled = isTrack;
        EventBus.getDefault().post(messageEvent);
    }

    /*
    * 音乐暂停放后自动播放，后播是立即播放
    * */
    private void startPlayback() {
        // Prefers the main player unless it is stopped, then the background unless it ended;
        // nothing starts during speech.
        if (ttsPlaying)
            return;
        if (!defaultStopped) {
            defaultPlaying = true;
            defaultPaused = false;//非暂停状态
            defaultPlayer.start();
        } else if (!backEnded) {
            backPlaying = true;
            backPaused = false;//非暂停状态
            backPlayer.start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

        // The finished main track is stopped, cleared and reported with status 6. A queued track
        // with a different file name plays next. Otherwise the queue is cleared; with autoAdvance
        // the background resumes, unless it ended or speech is active, in which case only a queued
        // background path continues below.
        if (mp == defaultPlayer) {
            Logger.logValue("========model=======","onCompletion=" + defaultPath);
            defaultStopped = true;
            defaultPlaying = false;//停止时 非播放状态
            defaultPlayer.stop();

            defaultPaused = false;//停止时 非暂停状态

            String trackPath = defaultPath;
            defaultPath = null;
            postPlayEvent(trackPath, true, true, 6);

            Log.e("complete", "yes");
            if (pendingDefault != null && !CommonUtils.isSameFileName(pendingDefault, trackPath)) {
                startDefaultPlayer(pendingDefault);
                return;
            } else {
                pendingDefault = null;
                if (autoAdvance && (backEnded || ttsPlaying)) {
                    if (TextUtils.isEmpty(pendingBack)) return;
                } else if (autoAdvance) {
                    backPaused = false;//非暂停状态
                    backPlaying = true;
                    backPlayer.start();
                    return;
                } else {
                    return;
                }
            }
        } else if (mp == backPlayer) {
            // A finished background posts status 6; it is paused with both flags cleared unless
            // pendingBack holds a path.
            Logger.logValue("========model=======","backPlayer_onCompletion");
            postPlayEvent(backPath, false, true, 6);
            backEnded = true;
            backPlaying = false;
            backPaused = false;//停止时 非暂停状态
            if (TextUtils.isEmpty(pendingBack)) {//后播放停止
                pauseBack();
                backPaused = false;//非暂停状态
                return;
            }
        } else {
            return;
        }
        // Reached only with a non-empty pendingBack, from either branch above.
        playBackPath(pendingBack);//播放下一个后播
    }


    /**
     * Called when the service is first created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Injection fills config, which the next lines read.
        MyApplication.getAppComponent().injectAudioService(AudioService.this);
        defaultPlayer = new IjkMediaPlayer();
        backPlayer = new IjkMediaPlayer();
        // With TTS off the method returns here, so neither the synthesizer nor the call listener
        // is set up.
        if (!config.isTtsEnabled())
            return;
        // Each speech callback only posts message 1, 2 or 3 to ttsHandler, which applies the state
        // change.
        speechPlayer = new TtsController(getApplicationContext(), 1, new SpeechSynthesizerListener() {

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
        if (config.isTripActive()) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            if (tm != null)
                tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        }
    }

    @Override
    public void onDestroy() {
        // Only the call listener is unregistered here; players and the synthesizer are freed
        // through releasePlayers.
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        if (tm != null)
            tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The failed main track is reported with status 7 and cleared before a replacement is
        // chosen in order: a queued path whose log item isScenept, a retry of the logged item's
        // resid, any queued path, then the background under the same autoAdvance rules as
        // onCompletion.
        if (mp == defaultPlayer) {
            Logger.logValue("========model=======","onError" + what + "_" + extra);
            postPlayEvent(defaultPath, true, true, 7);
            defaultPath = null;
            defaultPlaying = false;

            if (!TextUtils.isEmpty(pendingDefault) && tripLogger.lastPlayeItem(pendingDefault).isScenept()) {
                startDefaultPlayer(pendingDefault);
                return true;
            }

            TripLogItem defaultItem = tripLogger.lastPlayeItem(defaultPath);
            // A logged item with a positive arrivetime and a negated arriveDate() below 10 is
            // re-prepared from its resid.
            if (defaultItem != null && defaultItem.arrivetime > 0 && -defaultItem.arriveDate() < 10) {
                preparePlayer(defaultPlayer, defaultItem.resid);
                return true;
            }

            if (!TextUtils.isEmpty(pendingDefault)) {
                startDefaultPlayer(pendingDefault);//下一个存在则播放下一个
                return true;
            }

            if (autoAdvance) {
                if (backEnded || ttsPlaying) {
                    if (TextUtils.isEmpty(pendingBack)) return true;
                } else {
                    backPlaying = true;
                    backPaused = false;//非暂停状态
                    backPlayer.start(); //后播还在播放的时候主动播放后播
                    return true;
                }
            } else {
                return true;
            }
        } else if (mp == backPlayer) {
            // A failed background posts status 7, is cleared, and gives way to pendingBack when
            // one is queued.
            backPlaying = false;
            backPaused = false;//非暂停状态
            Logger.logValue("========model=======","backPlayer_onError" + what + "_" + extra);
            postPlayEvent(backPath, false, true, 7);
            backPath = null;
            if (TextUtils.isEmpty(pendingBack)) {//后播放停止
                return true;
            }
        } else {
            return true;
        }
        startBackPlayer(pendingBack);//播放下一个后播
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Readiness clears the stopped or ended flag; a main track prepared during speech is
        // paused, and a background prepared during speech or while the main track is flagged
        // playing is paused, so only one sounds.
        if (mp == defaultPlayer) {
            Logger.logValue("========model=======","onPrepared=" + defaultPath);
            defaultStopped = false;
            if (ttsPlaying) {
                pauseDefault();
            }
        } else if (mp == backPlayer) {
            Logger.logValue("========model=======","backPlayer_onPrepared");
            backEnded = false;
            if (ttsPlaying || defaultPlaying) {
                pauseBack();
            }
        }
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT asks the system to restart the service with the last intent if
        // its process is killed.
        return START_REDELIVER_INTENT;
    }

    /**
     * Stops, releases and nulls both native players, clears the history so paths can play again,
     * and releases the synthesizer; playDefaultPath and playBackPath recreate a player that is
     * null.
     */
    public void releasePlayers() {
        if (defaultPlayer != null) {
            defaultPlayer.stop();
            defaultPlayer.release();
            defaultPlayer = null;
        }
        if (backPlayer != null) {
            backPlayer.stop();
            backPlayer.release();
            backPlayer = null;
        }
        playedHistory.clear();
        if (speechPlayer != null)
            speechPlayer.release();
    }
}
