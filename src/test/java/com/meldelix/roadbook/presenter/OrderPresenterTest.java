/*
 * Covers order flows end to end through the presenters. A product order appears in the order list
 * only after an Alipay result with status 9000 is submitted. A merchant order is created, listed,
 * detailed and cancelled. The merchant and room lookups use the same ids. Values flow from step to
 * step: the product from getVip builds the order body, the order's trade_no and totalcost build
 * the sign request, and the cancelled order is fetched again by trade_no. PayTask answers paid or
 * unpaid according to setPaidForTest, which is static state shared across tests.
 */
package com.meldelix.roadbook.presenter;

import static com.meldelix.roadbook.app.ViewProbe.json;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.PaySignBean;
import com.meldelix.roadbook.model.VipProdBean;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.shop.MerchantResp;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.ShopOrderPostBody;
import com.meldelix.roadbook.model.shop.SubOrder;
import com.meldelix.roadbook.payment.PaymentPresenter;
import com.meldelix.roadbook.payment.PaymentView;
import com.meldelix.roadbook.presenter.order.CancelOrderPresenter;
import com.meldelix.roadbook.presenter.order.CancelOrderView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.presenter.shop.MerchantPresenter;
import com.meldelix.roadbook.presenter.shop.MerchantView;
import com.meldelix.roadbook.presenter.shop.RoomDetailPresenter;
import com.meldelix.roadbook.presenter.shop.RoomDetailView;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 订单：商品下单与支付宝支付后进入订单列表；商家订单的下单、列表、详情和取消；商家与房型详情 */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    /**
     * Runs after every test, including failing ones, so a paid answer set by one test never leaks
     * into the next.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void productOrderIsListedOnlyOnceAlipayPaid() {
        login();
        ViewProbe<OrderView> v = new ViewProbe<>(OrderView.class);
        OrderPresenter orders = new OrderPresenter(v.view);
        // The same 21 is passed to getOrderList below, so the order list is read for the same kind
        // the product came from.
        orders.getVip(21, json("{\"groupid\":2}"));
        VipProdBean prod = v.<VipResp>await("onVipSuccess").prodlist.get(0);
        assertEquals("滇西景区套票", prod.title);

        // 与 PayDialogActivity 相同的下单请求体
        orders.createOrder(json("{\"type\":" + prod.type + ",\"prodid\":" + prod.prodid + ",\"detailid\":\"" + prod.detailid
                + "\",\"code\":\"" + prod.code + "\",\"count\":1}"));
        // trade_no identifies the order from here on: it becomes bisid in the sign request and is
        // matched in the list.
        CreateOrderResp order = v.await("onCreateOrderSuccess");
        assertNotNull(order.trade_no);

        ViewProbe<PaymentView> p = new ViewProbe<>(PaymentView.class);
        PaymentPresenter pay = new PaymentPresenter(p.view);
        // The sign request reuses the order: amount is totalcost as a string, bisid is trade_no,
        // and subject is the product title. The type is fixed at 20.
        PaySignBean bean = new PaySignBean();
        bean.amount = String.valueOf(order.totalcost);
        bean.bisid = order.trade_no;
        bean.type = 20;
        bean.subject = prod.title;
        pay.requestAliSign(bean);
        // The sign is only handed to PayTask.payV2 below; its content is not checked.
        String sign = p.<AliSignResp>await("onAliSignResult").sign;

        // 支付宝替身答未支付：界面不提交结果，订单不出现
        assertNotEquals("9000", new PayResult(new PayTask(null).payV2(sign, true)).getResultStatus());
        // The unpaid result was never submitted, so the list is still empty. An order is listed
        // only after a paid result is reported.
        orders.getOrderList(0, 21);
        assertTrue(v.<OrderListResp>await("onOrderListSuccess").orderlist.isEmpty());

        // From here PayTask answers paid; unpaid() resets this after the test.
        PayTask.setPaidForTest(true);
        PayResult paid = new PayResult(new PayTask(null).payV2(sign, true));
        assertEquals("9000", paid.getResultStatus());
        // Submitting the 9000 result is what makes the order show in the list, with status 1.
        pay.submitAliPayResult(paid);
        assertNotNull(p.await("onPayResult"));
        orders.getOrderList(0, 21);
        OrderModel listed = v.<OrderListResp>await("onOrderListSuccess").orderlist.get(0);
        assertEquals(order.trade_no, listed.trade_no);
        assertEquals(1, listed.status);
    }

    @Test
    public void shopOrderCreatedListedAndCancelled() {
        // Builds a merchant order for merchant 1 with one room line, prodid 11 and detailid 111.
        // merchantsOfAWayAndRoomDetail reads these same ids from the merchant and room lookups.
        login();
        ViewProbe<ShopOrderView> v = new ViewProbe<>(ShopOrderView.class);
        ShopOrderPresenter shop = new ShopOrderPresenter(v.view);
        ShopOrderPostBody body = new ShopOrderPostBody();
        body.manid = 1;
        body.name = "张三";
        body.phone = "13800000001";
        body.ordertime = System.currentTimeMillis();
        // expiretime is ordertime plus 24 hours in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        // The 24L keeps the sum in long arithmetic.
        body.expiretime = body.ordertime + 24L * 3600 * 1000;
        SubOrder room = new SubOrder();
        room.prodid = 11;
        room.detailid = 111;
        room.count = 1;
        body.suborders = Collections.singletonList(room);
        shop.createShopOrder(body);
        String tradeNo = v.<CreateOrderResp>await("onCreateOrderSuccess").trade_no;

        // The order just created must be first in the list returned by loadShopOrderList(30, 0).
        shop.loadShopOrderList(30, 0);
        assertEquals(tradeNo, v.<OrderListResp>await("onOrderListSuccess").orderlist.get(0).trade_no);
        shop.loadOrderDetail(tradeNo);
        OrderModel order = v.await("onOrderDetailSuccess");
        assertEquals("洱海客栈", order.manname);
        // cancelable is checked before cancelling, because this detail object is what the cancel
        // presenter receives.
        assertEquals(1, order.cancelable);

        ViewProbe<CancelOrderView> c = new ViewProbe<>(CancelOrderView.class);
        new CancelOrderPresenter(c.view).cancelOrder(order);
        c.await("onCancelOrderSuccess");
        shop.loadOrderDetail(tradeNo);
        OrderModel cancelled = v.await("onOrderDetailSuccess");
        // The detail is fetched again rather than reusing the old object. Status 103 makes isValid
        // false even though expiretime lies in the future, as expiryAndCancelledOrders also shows.
        assertEquals(103, cancelled.status);
        assertFalse(cancelled.isValid());
    }

    @Test
    public void merchantsOfAWayAndRoomDetail() {
        // The merchant lookups need no login(). Way 3 lists merchant 1, whose detail offers room
        // product 11.
        ViewProbe<MerchantView> v = new ViewProbe<>(MerchantView.class);
        MerchantPresenter merchants = new MerchantPresenter(v.view);
        merchants.loadMerchants(3);
        assertEquals("洱海客栈", v.<MerchantResp>await("showMerchants").manlist.get(0).name);
        // The same two date strings are passed unchanged to the room detail call below.
        merchants.loadMerchantDetail(1, "2024-05-01", "2024-05-02");
        MerchantResp detail = v.await("showMerchantDetail");
        assertEquals(1, detail.maninfo.manid);
        assertEquals(11, detail.prodlist.get(0).prod.prodid);

        ViewProbe<RoomDetailView> r = new ViewProbe<>(RoomDetailView.class);
        new RoomDetailPresenter(r.view).loadRoomDetail(11, 111, "2024-05-01", "2024-05-02");
        // Room 11 with detail 111 is expected to have exactly one detail entry.
        ProductModel room = r.await("showRoomDetail");
        assertEquals("湖景大床房", room.prod.title);
        assertEquals(1, room.details.size());
    }
}
