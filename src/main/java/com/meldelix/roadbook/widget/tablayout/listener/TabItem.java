package com.meldelix.roadbook.widget.tablayout.listener;

/**
 * 一个 tab 的标题和选中/未选中图标（0 = 无图标）
 */
public interface TabItem {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
