/*
 * Receives a favorite result together with the type value passed to favorite.
 */
package com.meldelix.roadbook.presenter2;

public interface FavoriteView extends BaseView {

    void onFavoriteSuccess(Object result, int type);
}
