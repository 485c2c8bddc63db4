// Stand-in for Baidu TTS's TtsError (Baidu's speech engine, not served): why the engine refused.
package com.baidu.tts.aop.tts;

public class TtsError {
    private final int code;
    private final String detailMessage;

    public TtsError(int code, String detailMessage) {
        this.code = code;
        this.detailMessage = detailMessage;
    }

    public int getCode() { return code; }
    public String getDetailMessage() { return detailMessage; }
}
