/*
 * Covers browsing that works without login: the road-book list and its empty second page, way
 * detail and the locked points of an unbought way, home and filtered tags, the album package and
 * album detail, the scene gallery, a scene's detail and keyword search. Each test builds a
 * presenter on a ViewProbe view, makes one or two calls, and compares ids, titles or sizes from
 * the value its callback received. ids() turns a list of RoadBookModel into ids, so whole lists
 * can be compared in order against Arrays.asList.
 */
package com.meldelix.roadbook.presenter;

import static com.meldelix.roadbook.app.ViewProbe.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.PointDetailResp;
import com.meldelix.roadbook.model.RoadBookImageResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.tag.AppTagModel;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.presenter.tag.TagPresenter;
import com.meldelix.roadbook.presenter.tag.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 路书浏览：列表与分页、详情与讲解点、标签、专辑、图集、景区、搜索（未登录即可） */
@RunWith(RobolectricTestRunner.class)
public class RoadBookPresenterTest {

    /**
     * Keeps the list's order, so a comparison also checks ordering; an empty list gives an empty
     * result.
     */
    private static List<Integer> ids(List<RoadBookModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (RoadBookModel m : list) {
            ids.add(m.id);
        }
        return ids;
    }

    @Test
    public void listByTagWithAlbumsAndAnEmptySecondPage() {
        ViewProbe<RoadBookView> v = new ViewProbe<>(RoadBookView.class);
        RoadBookPresenter presenter = new RoadBookPresenter(v.view);
        // Page 0 of tag 3, with empty strings for the other two filters, yields ways 3 and 4 in
        // that order.
        presenter.loadRoadBookList(0, "", 3, "");
        RoadBookResp first = v.await("onRoadBookListLoaded");
        assertEquals(Arrays.asList(3, 4), ids(first.waylist));
        // changeAlbumToRoadBook turns the response's albums into road-book entries, and the first
        // entry carries the album title.
        assertEquals("云南专辑", first.changeAlbumToRoadBook().get(0).title);

        // Page 1 of the same query is empty, and that is how the end of the list shows.
        presenter.loadRoadBookList(1, "", 3, "");
        assertTrue(v.<RoadBookResp>await("onRoadBookListLoaded").waylist.isEmpty());
    }

    @Test
    public void detailAndPointsOfAnUnboughtWayLockAfterTheFirstBigPoint() {
        ViewProbe<RoadBookView> v = new ViewProbe<>(RoadBookView.class);
        new RoadBookPresenter(v.view).loadRoadBook(2);
        RoadBookModel way = v.<RoadBookResp>await("onRoadBookDetailLoaded").way;
        assertEquals("青海湖大环线", way.title);
        // bought 0 means the way is not purchased; isBought is true only for 1, as
        // roadBookPredicates shows.
        assertEquals(0, way.bought);

        ViewProbe<GpsRouteView> g = new ViewProbe<>(GpsRouteView.class);
        new GpsRoutePresenter(g.view).loadGpsRoute(2, 0, 0);
        GpsRouteResp route = g.await("onGpsRouteLoaded");
        // The route of an unbought way is not active, so its points are gated. Only the first
        // point, a big point, keeps lock 0 and a non-empty resid.
        assertFalse(route.isActived());
        GetGpsRouteModel first = route.pointlist.get(0);
        assertTrue(first.isBigPoint());
        assertEquals(0, first.lock);
        assertFalse(first.resid.isEmpty());
        // subList(1, size) skips the first point. Every later point must have lock 1 and an empty
        // resid. With a single point the loop runs zero times.
        for (GetGpsRouteModel p : route.pointlist.subList(1, route.pointlist.size())) {
            assertEquals(1, p.lock);
            assertTrue(p.resid.isEmpty());
        }
    }

    @Test
    public void homeTagsAndFilteredTags() {
        ViewProbe<TagView> v = new ViewProbe<>(TagView.class);
        TagPresenter presenter = new TagPresenter(v.view);
        // The home tags come back as ids 1 and then 2, and the order is part of the check.
        presenter.loadHomeTags();
        List<Integer> home = new ArrayList<>();
        for (AppTagModel t : v.<AppTagResp>await("showTags").taglist) {
            home.add(t.tagid);
        }
        assertEquals(Arrays.asList(1, 2), home);

        // Filtering by "province" uses a separate callback, showFilteredTags. Its names are
        // compared in the order the server returns them.
        presenter.loadAllTags("province");
        List<String> names = new ArrayList<>();
        for (AppTagModel t : v.<AppTagResp>await("showFilteredTags").taglist) {
            names.add(t.name);
        }
        assertEquals(Arrays.asList("青海", "云南"), names);
    }

    @Test
    public void albumPackageAndAlbumDetail() {
        ViewProbe<RoadPackageView> v = new ViewProbe<>(RoadPackageView.class);
        // The package list returns the same ways 3 and 4 as the tag-3 list.
        new RoadPackagePresenter(v.view).loadRoadPackageList(10, 1, 0);
        assertEquals(Arrays.asList(3, 4), ids(v.<RoadLineResp>await("onRoadPackageListLoaded").waylist));

        ViewProbe<AlbumDetailView> a = new ViewProbe<>(AlbumDetailView.class);
        new AlbumDetailPresenter(a.view).loadAlbumDetail(1);
        RoadBookResp album = a.await("onAlbumDetailLoaded");
        // Album 1 has the same title as the album in the first test and reports waycnt 2.
        assertEquals("云南专辑", album.album.title);
        assertEquals(2, album.album.waycnt);
    }

    @Test
    public void sceneImages() {
        ViewProbe<RoadBookImageView> v = new ViewProbe<>(RoadBookImageView.class);
        new RoadBookImagePresenter(v.view).loadRoadBookImages("scene", 1, 0);
        RoadBookImageResp resp = v.await("onImagesLoaded");
        // A null response means the request failed, so it is checked before piclist is read.
        assertNotNull("the presenter passes null on error", resp);
        // Only the first image's info text is compared; the list must hold exactly two images.
        assertEquals("32*24", resp.piclist.get(0).info);
        assertEquals(2, resp.piclist.size());
    }

    @Test
    public void sceneDetailListsItsWays() {
        ViewProbe<PointDetailView> v = new ViewProbe<>(PointDetailView.class);
        new PointDetailPresenter(v.view).loadPointDetail(1, 0, 0);
        // The scene's detail carries both its own title and the ways that pass it, 1 and 2, in
        // order.
        PointDetailResp resp = v.await("onPointDetailLoaded");
        assertEquals("川青景区", resp.scene.title);
        assertEquals(Arrays.asList(1, 2), ids(resp.waylist));
    }

    @Test
    public void searchByKeyword() {
        ViewProbe<RoadFilterView> v = new ViewProbe<>(RoadFilterView.class);
        // The filter body carries only a title keyword, and the search matches way 3 alone.
        new RoadFilterPresenter(v.view).searchRoadByFilter(0, json("{\"title\":\"大理\"}"));
        assertEquals(Arrays.asList(3), ids(v.<RoadBookResp>await("onRoadsFiltered").waylist));
    }
}
