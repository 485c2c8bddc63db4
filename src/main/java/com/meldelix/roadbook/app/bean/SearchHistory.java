package com.meldelix.roadbook.app.bean;

import java.util.List;

/**
 * 搜索历史，以 JSON 存入偏好
 */
public class SearchHistory {
    public List<String> keywords;
}
