/*
 * Single callback for RoadBookImagePresenter; a null argument means the image request failed.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.model.RoadBookImageResp;

public interface RoadBookImageView {
    void onImagesLoaded(RoadBookImageResp resp);
}
