/*
 * Drives the custom-plan (DingZhi) and merchant screens the way a user would: it clicks, types and
 * answers dialogs, then checks what the screens show and what the server stored. Stored data is
 * read back through the app's own presenters via ViewProbe. The helpers screen, next and shown
 * wrap StartTest's open, nextStarted and texts. plan submits a plan straight through PlanPresenter
 * so that list tests start from a known server status. openFromPlanList then clicks one area of
 * the plan list's first row, and next() opens whatever screen that click started. Every test
 * except the map and restaurant ones calls login() first.
 */
package com.meldelix.roadbook;

import static com.meldelix.roadbook.StartTest.await;
import static com.meldelix.roadbook.StartTest.clickable;
import static com.meldelix.roadbook.StartTest.dialog;
import static com.meldelix.roadbook.StartTest.nextStarted;
import static com.meldelix.roadbook.StartTest.open;
import static com.meldelix.roadbook.StartTest.texts;
import static com.meldelix.roadbook.app.ViewProbe.PHONE;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.presenter.RoadBookPresenter;
import com.meldelix.roadbook.presenter.RoadBookView;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.ui.activity.dingzhi.*;
import com.meldelix.roadbook.ui.activity.shop.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 定制（DingZhi）与商家（shop）各界面：像用户一样点击、输入，对着替身后台检查结果 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // 详情页的头部很高，行要在屏内才会排版
public class PlanShopJobsTest {

    /**
     * Sets the component on the given intent itself (so the caller's Intent is changed) and runs
     * the screen through create, start and resume via StartTest.open.
     */
    static Activity screen(Class<? extends Activity> type, Intent extras) throws Exception {
        return open(extras.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Returns the visible non-empty texts under the view with this id, in tree order. A missing id
     * reaches texts as null and fails there with a NullPointerException instead of an assertion.
     */
    static List<String> shown(Activity a, int id) {
        return texts(a.findViewById(id), new ArrayList<>());
    }

    /**
     * Waits up to 10 s for some screen to be started and fails if it is a different class than
     * expected. Only then is the screen built, so a wrong navigation is reported by name.
     */
    static Activity next(Class<? extends Activity> type) throws Exception {
        // nextStarted consumes the queued intent, so each started screen can be taken only once.
        Intent i = nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(i);
    }

    /** 直接提交一份定制需求（服务端的 status 由线路师推进，这里随需求一起给出） */
    static DingZhiInfo plan(int status) {
        // The plan points at way "3" for 2 days, and its phone is the one login() uses. The status
        // tests look for these values on the status screen.
        DingZhiInfo info = new DingZhiInfo();
        info.refwayids = "3";
        info.dayduring = 2;
        info.phone = PHONE;
        info.topic = "朋友约伴";
        info.status = status;
        info.selectList = null;
        ViewProbe<PlanView> v = new ViewProbe<>(PlanView.class);
        new PlanPresenter(v.view).editPlan(info);
        // Blocks until the view callback onPlanEdited fires and returns the plan carried in the
        // OrderResp it received.
        return v.<OrderResp>await("onPlanEdited").plan;
    }

    /** 我的定制列表（StrokeFragment 打开它）里第一条计划，点它的 area 一块（rl_req / rl_plan / rl_hotel） */
    static void openFromPlanList(int area) throws Exception {
        Activity list = screen(DingZhiPlanListActivity.class, new Intent());
        // The list fills only after the server answers, so the row area may not exist or be
        // visible yet. isShown also requires every ancestor to be visible before the click is
        // made.
        await("my plan", () -> list.findViewById(area) != null && list.findViewById(area).isShown());
        list.findViewById(area).performClick();
    }

    @Test
    public void customPlanChainSubmitsThePlanCreatesTheOrderAndUnpaidAlipayOpensNoStatus() throws Exception {
        // Submitting the plan and creating the order need a logged-in user.
        login();
        ViewProbe<RoadBookView> ways = new ViewProbe<>(RoadBookView.class);
        // Road book 3 is loaded first because the reason screen expects a full RoadBookModel under
        // "data", not just an id.
        new RoadBookPresenter(ways.view).loadRoadBook(3); // RoadLineDetail 交给定制的路书
        RoadBookModel way = ways.<RoadBookResp>await("onRoadBookDetailLoaded").way;
        Activity reason = screen(DingZhiReasonActivity.class, new Intent().putExtra("data", way));
        reason.findViewById(R.id.tv_begin).performClick();
        Activity info = next(DingZhiInfoActivity.class);
        View rows = info.findViewById(R.id.recycler_view);
        clickable(rows, "选择出发位置").performClick();
        // The location chooser is not driven. Its RESULT_OK reply, a PoiItem named 大理站 at
        // 25.6/100.2, is handed straight back to the info screen as if the user had picked it.
        Intent choose = nextStarted();
        shadowOf(info).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("searchInfo",
                new PoiItem("p1", new LatLonPoint(25.6, 100.2), "大理站", "")));
        clickable(rows, "选择天数").performClick();
        // Item index 1 is the second entry of the day list, which the test expects to read "2天".
        shadowOf((AlertDialog) dialog()).clickOnItem(1); // 2天
        // Lets the rows rebind after the dialog choice so that both picked values are visible to
        // texts.
        StartTest.idle();
        assertTrue(texts(rows, new ArrayList<>()).containsAll(Arrays.asList("大理站", "2天")));
        info.findViewById(R.id.tv_next).performClick();

        Activity dest = next(DingZhiDestinationActivity.class);
        View roads = dest.findViewById(R.id.recycler_view);
        // The first province's lines (青海湖大环线) must have arrived before another province is chosen,
        // or a late answer could overwrite Yunnan's list.
        await("the province's road lines", () -> texts(roads, new ArrayList<>()).contains("青海湖大环线"));
        ((ListView) dest.findViewById(R.id.listView)).performItemClick(null, 1, 1); // 云南
        await("Yunnan's road lines", () -> texts(roads, new ArrayList<>()).contains("丽江古城到泸沽湖"));
        clickable(roads, "丽江古城到泸沽湖").performClick();
        // The count is 2: the road book handed in plus the line just clicked. The saved refwayids
        // later reads "4,3".
        assertEquals("2", ((TextView) dest.findViewById(R.id.tv_road_count)).getText().toString());
        dest.findViewById(R.id.tv_next).performClick();

        Activity theme = next(DingZhiThemeActivity.class);
        // The phone field is prefilled with the phone of the logged-in user.
        assertEquals(PHONE, ((EditText) theme.findViewById(R.id.et_phone)).getText().toString());
        // One "+" on the adult counter gives the saved adultcnt of 2.
        clickable(theme.findViewById(R.id.av_adult), "+").performClick();
        ((EditText) theme.findViewById(R.id.et_note)).setText("想看日出");
        theme.findViewById(R.id.tv_begin).performClick();
        Dialog confirm = dialog();
        assertEquals("198", ((TextView) confirm.findViewById(R.id.tv_price)).getText().toString());
        confirm.findViewById(R.id.tv_pay).performClick();
        // The pay dialog is recognised only by being a different dialog than the confirm one; its
        // price 198 comes from the order the server created.
        await("the pay dialog", () -> dialog() != confirm); // 下单（type 40）得到的 totalcost
        Dialog pay = dialog();
        assertEquals("198", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.ll_ali_pay).performClick();
        // Choosing Alipay ends with the cancellation toast, and the following asserts check that
        // no status screen opened and the theme screen stays open, so the plan stays unpaid.
        await("the toast", () -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(theme.isFinishing());

        ViewProbe<PlanView> plans = new ViewProbe<>(PlanView.class);
        new PlanPresenter(plans.view).loadMyPlans(0, 10);
        // The newest plan comes first, so index 0 is the one just submitted.
        DingZhiInfo saved = plans.<OrderResp>await("onMyPlansLoaded").plans.get(0);
        assertEquals("4,3", saved.refwayids);
        assertEquals("大理站", saved.startaddr);
        assertEquals(2, saved.dayduring);
        assertEquals(2, saved.adultcnt);
        // The test picks no topic, so 家庭出游 is what the theme screen submits on its own.
        assertEquals("家庭出游", saved.topic);
        assertEquals("想看日出", saved.note);
        // paystatus 0 confirms that the cancelled payment left the plan unpaid.
        assertEquals(0, saved.paystatus);
    }

    @Test
    public void planListOpensTheStatusTheServerGives() throws Exception {
        login();
        // With status 20 the request area opens the status screen, which should read 线路制作中.
        plan(20);
        openFromPlanList(R.id.rl_req);
        Activity status = next(DingZhiStatusActivity.class);
        await("the status", () -> "线路制作中".equals(((TextView) status.findViewById(R.id.tv_status)).getText().toString()));
        // The status list repeats the days, topic and phone that plan() submitted.
        assertTrue(shown(status, R.id.listView).containsAll(Arrays.asList("2天", "朋友约伴", PHONE)));
    }

    @Test
    public void finishedPlanOpensItsItinerary() throws Exception {
        login();
        // Status 100 is used for the finished plan, whose plan area opens the day-by-day
        // itinerary.
        plan(100);
        openFromPlanList(R.id.rl_plan);
        Activity detail = next(DingZhiDetailActivity.class);
        // The itinerary shows the way's title and a "DAY1" header, so the test waits for the title
        // and then checks the header.
        await("the day plan", () -> shown(detail, R.id.recycler_view).contains("大理洱海环湖"));
        assertTrue(shown(detail, R.id.recycler_view).contains("DAY1"));
    }

    @Test
    public void planHotelsListTheWaysMerchants() throws Exception {
        login();
        plan(100);
        // The hotel area lists the merchants of the plan's way; both a hotel and a restaurant are
        // expected.
        openFromPlanList(R.id.rl_hotel);
        Activity hotels = next(HotelListActivity.class);
        await("the merchants", () -> shown(hotels, R.id.recycler_view).containsAll(Arrays.asList("洱海客栈", "古城饭庄")));
    }

    @Test
    public void tripShopMapListsHotelsAndRestaurantsOfTheWay() throws Exception {
        // No login: the map is opened with the extras RoadLineDetail passes (way 3, selectType 0,
        // option "all").
        Activity map = screen(TripShopMapActivity.class, new Intent() // 同 RoadLineDetail
                .putExtra("wid", 3).putExtra("selectType", 0).putExtra("selectOption", "all"));
        await("the hotels", () -> shown(map, R.id.view_pager).contains("洱海客栈"));
        // The first tab shows hotels only, so the restaurant must be absent until the 吃什么 tab is
        // chosen.
        assertFalse(shown(map, R.id.view_pager).contains("古城饭庄"));
        clickable(map.findViewById(R.id.com_tab_layout), "吃什么").performClick();
        await("the restaurants", () -> shown(map, R.id.view_pager).contains("古城饭庄"));
        clickable(map.findViewById(R.id.view_pager), "古城饭庄").performClick();
        Intent restaurant = nextStarted();
        assertEquals(RestaurantDetailActivity.class.getName(), restaurant.getComponent().getClassName());
        // The restaurant row passes its merchant id as the int extra "manid", here 2.
        assertEquals(2, restaurant.getIntExtra("manid", 0));
    }

    @Test
    public void restaurantDetailShowsItsInfoAndProducts() throws Exception {
        Activity r = screen(RestaurantDetailActivity.class, new Intent().putExtra("manid", 2));
        // The header info and the product list are awaited separately, so the test tolerates the
        // products appearing after the header.
        await("the restaurant", () -> shown(r, R.id.recycler_view).containsAll(Arrays.asList("古城饭庄", "本地菜", "大理古城")));
        await("its products", () -> shown(r, R.id.recycler_view).contains("四人套餐"));
    }

    @Test
    public void hotelRoomBookedThenCancelledFromTheOrder() throws Exception {
        login();
        Activity hotel = screen(HotelDetailActivity.class, new Intent().putExtra("manid", 1));
        View rooms = hotel.findViewById(R.id.recycler_view);
        await("the rooms", () -> texts(rooms, new ArrayList<>()).contains("湖景大床房"));
        clickable(rooms, "湖景大床房").performClick();
        Activity room = next(HotelRoomDetailActivity.class);
        // The room price is shown as "200.00"; the order form uses it per room and night.
        await("the price", () -> "200.00".equals(((TextView) room.findViewById(R.id.tv_price)).getText().toString()));
        room.findViewById(R.id.tv_order).performClick();

        Activity form = next(ShopCreateOrderActivity.class);
        // A new order defaults to a stay of one night, so the time text ends with "1晚".
        assertTrue(((TextView) form.findViewById(R.id.tv_time)).getText().toString().endsWith("1晚"));
        clickable(form.findViewById(R.id.av_rooms), "+").performClick();
        // Two rooms for one night at 200.00 give ￥400.00.
        assertEquals("￥400.00", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("张三");
        form.findViewById(R.id.tv_order).performClick();
        // Placing the order asks for confirmation; its positive button submits and opens the order
        // detail.
        dialog().findViewById(R.id.tv_positive).performClick();
        Activity order = next(ShopOrderDetailActivity.class);
        // The whole content view is searched because the contact, phone, room count and merchant
        // sit in different parts of the detail screen.
        await("the order", () -> shown(order, android.R.id.content).containsAll(Arrays.asList("张三", PHONE, "2间", "洱海客栈")));
        TextView cancel = order.findViewById(R.id.tv_cancel_order);
        assertEquals("取消订单", cancel.getText().toString());

        cancel.performClick();
        dialog().findViewById(R.id.tv_positive).performClick();
        // The same button turns into the 已取消 label once the server accepts the cancel.
        await("cancelled", () -> "已取消".equals(cancel.getText().toString()));
        ViewProbe<ShopOrderView> v = new ViewProbe<>(ShopOrderView.class);
        // The order screen's "trade_no" extra is used to read the order back from the server.
        new ShopOrderPresenter(v.view).loadOrderDetail(order.getIntent().getStringExtra("trade_no"));
        OrderModel saved = v.await("onOrderDetailSuccess");
        // cancelable 0 shows that the server recorded the cancel, and the sub-order keeps the two
        // rooms booked.
        assertEquals(0, saved.cancelable);
        assertEquals(2, saved.suborders.get(0).count);
    }
}
