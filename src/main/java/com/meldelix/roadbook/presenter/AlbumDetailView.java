/*
 * Receives the album detail from AlbumDetailPresenter, whether it came from the network or from
 * the cache.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadBookResp;

public interface AlbumDetailView extends BaseView {
    void onAlbumDetailLoaded(RoadBookResp resp);
}
