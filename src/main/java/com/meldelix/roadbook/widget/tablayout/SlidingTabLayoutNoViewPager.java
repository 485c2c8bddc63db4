/*
 * Horizontally scrollable row of text tabs, kept in one LinearLayout inside the scroll view; each
 * title is sized to its text plus 12 dp of padding on each side. setTitles rebuilds the row.
 * updateTabs recolours every title and smooth-scrolls so that the selected one sits near the
 * middle. Clicking a different tab updates the selection before calling onTabSelect, and clicking
 * the current one calls onTabReselect.
 */
package com.meldelix.roadbook.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;

/**
 * 可横向滑动的文字 tab 栏（不绑定 ViewPager）；点击切换并回调，setCurrentTab 不回调
 */
public class SlidingTabLayoutNoViewPager extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    /**
     * The single child a HorizontalScrollView allows. Its wrap-content width lets it grow past the
     * screen, so the bar can scroll.
     */
    private final LinearLayout tabsContainer;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayoutNoViewPager(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutNoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(String[] titles) {
        tabsContainer.removeAllViews();
        // 12 dp is converted to pixels once for all titles; at density 2 it is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // The index is not range-checked; a value outside the titles leaves none of them
        // highlighted.
        this.currentTab = currentTab;
        updateTabs();
    }

    /**
     * Returns null for an index outside the titles that were built.
     */
    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i);
            title.setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
            // The scroll target centres the title: its left edge, minus half the bar width, plus
            // half the title width, floored at 0. A 200 px title at left 900 in a 1080 px bar
            // gives 900 - 540 + 100 = 460. Sizes come from the last layout pass, so right after
            // setTitles they are still 0.
            if (i == currentTab) {
                // 选中的 tab 滚动到可见
                smoothScrollTo(Math.max(0, title.getLeft() - getWidth() / 2 + title.getWidth() / 2), 0);
            }
        }
    }
}
