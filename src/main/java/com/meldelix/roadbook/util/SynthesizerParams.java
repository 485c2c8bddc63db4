/*
 * Immutable bundle of the values needed to initialise the speech synthesizer: app credentials, TTS
 * mode, extra key/value parameters and a listener, all set once in the constructor.
 */
package com.meldelix.roadbook.util;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 语音合成引擎的初始化参数
 */
public class SynthesizerParams {
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode ttsMode;
    private Map<String, String> params;
    private SpeechSynthesizerListener listener;

    /**
     * Values are stored as given; the params map is kept by reference, so later changes by the
     * caller show through getParams.
     */
    public SynthesizerParams(String appId, String apiKey, String secretKey, TtsMode ttsMode,
                             Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
