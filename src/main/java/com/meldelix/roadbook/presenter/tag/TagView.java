/*
 * Two display paths: showTags for the home set, whether live or cached, and showFilteredTags for
 * keyword searches.
 */
package com.meldelix.roadbook.presenter.tag;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.tag.AppTagResp;

public interface TagView extends BaseView {
    void showTags(AppTagResp appTagResp);
    void showFilteredTags(AppTagResp appTagResp);
}
