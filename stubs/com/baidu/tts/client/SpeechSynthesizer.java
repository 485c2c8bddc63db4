// Stand-in for Baidu TTS's SpeechSynthesizer (Baidu's speech engine: native, behind a licence check, not served).
// The licence can't be had, so auth() always refuses, initTts() and speak() return the engine's error codes, and
// speak() reports the failure to the listener's onError on the main Looper.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    /** The engine's codes: online / offline / mixed licence refused, engine not initialised. */
    public static final int ERROR_ONLINE_AUTH_FAILURE = -1;
    public static final int ERROR_OFFLINE_AUTH_FAILURE = -100;
    public static final int ERROR_MIX_AUTH_FAILURE = -200;
    public static final int ERROR_NOT_INITIALIZED = -5;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId, apiKey, secretKey;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) { this.context = context; }
    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) { this.listener = listener; return 0; }
    public int setAppId(String appId) { this.appId = appId; return 0; }
    public int setApiKey(String apiKey, String secretKey) { this.apiKey = apiKey; this.secretKey = secretKey; return 0; }
    public int setParam(String key, String value) { params.put(key, value); return 0; }

    /** The licence server and licence file are not to be had: always refused. */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new TtsError(authError(mode), "授权失败：appId=" + appId + " 无有效的" + mode + "授权（在线鉴权不可达，离线授权文件不存在）"));
    }

    public int initTts(TtsMode mode) { return authError(mode); }

    public int speak(String text) { return speak(text, "0"); }

    public int speak(String text, final String utteranceId) {
        final SpeechSynthesizerListener l = listener;
        if (l != null) handler.post(() -> l.onError(utteranceId, new SpeechError(ERROR_NOT_INITIALIZED, "引擎未初始化")));
        return ERROR_NOT_INITIALIZED;
    }

    public int stop() { return 0; }
    public int pause() { return 0; }

    public int release() {
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) instance = null;
        }
        return 0;
    }

    private static int authError(TtsMode mode) {
        return mode == TtsMode.ONLINE ? ERROR_ONLINE_AUTH_FAILURE : mode == TtsMode.OFFLINE ? ERROR_OFFLINE_AUTH_FAILURE : ERROR_MIX_AUTH_FAILURE;
    }
}
