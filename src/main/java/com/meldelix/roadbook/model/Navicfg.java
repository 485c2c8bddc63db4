/*
 * Navigation settings: thresholds, scene audio distances and delay, and format strings for the
 * scene and yaw audio messages.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class Navicfg implements Serializable {
    public int audio_include_thres;
    public int navithreshold;
    public List<Integer> scene_audio_dist;
    public String scene_audio_format;
    public int scene_delay;
    public int scene_predist;
    public String yaw_audio_format;
}
