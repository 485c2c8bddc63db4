/*
 * Event message whose only content is type, one of the EventType constants naming app actions such
 * as login, location tracking, radio playback states, payment results, and navigation start and
 * end.
 */
package com.meldelix.roadbook.event;

public class Event {
    public enum EventType {
        LOGIN, // 登录
        TAB_2,
        REFRESH_PROFILE,
        ROADLINE,
        POINTDETAIL,
        REFRESHROADBOOK,
        PROFILE,
        DEBUG,
        STARTLOCATION,
        STOPLOCATION,
        REFRESHLOCATION,
        RESETBTN,
        ADDROADLINE,
        OPENLOCATION,
        RETRYTRIP,
        SHOPORDERSUCCESS,
        CancelHotelOrder,
        FinishDetail,
        FinishPackAge,
        PaySuccess,
        RadioPrepare,
        RadioPlaying,
        RadioComplete,
        RadioError,
        RadioPause,
        TTSComplete,
        Background,
        DingZhiFinish,
        RandomPaySuccess,
        BeginNavi, // 开始导航
        EndNavi, // 结束导航
        OutLogin,
    }

    /**
     * Null until set, since no constructor assigns it.
     */
    public EventType type;
}
