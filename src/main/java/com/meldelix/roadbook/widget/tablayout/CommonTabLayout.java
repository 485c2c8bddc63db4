/*
 * Horizontal bar of equal-width tabs built from TabItem data, each tab a vertical LinearLayout
 * holding an icon view and a title view. setTabData rebuilds the children, and updateTabs
 * recolours them by comparing each index with currentTab. Clicking a different tab moves the
 * selection and then calls onTabSelect, while clicking the current one only calls onTabReselect.
 * updateTabs relies on child i matching tabs entry i, with the icon and the title at child indexes
 * 0 and 1.
 */
package com.meldelix.roadbook.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabItem;

import java.util.ArrayList;

/**
 * 等分的 tab 栏：图标（可无）+ 标题；点击切换并回调，setCurrentTab 不回调
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private final ArrayList<TabItem> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Starts at 0 and is not reset by setTabData, so a new data set with fewer tabs than this
     * index shows no tab as selected.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends TabItem> tabData) {
        tabs.clear();
        // The items are copied into the bar's own list; the caller's list is not kept.
        tabs.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // Only the selected-state icon decides visibility: 0 hides the icon view.
            icon.setVisibility(tabs.get(i).getTabSelectedIcon() == 0 ? GONE : VISIBLE);
            tab.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.addView(title);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The selection is updated before the listener runs, so the listener
                        // already sees the new tab highlighted.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly; with 4 tabs, each gets a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            TabItem item = tabs.get(i);
            // Tabs whose selected icon is 0 skip this, so their hidden image view never gets an
            // image.
            if (item.getTabSelectedIcon() != 0) {
                ((ImageView) tab.getChildAt(0)).setImageResource(selected ? item.getTabSelectedIcon() : item.getTabUnselectedIcon());
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
