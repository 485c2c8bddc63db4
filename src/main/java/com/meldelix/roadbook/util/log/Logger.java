/*
 * Appends timestamped lines to the configured log file. Nothing is written until configure has
 * supplied a config, and messages below the config's level are dropped.
 */
package com.meldelix.roadbook.util.log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志（定位轨迹），由 MyApplication 配置
 */
public class Logger {
    private static LogConfig config;
    /**
     * Starts as the config's flag but can be toggled afterwards by setEnabled without a new
     * config.
     */
    private static boolean enabled;

    public static void configure(LogConfig logConfig) {
        config = logConfig;
        enabled = logConfig.enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized void log(int level, String msg) {
        // For example, with config level 2, log(1, ...) returns here, while log(2, ...) is
        // written.
        if (!enabled || config == null || config.logFile == null || level < config.level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Opens in append mode and closes on every call; synchronized keeps lines from different
        // threads from interleaving. Write errors are printed and dropped.
        try (FileWriter writer = new FileWriter(config.logFile, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
