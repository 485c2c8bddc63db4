/*
 * Callback contract through which FavoriteListPresenter delivers a loaded favorites page.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadLineResp;

public interface FavoriteListView extends BaseView {
    void onFavoritesLoaded(RoadLineResp result);
}
