// Stand-in for Baidu TTS's LoggerProxy (Baidu's speech engine, not served): whether the engine logs to logcat.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static boolean printable;

    public static void printable(boolean b) { printable = b; }
}
