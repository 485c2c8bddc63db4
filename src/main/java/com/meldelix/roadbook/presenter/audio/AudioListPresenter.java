/*
 * Sends a thinned copy of a trip's route points and adcodes to the API and gives the audio list
 * found along the way to an AudioListView. The caller's request is left as is: a new AudioPointReq
 * is built, and only that is sent.
 */
package com.meldelix.roadbook.presenter.audio;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.random.AudioPointReq;
import com.meldelix.roadbook.model.random.TripAudioListModel;

import java.util.ArrayList;
import java.util.List;

public class AudioListPresenter extends BasePresenter {

    private AudioListView view;

    public AudioListPresenter(AudioListView view) {
        this.view = view;
    }

    public void loadTripAudio(AudioPointReq req) {
        AudioPointReq newReq = new AudioPointReq();
        List<String> newpointlist = new ArrayList<String>();
        if (req.allpoints != null && req.allpoints.size() > 0) {
            // Thin out the points to roughly 30000 at most; the last point is always kept
            int frequcey = req.allpoints.size() / 30000 + 1;
            // With 45000 points the step is 45000 / 30000 + 1 = 2, so indices 0, 2, ..., 44998 are
            // kept, 22500 points. Under 30000 points the step is 1 and every point is kept.
            for (int i = 0; i < req.allpoints.size(); i += frequcey) {
                newpointlist.add(req.allpoints.get(i));
            }
            // The last point is appended only when thinning happened. With 45000 points, index
            // 44999 is added, giving 22501.
            if (frequcey > 1) {
                newpointlist.add(req.allpoints.get(req.allpoints.size() - 1));
            }
            // adcodes are copied only inside this branch. With no points, the request goes out
            // with neither points nor adcodes taken from req.
            newReq.adcodes = req.adcodes;
            newReq.allpoints = newpointlist;
        }
        api.loadWayAlongPoints(userSession.getUserId(), newReq)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<TripAudioListModel>() {
                    @Override
                    public void onSuccess(TripAudioListModel resp) {
                        view.onAudioListLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
