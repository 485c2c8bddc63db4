/*
 * Fetches one room's detail for a hotel over a date range and delivers it as a ProductModel to a
 * RoomDetailView. Unlike the other presenters here, the request carries no user id. The view field
 * can be swapped or cleared through setRoomView, and both callbacks skip the view when it is null.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.shop.ProductModel;

public class RoomDetailPresenter extends BasePresenter {
    private RoomDetailView roomView;

    public RoomDetailPresenter(RoomDetailView roomView) {
        this.roomView = roomView;
    }

    /**
     * hotel_id, room_id and the two date strings go to the API unchanged; nothing here checks
     * their order or format.
     */
    public void loadRoomDetail(int hotel_id, int room_id, String start_date, String end_date) {
        api.loadRoomDetail(hotel_id, room_id, start_date, end_date)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<ProductModel>() {
                    @Override
                    public void onSuccess(ProductModel productModel) {
                        if (roomView != null) {
                            roomView.showRoomDetail(productModel);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (roomView != null) {
                            roomView.onError2(ErrorMessages.getErrorMessage(t, null));
                        }
                    }
                }));
    }

    public void setRoomView(RoomDetailView roomView) {
        this.roomView = roomView;
    }
}
