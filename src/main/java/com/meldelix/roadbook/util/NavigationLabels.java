/*
 * Fixed label arrays for navigation events, turn instructions and route points; two labels appear
 * in both the first and the last array.
 */
package com.meldelix.roadbook.util;

public class NavigationLabels {
    public static final String[] navigationEventLabels = {"拍照", "限速", "违章", "当前车速", "途经点", "准备出发"};

    public static final String[] turnLabels = {"右转", "左转", "调头", "右前方", "直行", "驶出环岛", "岔路"};

    public static final String[] routePointLabels = {"途经点", "准备出发", "开始导航"};
}
