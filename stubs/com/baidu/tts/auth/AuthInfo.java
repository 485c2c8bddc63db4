// Stand-in for Baidu TTS's AuthInfo (Baidu's speech engine, a licence check, not served): the outcome of auth().
package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

public class AuthInfo {
    private final TtsError ttsError;

    public AuthInfo(TtsError ttsError) { this.ttsError = ttsError; }

    public boolean isSuccess() { return ttsError == null; }
    public TtsError getTtsError() { return ttsError; }
}
