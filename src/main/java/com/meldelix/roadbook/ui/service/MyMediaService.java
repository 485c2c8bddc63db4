/*
 * Runs a bound background service that plays a main audio stream, a quieter secondary stream and
 * text-to-speech, and keeps them from talking over each other. Speech pauses both players and
 * blocks their prepare callbacks from starting playback, then resumes audio through a one-shot
 * timer after speech ends. Main playback pauses the secondary stream, and the secondary stream
 * holds one queued path that it plays when idle or when its current item ends. The classes share
 * plain boolean state flags, a played-path map and the source fields. Speech callbacks,
 * audio-focus listeners and a phone-state listener all feed into the same pause and resume
 * helpers.
 */
package com.meldelix.roadbook.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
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

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.SettingsHelper;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.audio.AudioFocusManager;
import com.meldelix.roadbook.audio.AudioFocusManager.AudioFocusListener;
import com.meldelix.roadbook.event.PlayEvent;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.ui.SpeechPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 这是用于播放音频和tts的后台服务
 */
public class MyMediaService extends Service {

    /**
     * Injected in onCreate through the app component; read only there, to decide whether to
     * register the phone listener.
     */
    SettingsHelper settings;

    private IjkMediaPlayer player;						// 主音频播放器
    private IjkMediaPlayer cachePlayer;					// 音频预播
    private SpeechPlayer speechPlayer;					// 语音合成

    private String currentSource;						// 当前播放的音频源
    private String queuedSource;						// 下一个音频源
    private String cachedPath;							// 当前预播的音频源

    /**
     * The ended flags are set on completion, error or stop and cleared in onPrepared; resume paths
     * check them so a finished stream is not restarted.
     */
    private boolean playerEnded = false;				// 主播放器已播放完成
    private boolean cacheEnded = false;					// 预播已播放完成

    /**
     * The active flags are set before start is called and before preparation finishes, so they can
     * be true while isPlaying is still false; checks therefore test "active || isPlaying".
     */
    private boolean playerActive = false;					// 主播放器播放状态
    private boolean cacheActive = false;				// 预播播放状态

    private boolean speaking = false;					// 语音合成状态

    private AudioFocusManager audioFocus = new AudioFocusManager();
    private AudioListener audioListener;				// 获取音频焦点成功失败监听
    private ResumeListener resumeListener;

    /**
     * Shared by both players, so a path started on either one is skipped by playSecondary. Only
     * containsKey is read, and the stored value is always 1. The map is cleared only by
     * releasePlayers.
     */
    private HashMap<String, Integer> playedSources = new LinkedHashMap<>();	// 已播放的音频URL<音频URL，是否播放>
    public LocalBinder binder = new LocalBinder();
    /**
     * The timer is created lazily in scheduleResume and cancelled and nulled by speakText.
     */
    private TimerTask timerTask;						// 延时恢复播放的任务
    private Timer timer;

    /**
     * Set when a resume task runs while no speech is active; speakText resets it to 0.
     */
    private long lastTickTime = 0;						// 上次定时任务执行的时间


    /**
     * 发送播放事件
     *
     * @param eventType 当前的事件类型（3：主事件、4：辅事件）
     * @param finished  是否完成播放
     * @param path      目标播放路径
     */
    private void postPlayEvent(int eventType, boolean finished, String path) {
        // Call sites use type 3 for the main player and 4 for the secondary player, with finished
        // false on start and true on completion.
        PlayEvent event = new PlayEvent();
        event.type = eventType;
        event.source = path;
        event.finished = finished;
        EventBus.getDefault().c(event);
    }

    /**
     * 空闲时恢复预播音频
     */
    private void resumeIfIdle() {

        // The secondary stream may only resume while neither speech nor the main player is active.
        if (speaking) {
            return;
        }

        if (playerActive) {
            return;
        }

        if (null != cachePlayer) {

            // A loaded secondary item that is neither active nor ended is restarted. Otherwise the
            // queued path is started, and only when a secondary player already exists.
            if (!cacheActive && !cacheEnded && !TextUtils.isEmpty(cachedPath)) {

                cacheActive = true;
                cachePlayer.start();
            } else if (!TextUtils.isEmpty(queuedSource)) {

                playSecondary(queuedSource);
            }
        }

    }

    public long getLastTime() {

        return lastTickTime;
    }

    /**
     * 延时恢复播放
     *
     * @param delay 延时（毫秒）
     */
    public void scheduleResume(long delay) {

        // Runs on the Timer's own thread. It re-checks speaking at run time, then prefers resuming
        // the main player and falls back to resumeIfIdle.
        timerTask = new TimerTask() {

            public void run() {

                if (!speaking) {

                    lastTickTime = System.currentTimeMillis();

                    if (playerActive) {
                        return;
                    }

                    if (null != player && player.isPlaying()) {

                        return;

                    } else {

                        // Main resumes only if it still has a source that has not ended; a source
                        // cleared by completion, error or stopMain sends control to the secondary
                        // stream.
                        if (null != player && !playerEnded && !TextUtils.isEmpty(currentSource)) {

                            playerActive = true;
                            player.start();

                        } else {
                            resumeIfIdle();

                            Log.e("BaiduTTS", "===================");
                            Log.e("BaiduTTS", "setResumeMedia");
                            Log.e("BaiduTTS", "gdplaying===" + speaking);
                        }
                    }

                }

            }
        };

        // A new Timer is needed after speakText cancels one, because a cancelled Timer cannot
        // schedule further tasks.
        if (null == timer) {

            timer = new Timer();
        }

        // One-shot schedule; each call adds another task to the same timer.
        timer.schedule(timerTask, delay);

    }

    // 语音播报，暂停正在播放的音频
    public void speakText(String text) {

        // Set first so that prepare callbacks arriving while speech plays leave the players
        // silent.
        speaking = true;

        // 取消延时恢复
        if (timer != null) {
            // Drops pending resume tasks so they cannot restart audio underneath the speech.
            timer.cancel();
            timer = null;
        }

        if (speechPlayer != null) {

            // Checks the active flag too, because a player waiting for preparation is marked
            // active but is not yet playing.
            if (player.isPlaying() || playerActive) {

                playerActive = false;
                player.pause();
            }

            if (null != cachePlayer) {

                if (cachePlayer.isPlaying() || cacheActive) {

                    cacheActive = false;
                    cachePlayer.pause();
                }
            }

            lastTickTime = 0;
            // The synthesizer's start, finish and error callbacks reach speechHandler as messages
            // 1, 2 and 3.
            speechPlayer.speak(text);
        }
    }

    /**
     * 播放主音频
     *
     * @param path    音频链接
     * @param isStart 为true时已播放过的音频也会重新播放
     */
    public void playMp3(final String path, boolean isStart) {

        if (player == null) {
            player = new IjkMediaPlayer();
        }

        // With isStart false a path that was already started is ignored. The path is recorded only
        // in onPrepared, when playback actually begins outside speech.
        if (!isStart) {
            if (playedSources.containsKey(path)) {
                return;
            }
        }

        // Null paths and paths not ending in ".mp3" are silently ignored.
        if (path != null) {

            if (path.endsWith(".mp3")) {

                try {

                    // Set before preparing, so scheduleResume can restart this source if speech
                    // interrupts it.
                    currentSource = path;	// 记录当前源

                    playerActive = true;		// 播放器活跃
                    // 重置播放器

                    player.reset();

                    // Relative paths get the host prepended, e.g. "a/b.mp3" becomes MEDIA_HOST +
                    // "a/b.mp3".
                    if (path.contains(ResourceUrls.MEDIA_HOST)) {

                        player.setDataSource(path);
                    } else {

                        player.setDataSource(String.format("%s%s", ResourceUrls.MEDIA_HOST, path));
                    }

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // If speech is active when preparation finishes, the player stays paused with
                    // its source kept and playerEnded false, so a later scheduleResume task starts
                    // it.
                    player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

                        // 音频准备监听
                        public void onPrepared(IMediaPlayer mediaPlayer) {

                            playerEnded = false;

                            if (speaking) {

                                Log.e("BaiduTTS", "isplaying==onPrepared=1=" + playerActive);
                                playerActive = false;
                            } else {

                                playerActive = true;
                                // The main stream takes priority, so the secondary stream is
                                // paused before main starts.
                                pauseSecondary();
                                Log.e("BaiduTTS", "isplaying==onPrepared=2=" + playerActive);
                                playedSources.put(path, 1);
                                player.start();

                                postPlayEvent(3, false, path);
                            }
                        }
                    });

                    // Clears the source and marks it ended so the resume paths skip it, then gives
                    // the secondary stream a chance before reporting completion.
                    player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        // 音频播放完成监听
                        public void onCompletion(IMediaPlayer mediaPlayer) {

                            Log.e("BaiduTTS", "isplaying===onCompletion===" + playerActive);
                            playerActive = false;
                            currentSource = null;	// 播放完成后重置

                            playerEnded = true;

                            player.stop();

                            resumeIfIdle();

                            postPlayEvent(3, true, path);
                        }
                    });

                    // Same cleanup as completion but no event is sent; returning true reports the
                    // error as handled.
                    player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {

                            playerActive = false;
                            playerEnded = true;
                            currentSource = null;

                            resumeIfIdle();

                            return true;
                        }
                    });

                    // Returns at once; the main start happens in onPrepared.
                    player.prepareAsync();// 准备播放器
                    // 获取音频焦点
                    int request = audioFocus.requestFocus(audioListener);

                    // When the request result equals 3 and no speech is active, start is also
                    // called here, in addition to the call in onPrepared.
                    if (!speaking && request == 3 && player != null) {

                        // 获取焦点成功
                        Log.e("BaiduTTS", "isplaying==" + playerActive);
                        playerActive = true;
                        player.start();
                    }

                } catch (Exception e) {

                    // A failure in reset or setDataSource is treated like an ended source, so the
                    // secondary stream can take over.
                    playerActive = false;
                    playerEnded = true;

                    currentSource = null;

                    resumeIfIdle();

                    e.printStackTrace();
                }
            }
        }

    }

    public void stopSpeech() {

        if (null != speechPlayer) {

            speechPlayer.stop();
        }
    }

    /**
     * 将音频push进播放队列，等待当前播放完毕
     *
     * @param path source
     */
    public void queueMp3(String path) {
        // Only ".mp3" paths are accepted. The path plays at once when the main player and speech
        // are idle and the secondary player is absent, ended or inactive; otherwise it replaces
        // any earlier queued path, since only one path is kept.
        if (path != null) {

            if (path.endsWith(".mp3")) {

                // 主播放器停滞
                if (!player.isPlaying() && !playerActive && !speaking && (null == cachePlayer || cacheEnded || !cacheActive)) {

                    playSecondary(path);
                } else {

                    queuedSource = path;
                }
            }
        }
    }

    public void pauseSpeech() {

        if (null != speechPlayer) {

            speechPlayer.pause();
        }
    }

    /**
     * 播放预播音频
     *
     * @param path source
     */
    public void playSecondary(final String path) {

        // Taking the queued path consumes it, so it is not started a second time.
        if (path.equals(queuedSource)) {
            queuedSource = null;
        }

        // Paths already started on either player are never replayed here.
        if (playedSources.containsKey(path)) {
            return;
        }

        // Set before preparing so resumeIfIdle and getCachedPath see the item while it loads.
        cachedPath = path;

        if (cachePlayer == null) {

            cachePlayer = new IjkMediaPlayer();
            // Secondary volume 0.6, quieter than the main player's 0.8 set in onCreate.
            cachePlayer.setVolume(0.6f, 0.6f);
        }

        try {

            cacheActive = true;
            // 重置播放器
            cachePlayer.reset();

            // Local cache file path: the host is stripped and the rest is appended to the cache
            // dir, e.g. MEDIA_HOST + "x/y.mp3" becomes AUDIO_CACHE_DIR + "/x/y.mp3".
            String audioPath = StoragePaths.AUDIO_CACHE_DIR + "/" + path.replace(ResourceUrls.MEDIA_HOST, "");

            if (!new File(audioPath).exists()) {

                // Without a cached file the stream is used; names ending "_m3u8.mp3" are switched
                // to the playlist form, e.g. "t_m3u8.mp3" becomes "t_m3u8.m3u8".
                if (path.endsWith("_m3u8.mp3")) {  // mp3 地址换为 m3u8

                    if (path.contains(ResourceUrls.MEDIA_HOST)) {

                        cachePlayer.setDataSource(path.replace(".mp3", ".m3u8"));
                    } else {

                        cachePlayer.setDataSource(String.format("%s%s", ResourceUrls.MEDIA_HOST, path.replace(".mp3", ".m3u8")));
                    }

                } else if (path.contains(ResourceUrls.MEDIA_HOST)) {

                    cachePlayer.setDataSource(path);
                } else {

                    cachePlayer.setDataSource(String.format("%s%s", ResourceUrls.MEDIA_HOST, path));
                }

            } else {

                cachePlayer.setDataSource(audioPath);
            }


            cachePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            cachePlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                // 音频准备监听
                @Override
                public void onPrepared(IMediaPlayer mediaPlayer) {

                    cacheEnded = false;

                    // Stays silent and inactive while speech or the main player is busy. Nothing
                    // is recorded as played in that case, so the path can be tried again.
                    if (speaking || player.isPlaying() || playerActive) {

                        Log.e("BaiduTTS", "isplaying2==onPrepared=1=" + cacheActive);
                        cacheActive = false;
                    } else {

                        Log.e("BaiduTTS", "isplaying2==onPrepared=2=" + cacheActive);
                        playedSources.put(path, 1);
                        resumeIfIdle();

                        postPlayEvent(4, false, path);
                    }
                }
            });

            // Marks the item finished, then chains to the queued path unless it is the same one
            // that just ended, in which case the queue is emptied.
            cachePlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Log.e("BaiduTTS", "isplaying2==onCompletion==" + cacheActive);
                    cacheEnded = true;
                    cacheActive = false;
                    cachedPath = null;
                    cachePlayer.stop();

                    if (queuedSource != null && !queuedSource.equals(path)) {
                        playSecondary(queuedSource);
                    } else {
                        queuedSource = null;
                    }
                    postPlayEvent(4, true, path);

                    Log.e("### isplaying2 2: ", cacheActive + "");
                }
            });

            // Same chaining as completion but sends no event.
            cachePlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    Log.e("BaiduTTS", "isplaying2==onError==" + cacheActive);
                    cacheActive = false;

                    Log.e("### isplaying2 3: ", cacheActive + "");

                    cacheEnded = true;
                    cachedPath = null;
                    cachePlayer.stop();

                    if (queuedSource != null && !queuedSource.equals(path)) {
                        playSecondary(queuedSource);
                    } else {
                        queuedSource = null;
                    }

                    return true;
                }
            });

            cachePlayer.prepareAsync();// 准备播放器
            // 获取音频焦点
            int request = audioFocus.requestFocus(resumeListener);

            if (!speaking && !playerActive && request == 3 && cachePlayer != null) {

                // 获取焦点成功

                Log.e("BaiduTTS", "isplaying2==" + cacheActive);
                resumeIfIdle();
            }

        } catch (Exception e) {

            // On a setup failure the item is left neither ended nor active.
            cacheEnded = false;
            Log.e("MyMediaService", "defaultPlayerException==1==" + cacheActive);
            cacheActive = false;
            e.printStackTrace();
        }
    }

    public void pauseAll() {

        if (null != player) {

            // Main is paused whenever either player counts as playing, not only when main itself
            // is.
            if (isAnyPlaying() || player.isPlaying()) {

                playerActive = false;
                player.pause();
            }
        }

        if (null != cachePlayer) {

            // Secondary is paused whenever it has not ended, even if it is currently idle.
            if (cacheActive || cachePlayer.isPlaying() || !cacheEnded) {

                pauseSecondary();
            }
        }
    }

    /**
     * Removes the queued path only if it matches; a different queued path is kept.
     */
    public void dequeueSource(String path) {
        if (path != null) {
            if (path.equals(queuedSource)) {
                queuedSource = null;
            }
        }
    }

    public void stopMain() {

        // Does nothing when no main source is set; otherwise it stops main, marks it ended and
        // lets the secondary stream resume.
        if (null != player && null != currentSource) {

            player.stop();

            playerActive = false;
            playerEnded = true;
            currentSource = null;

            resumeIfIdle();
        }
    }

    /**
     * Sets the queue directly without the playback checks queueMp3 applies.
     */
    public void setQueuedSource(String queuedSource) {
        this.queuedSource = queuedSource;
    }

    /**
     * Keeps cachedPath and cacheEnded, so resumeIfIdle can later restart the same item.
     */
    public void pauseSecondary() {

        if (null != cachePlayer) {

            cacheActive = false;
            cachePlayer.pause();
        }
    }

    /**
     * 停止预播放
     */
    public void stopSecondary() {

        if (null != cachePlayer) {

            cacheActive = false;
            cacheEnded = false;
            cachedPath = null;
            cachePlayer.stop();
        }
    }

    /**
     * True if either player is marked active or reports isPlaying.
     */
    public boolean isAnyPlaying() {

        return player != null && (playerActive || player.isPlaying())
                || cachePlayer != null && (cacheActive || cachePlayer.isPlaying());
    }

    public String getCachedPath() {

        // String concatenation turns a null path into the text "null", so callers never get null
        // here.
        return cachedPath + "";
    }

    public String getCurrentSource() {

        return currentSource;
    }

    public String getQueuedSource() {

        // Same null-to-"null" conversion as getCachedPath.
        return queuedSource + "";
    }

    /**
     * Both players are nulled; playMp3 and playSecondary create new ones on demand. The speech
     * player is released but the field is kept.
     */
    public void releasePlayers() {

        if (player != null) {

            player.stop();
            player.release();
            player = null;
        }

        if (cachePlayer != null) {

            cachePlayer.stop();
            cachePlayer.release();
            cachePlayer = null;
        }

        // Clearing the map lets previously played paths play again.
        playedSources.clear();

        if (null != speechPlayer) {

            speechPlayer.release();
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the service, so speech
     * callbacks from other threads are applied there.
     */
    @SuppressLint("HandlerLeak")
    private Handler speechHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // 1 means speech began, so everything is paused; 2 means it finished and 3 means
                // an error, and both clear speaking and schedule a resume after 1000 ms.
                case 1:
                    speaking = true;
                    pauseAll();
                    Log.e("BaiduTTS", "===================");
                    Log.e("BaiduTTS", speaking + "==BEGIN");
                    break;
                case 2:
                    speaking = false;
                    speechPlayer.setSpeaking(false);
                    scheduleResume(1000);
                    Log.e("BaiduTTS", speaking + "==FINISH");
                    break;
                case 3://百度语音合成异常

                    speaking = false;
                    speechPlayer.setSpeaking(false);
                    scheduleResume(1000);
                    Log.e("BaiduTTS", speaking + "==ERROR");
                    break;
            }
        }
    };

    /**
     * Returned from onBind so local clients can call the service's public methods directly.
     */
    public class LocalBinder extends Binder {

        public MyMediaService getService() {
            return MyMediaService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * If the process is killed, the system restarts the service and redelivers the last intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_REDELIVER_INTENT;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before settings is read further down in onCreate.
        MyApplication.getAppComponent().inject(this);

        // 创建AudioFocusListener
        audioListener = new AudioListener();
        resumeListener = new ResumeListener();
        // 创建 MediaPlayer
        player = new IjkMediaPlayer();
        player.setVolume(0.8f, 0.8f);

        speechPlayer = new SpeechPlayer(getApplicationContext());
        speechPlayer.setListener(new SpeechSynthesizerListener() {

            @Override
            public void onSynthesizeStart(String utteranceId) {
            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {
            }

            @Override
            public void onSpeechStart(String utteranceId) {
                speechHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                speechHandler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String utteranceId, SpeechError error) {
                speechHandler.sendEmptyMessage(3);
            }

        });

        // The call listener is registered only when the setting is on; onDestroy unregisters it
        // either way.
        if (settings.isPhoneListenEnabled()) {

            // 来电监听
            TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telManager != null) {

                telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * 主音频的焦点监听
     */
    class AudioListener implements AudioFocusListener {

        /**
         * On focus gain, main resumes unless speech is active or the main source has ended, and
         * the secondary stream is paused first.
         */
        @Override
        public void onFocusGain() {

            // 获得焦点后继续播放主音频

            if (speaking) {
                return;
            }

            if (player != null && !playerEnded) {

                pauseSecondary();
                Log.e("BaiduTTS", "AudioListener1 start");
                playerActive = true;
                player.start();// 开始播放
            }
        }

        /**
         * Losing focus pauses main but leaves currentSource and playerEnded intact, so a later
         * gain or scheduled resume can restart it.
         */
        @Override
        public void onFocusLoss() {

            if (player != null) {

                playerActive = false;
                player.pause();
            }
        }
    }

    /**
     * 预播音频的焦点监听
     */
    class ResumeListener implements AudioFocusListener {

        /**
         * The secondary stream resumes only once main is idle and ended. A fresh service has
         * playerEnded false, so this returns until main has finished something.
         */
        @Override
        public void onFocusGain() {

            if (speaking) {
                return;
            }

            if (null != player) {
                if (player.isPlaying() || playerActive || !playerEnded) {
                    return;
                }
            }

            resumeIfIdle();
        }

        @Override
        public void onFocusLoss() {

            pauseSecondary();
        }
    }

    /**
     * Ringing with ring volume 0 is ignored. Ringing or off-hook sets the interrupted flag, clears
     * speaking and pauses both players. The next idle state schedules one resume after 500 ms.
     */
    private PhoneStateListener phoneListener = new PhoneStateListener() {

        // 电话通话状态监听
        public void onCallStateChanged(int state, String incomingNumber) {
            AudioManager audioManager = null;

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    // 来电结束，恢复播放
                    if (interruptedByCall) {

                        scheduleResume(500);
                        interruptedByCall = false;
                    }

                    return;
                case TelephonyManager.CALL_STATE_RINGING:

                    // 接到来电 停止播放音频
                    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                    int ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    if (ringvolume > 0) {

                        interruptedByCall = true;

                        // Clearing speaking lets the scheduled resume run after the call; the
                        // synthesizer itself is not told to stop here.
                        if (speaking) {
                            speaking = false;
                        }

                    } else {
                        return;
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    interruptedByCall = true;

                    if (speaking) {
                        speaking = false;
                    }
                    break;
                default:
                    return;
            }

            pauseAll();
        }
    };
    /**
     * Set when a call pauses playback, so that only calls that interrupted playback lead to a
     * resume.
     */
    private boolean interruptedByCall = false;

    /**
     * Only the phone listener is removed here; the players are released through releasePlayers.
     */
    @Override
    public void onDestroy() {

        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telManager != null) {

            telManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }

        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
