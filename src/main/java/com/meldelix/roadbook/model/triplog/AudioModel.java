/*
 * A serializable audio point with numeric status and type codes; two methods map those codes to
 * display labels.
 */
package com.meldelix.roadbook.model.triplog;

import java.io.Serializable;

public class AudioModel implements Serializable {

    public int status;  // 播放状态 1 加入播放列表,2 开始播放,3 播放完成,4 播放失败,5 播放被替换
    public int type;    //1：大点   2:小点  10:短语音点 11:长语音点 17:停车语音点
    public String resid;// 资源ID，语音类型和地图类型用
    public String title;// 标题。仅名称点才有值

    /**
     * Tests codes 1 to 5 in turn; for example, status 3 gives 播放完成, while 0 or 6 falls through to
     * 未知.
     */
    public String audioStatus() {

        if (status == 1) return "加入播放列表";
        if (status == 2) return "开始播放";
        if (status == 3) return "播放完成";
        if (status == 4) return "播放失败";
        if (status == 5) return "播放被替换";

        return "未知";
    }

    /**
     * Only codes 1, 2, 10, 11 and 17 have labels; any other type, such as 3, returns 未知.
     */
    public String audioType() {

        if (type == 1) return "大点";
        if (type == 2) return "小点";
        if (type == 10) return "短语音点";
        if (type == 11) return "长语音点";
        if (type == 17) return "停车语音点";

        return "未知";
    }
}
