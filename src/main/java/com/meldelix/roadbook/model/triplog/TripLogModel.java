package com.meldelix.roadbook.model.triplog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次行程的统计，以 JSON 存为 *.trip 文件，结束后上传
 */
public class TripLogModel {
    public int wid;                 // 线路ID
    public String title;
    public int firstitem;           // 行程开始时选中的景点
    public long starttime;
    public long endtime;            // 0-未结束
    public boolean isUpload;
    public String filename;         // userid_wid_starttime.trip
    public List<String> gpslogfile; // location 目录下的 GPS 日志
    public String gpslogids;        // 已上传的 GPS 日志，逗号分隔
    public List<TripLogItem> items = new ArrayList<>();
}
