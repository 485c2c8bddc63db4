/*
 * Click callbacks for the tab bars, telling a move to a new tab apart from a tap on the tab
 * already selected.
 */
package com.meldelix.roadbook.widget.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * 点击了未选中的 tab
     */
    void onTabSelect(int position);

    /**
     * 点击了当前已选中的 tab
     */
    void onTabReselect(int position);
}
