/*
 * Callbacks through which a paged list reports scroll start, page selection and paging direction.
 */
package com.meldelix.roadbook.widget.listener;

/**
 * 用于 recycliview 播放封面翻页
 */

public interface OnPageChangeListener {
    void onScrollStarted();

    void onPageSelected(int position, boolean isLast);

    void onPageScrolled(boolean isNextItem, int position);
}
