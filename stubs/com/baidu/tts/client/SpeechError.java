// Stand-in for Baidu TTS's SpeechError (Baidu's speech engine, not served): an engine error code and its text.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override public String toString() { return "(" + code + ")" + description; }
}
