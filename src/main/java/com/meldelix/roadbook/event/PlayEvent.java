package com.meldelix.roadbook.event;

/**
 * 播放事件：type 3-主音频 4-辅音频，source 为播放路径，finished 是否播放完成
 */
public class PlayEvent {
    public int type;
    public String source;
    public boolean finished;
}
