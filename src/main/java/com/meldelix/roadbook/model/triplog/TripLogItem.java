/*
 * One logged audio play in a trip, adding point id, owning scene and time to AudioModel. Its two
 * enums carry the numeric codes that TripStatLogger stores in type and status.
 */
package com.meldelix.roadbook.model.triplog;

/**
 * 行程日志的一条：一次语音播放（type/status 同 AudioModel），arrivetime 为记录时间
 */
public class TripLogItem extends AudioModel {

    public enum AudioLogType {
        eAudioLogTypeBegin(1), eAudioLogTypeIntro(11);

        /**
         * Package-visible so that TripStatLogger in this package can read the code when logging.
         */
        final int code;

        AudioLogType(int code) {
            this.code = code;
        }
    }

    public enum AudioLogStatus {
        eAudioLogStatBegin(2), eAudioLogStatFinish(3), eAudioLogStatFail(4), eAudioLogStatReplace(5);

        final int code;

        AudioLogStatus(int code) {
            this.code = code;
        }
    }

    public int id;          // 点ID
    public int sceneid;     // 停车语音所属景点
    public long arrivetime;

    /**
     * 记录时间距现在的秒数，过去为负
     */
    public long arriveDate() {
        // Integer division truncates toward zero: a record 1500 ms in the past gives -1, and one
        // 2500 ms ahead gives 2.
        return (arrivetime - System.currentTimeMillis()) / 1000;
    }

    public boolean isScenept() {
        return type == 1 || type == 2;
    }

    public String typeString() {
        return audioType();
    }

    public String statString() {
        return audioStatus();
    }
}
