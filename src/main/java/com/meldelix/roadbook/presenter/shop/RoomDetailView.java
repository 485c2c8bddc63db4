/*
 * Implemented by the room detail screen to receive the ProductModel that RoomDetailPresenter
 * loads.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.shop.ProductModel;

public interface RoomDetailView extends BaseView {
    void showRoomDetail(ProductModel productModel);
}
