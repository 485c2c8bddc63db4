/*
 * Immutable file-logging settings built through a fluent builder. Its package-private fields are
 * read directly by Logger.
 */
package com.meldelix.roadbook.util.log;

import android.content.Context;

import java.io.File;

/**
 * 文件日志配置
 */
public class LogConfig {
    /**
     * Final fields copied from the builder at build time, so later builder changes do not affect a
     * built config.
     */
    final boolean enabled;
    final File logFile;
    final int level;

    private LogConfig(LogConfigBuilder builder) {
        this.enabled = builder.enabled;
        this.logFile = builder.logFile;
        this.level = builder.level;
    }

    public static class LogConfigBuilder {
        private boolean enabled;
        private File logFile;
        private int level;

        /**
         * Unless set, logging is disabled and the level is 0, which lets every level through.
         */
        public LogConfigBuilder(Context context) {
            // 默认写到应用文件目录
            logFile = new File(context.getFilesDir(), "log.txt");
        }

        public LogConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LogConfigBuilder setLogFile(File logFile) {
            this.logFile = logFile;
            return this;
        }

        public LogConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's current values.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
