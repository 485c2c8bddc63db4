package com.meldelix.roadbook.model.triplog;

import java.util.List;

/**
 * 行程中缓存自定义地图
 */

public class CachePtJson {
    /**
     * json:添加地图点解析数据
     */
    public List<String> jsonList;
}
