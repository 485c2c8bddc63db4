/*
 * Receives the along-route audio list from AudioListPresenter; errors come through BaseView's
 * onError2.
 */
package com.meldelix.roadbook.presenter.audio;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.random.TripAudioListModel;

public interface AudioListView extends BaseView {
    void onAudioListLoaded(TripAudioListModel resp);
}
