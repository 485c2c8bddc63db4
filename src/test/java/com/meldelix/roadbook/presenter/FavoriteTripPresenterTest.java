/*
 * Exercises two lists that belong to the logged-in user. A favourite is toggled with
 * FavoritePresenter and read back with FavoriteListPresenter. A trip is added and removed with
 * TripPresenter and read back with TripListPresenter. login() comes first because the lists are
 * per user and the favourite bodies name user 10001. Each write waits for its success callback
 * before the list is reloaded, so every reload sees the finished write.
 */
package com.meldelix.roadbook.presenter;

import static com.meldelix.roadbook.app.ViewProbe.json;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldelix.roadbook.account.FavoriteListPresenter;
import com.meldelix.roadbook.account.FavoriteListView;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.presenter2.FavoritePresenter;
import com.meldelix.roadbook.presenter2.FavoriteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 登录用户的收藏（加、取消、列表）与我的行程（加、删、列表） */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTripPresenterTest {

    @Test
    public void favouriteAddedListedAndRemoved() {
        login();
        ViewProbe<FavoriteView> v = new ViewProbe<>(FavoriteView.class);
        FavoritePresenter fav = new FavoritePresenter(v.view);
        ViewProbe<FavoriteListView> l = new ViewProbe<>(FavoriteListView.class);
        FavoriteListPresenter list = new FavoriteListPresenter(l.view);

        // 与 RoadLineDetailActivity 相同：upvoteflag 为时间戳即收藏
        fav.favorite(json("{\"favtoid\":\"2\",\"userid\":\"10001\",\"favtotype\":\"roadmap\",\"upvoteflag\":\""
                + System.currentTimeMillis() + "\"}"), 0);
        // Waiting here keeps loadFavorites from racing the add.
        v.await("onFavoriteSuccess");
        list.loadFavorites(0);
        // Only one favourite exists at this point, so element 0 is way 2, and the list marks it
        // isfav.
        RoadBookModel way = l.<RoadLineResp>await("onFavoritesLoaded").waylist.get(0);
        assertEquals(2, way.id);
        assertTrue(way.isfav);

        // 与 MyFavActivity 相同：-1 为取消收藏
        fav.favorite(json("{\"favtoid\":\"2\",\"userid\":\"10001\",\"favtotype\":\"roadmap\",\"upvoteflag\":\"-1\"}"), 1);
        // With upvoteflag "-1" the same favtoid is removed, so the reloaded list is empty again.
        v.await("onFavoriteSuccess");
        list.loadFavorites(0);
        assertTrue(l.<RoadLineResp>await("onFavoritesLoaded").waylist.isEmpty());
    }

    @Test
    public void tripAddedListedAndRemoved() {
        login();
        ViewProbe<TripView> v = new ViewProbe<>(TripView.class);
        TripPresenter trips = new TripPresenter(v.view);
        ViewProbe<TripListView> l = new ViewProbe<>(TripListView.class);
        TripListPresenter list = new TripListPresenter(l.view);

        // The body uses single-quoted keys. The wayid and groupid sent here come back in the trip
        // list as wid and gid.
        trips.addTrip(json("{'wayid':3,'groupid':2}"));
        v.await("onTripAdded");
        list.loadAllTrips(0);
        RoadBookModel trip = l.<RoadLineResp>await("onTripListLoaded").triplist.get(0);
        assertEquals(3, trip.wid);
        assertEquals(2, trip.gid);

        // Removal is keyed on the wid and gid read from the list, not on the constants, so it
        // checks that both ids survive the round trip.
        trips.removeTrip(json("{'wayid':" + trip.wid + ",'groupid':" + trip.gid + "}"));
        v.await("onTripRemoved");
        list.loadAllTrips(0);
        assertTrue(l.<RoadLineResp>await("onTripListLoaded").triplist.isEmpty());
    }
}
