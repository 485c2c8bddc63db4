// Stand-in for Baidu TTS's TtsMode (Baidu's speech engine, native and licence-checked, not served).
package com.baidu.tts.client;

public enum TtsMode { ONLINE, OFFLINE, MIX }
