/*
 * Tab title and selected and unselected icon ids, handed to the tab layout through the
 * TabEntityInterface getters.
 */
package com.meldelix.roadbook.model;

import com.meldelix.roadbook.widget.tablayout.listener.TabEntityInterface;

/**
 * 底部/顶部 tab 的数据
 */
public class TabEntity implements TabEntityInterface {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * The values are stored as given, and the getters return these fields directly.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
