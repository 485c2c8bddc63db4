/*
 * Robolectric tests that drive the account and profile screens as a user would, setting field text
 * and clicking views, then check the result against the test server's data, logs and issued codes.
 * Shared helpers from StartTest and ViewProbe open activities, wait on conditions, find dialogs
 * and clickable text, and log in. Some tests set up their starting state through a presenter wired
 * to a ViewProbe view rather than through the UI, such as placing an order or adding a favourite,
 * and then check the screen that lists it. The after-method resets PayTask's test paid flag.
 */
package com.meldelix.roadbook;

import static com.meldelix.roadbook.StartTest.await;
import static com.meldelix.roadbook.StartTest.clickable;
import static com.meldelix.roadbook.StartTest.dialog;
import static com.meldelix.roadbook.StartTest.nextStarted;
import static com.meldelix.roadbook.StartTest.open;
import static com.meldelix.roadbook.StartTest.server;
import static com.meldelix.roadbook.StartTest.texts;
import static com.meldelix.roadbook.app.ViewProbe.PHONE;
import static com.meldelix.roadbook.app.ViewProbe.appState;
import static com.meldelix.roadbook.app.ViewProbe.json;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.meldelix.roadbook.account.LoginPresenter;
import com.meldelix.roadbook.account.LoginView;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.model.shop.ShopOrderPostBody;
import com.meldelix.roadbook.model.shop.SubOrder;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.presenter.order.ShopOrderPresenter;
import com.meldelix.roadbook.presenter.order.ShopOrderView;
import com.meldelix.roadbook.presenter2.FavoritePresenter;
import com.meldelix.roadbook.presenter2.FavoriteView;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.ui.activity.profile.*;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.fragment.HomeFragment;
import com.meldelix.roadbook.ui.fragment.ProfileFragment;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 账号与“我的”各界面：像用户一样输入、点击，对着替身后台检查结果 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs after every test, so a test that sets the paid flag cannot leave the next test with a
     * successful payment.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Opens the activity from a plain intent with no extras, through StartTest.open.
     */
    static Activity screen(Class<? extends Activity> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Sets the text directly instead of typing keys; text watchers on the field still fire.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Waits until the most recent toast shows exactly this text; a matching toast already
        // shown passes at once.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String serverName() { // 数据文件里的第一个用户即 10001
        // Reads the name from the server's data on every call, so an await on it sees later
        // changes.
        return server().data().getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString();
    }

    @Test
    public void passwordLoginLandsBackLoggedInAndWrongPasswordShowsServerMessage() throws Exception {
        MainActivity main = StartTest.launchToMain();
        // The profile tab is found by its text within the main window's CommonTabLayout, and
        // clicking it shows the profile fragment.
        clickable(StartTest.ofType(main.getWindow().getDecorView(), CommonTabLayout.class), "我的").performClick();
        View profile = StartTest.page(main, ProfileFragment.class);
        profile.findViewById(R.id.ll_head).performClick();
        // Tapping the profile header starts the login screen, which is then opened from the intent
        // it sent.
        Activity login = open(nextStarted());
        login.findViewById(R.id.tv_login_type).performClick(); // 切到密码登录
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pass, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        toast("手机号或密码错误");
        // The failed attempt must neither close the login screen nor set the logged-in state.
        assertFalse(login.isFinishing());
        assertFalse(appState().isLoggedIn());

        type(login, R.id.et_pass, ViewProbe.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Success is detected by the login activity finishing, not by a toast.
        await("login", login::isFinishing);
        assertTrue(appState().isLoggedIn());
        assertEquals("10001", appState().getUserId());
        // The profile view fetched before login must now show the server's user name.
        assertEquals("旅行者", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = screen(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_code).performClick();
        // Also waits for the loading overlay to hide, so the code request has fully finished
        // before the code is typed.
        await("the code", () -> server().lastCode(PHONE, "login") != null
                && login.findViewById(R.id.ll_load).getVisibility() == View.GONE);
        type(login, R.id.et_code, server().lastCode(PHONE, "login"));
        login.findViewById(R.id.btn_login).performClick();
        await("login", login::isFinishing);
        assertEquals("10001", appState().getUserId());
    }

    @Test
    public void resetPasswordThenNextLoginUsesIt() throws Exception {
        login();
        Activity edit = screen(EditPassActivity.class);
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());
        edit.findViewById(R.id.tv_get_code).performClick();
        await("the code", () -> server().lastCode(PHONE, "findpwd") != null
                && edit.findViewById(R.id.ll_load).getVisibility() == View.GONE);
        type(edit, R.id.et_code, server().lastCode(PHONE, "findpwd"));
        type(edit, R.id.et_pass, "newpass1");
        edit.findViewById(R.id.btn_edit).performClick();
        toast("修改成功");
        // Checked right after the toast: a successful change closes the screen.
        assertTrue(edit.isFinishing());

        // The new password is checked through LoginPresenter directly, and the probe view captures
        // the argument passed to onLoginResult.
        ViewProbe<LoginView> v = new ViewProbe<>(LoginView.class);
        LoginReq req = new LoginReq();
        req.phone = PHONE;
        req.password = "newpass1";
        new LoginPresenter(v.view).loginWithPassword(req);
        assertEquals("10001", v.<LoginResp>await("onLoginResult").profile.userid);
    }

    @Test
    public void profileNicknameEditReachesServer() throws Exception {
        login();
        Activity detail = screen(ProfileDetailActivity.class);
        assertEquals("旅行者", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        detail.findViewById(R.id.ll_name).performClick();
        AlertDialog input = (AlertDialog) dialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("老司机");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server's stored name first, then checks that the screen and the saved login
        // response also changed.
        await("the server's name", () -> "老司机".equals(serverName()));
        assertEquals("老司机", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("老司机", appState().loadLoginResp().profile.name);
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        login();
        // Storage permissions are granted so the settings screen can read the external storage
        // where the test writes its cached file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File cached = new File(Environment.getExternalStorageDirectory(), "RoadBook/voice/1.mp3"); // 离线语音
        cached.getParentFile().mkdirs();
        // A 4096-byte file makes the reported cache size nonzero.
        Files.write(cached.toPath(), new byte[4096]);
        Activity setting = screen(SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_file_size);
        assertNotEquals("0B", size.getText().toString());

        // Clearing goes through a confirm dialog; the size label must then read 0B and the file
        // must be gone.
        setting.findViewById(R.id.ll_clear_cache).performClick();
        dialog().findViewById(R.id.tv_positive).performClick();
        await("cleared", () -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());

        // Logout also needs a confirm dialog. Its results are checked without waiting: the
        // logged-out state, a started login screen and the settings screen closing.
        setting.findViewById(R.id.btn_logout).performClick();
        dialog().findViewById(R.id.tv_positive).performClick();
        assertFalse(appState().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackReachesServerLogs() throws Exception {
        login();
        Activity feedback = screen(FeedBackActivity.class);
        type(feedback, R.id.et_contact, PHONE);
        type(feedback, R.id.et_suggest, "希望多些青海的路书");
        feedback.findViewById(R.id.fl_right).performClick();
        toast("反馈已提交，谢谢您的支持");
        assertTrue(feedback.isFinishing());
        boolean logged = false;
        // The scan holds the logs list's monitor, so code that synchronizes on the same list
        // cannot change it mid-scan.
        synchronized (server().logs) {
            for (com.google.gson.JsonObject log : server().logs) {
                // A match needs the feedback kind, the typed message and the contact phone in the
                // addi field, all in the same entry; |= keeps a match once found.
                logged |= log.get("_kind").getAsString().equals("data/feedback")
                        && log.get("msg").getAsString().equals("希望多些青海的路书") && log.get("addi").getAsString().equals(PHONE);
            }
        }
        assertTrue(logged);
    }

    @Test
    public void vipShowsServerProductsAndUnpaidAlipayGrantsNothing() throws Exception {
        login();
        Activity vip = screen(VipActivity.class);
        // texts collects the visible text under the recycler; the wait ends once both product
        // names are present.
        await("the products", () -> texts(vip.findViewById(R.id.recycler_view), new ArrayList<>()).containsAll(
                java.util.Arrays.asList("月度会员", "年度会员")));
        assertEquals("非会员", ((TextView) vip.findViewById(R.id.tv_vip_type)).getText().toString());

        vip.findViewById(R.id.tv_open_vip).performClick();
        Intent pay = nextStarted();
        assertEquals(PayDialogActivity.class.getName(), pay.getComponent().getClassName());
        Activity dialog = open(pay);
        dialog.findViewById(R.id.tv_pay).performClick(); // 下单 → 签名 → 支付宝替身：未支付
        // An unpaid result shows the cancel toast and leaves the pay dialog open.
        toast("用户中途取消");
        assertFalse(dialog.isFinishing());
        ViewProbe<OrderView> orders = new ViewProbe<>(OrderView.class);
        // The first page of up to 25 orders must be empty, so the unpaid attempt left no order.
        new OrderPresenter(orders.view).getOrderList(0, 25);
        assertTrue(orders.<com.meldelix.roadbook.model.OrderListResp>await("onOrderListSuccess").orderlist.isEmpty());
        // A fresh VIP screen reloads member info from the server; the wait ends once the label has
        // any text, and that text must still be non-member.
        Activity again = screen(VipActivity.class);
        TextView vipType = again.findViewById(R.id.tv_vip_type);
        await("vip info", () -> vipType.getText().length() > 0);
        assertEquals("非会员", vipType.getText().toString());
    }

    @Test
    public void myOrdersListAnAlbumPaidThroughThePayDialog() throws Exception {
        login();
        ViewProbe<OrderView> v = new ViewProbe<>(OrderView.class);
        new OrderPresenter(v.view).getVip(26, json("{\"albumids\":[1]}")); // 同 AlbumDetailActivity
        // The order data from onVipSuccess is passed to the pay dialog as its data extra.
        Activity pay = open(new Intent(RuntimeEnvironment.getApplication(), PayDialogActivity.class)
                .putExtra("data", v.<java.io.Serializable>await("onVipSuccess")));
        // Makes the payment report success, so pressing pay closes the dialog.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.tv_pay).performClick();
        await("paid", pay::isFinishing);

        Activity list = screen(MyOrderListActivity.class);
        // The tab shown first must hold the empty-list message; the album order must appear only
        // after switching to the album tab.
        await("custom tab empty", () -> texts(list.findViewById(R.id.viewpager), new ArrayList<>()).contains("还没有任何订单哦！"));
        clickable(list.findViewById(R.id.com_tab_layout), "专辑").performClick();
        await("the album order", () -> texts(list.findViewById(R.id.viewpager), new ArrayList<>()).contains("云南专辑"));
    }

    @Test
    public void shopOrdersListHotelOrder() throws Exception {
        login();
        ShopOrderPostBody body = new ShopOrderPostBody();
        body.manid = 1; body.name = "张三"; body.phone = PHONE;
        body.ordertime = System.currentTimeMillis();
        // Expires 24 hours after ordertime: 24 * 3600 * 1000 = 86,400,000 ms.
        body.expiretime = body.ordertime + 24L * 3600 * 1000;
        SubOrder room = new SubOrder(); // 洱海客栈的湖景房
        room.prodid = 11; room.detailid = 111; room.count = 1;
        body.suborders = Collections.singletonList(room);
        ViewProbe<ShopOrderView> v = new ViewProbe<>(ShopOrderView.class);
        new ShopOrderPresenter(v.view).createShopOrder(body);
        // Waits for the server to accept the order before the list is opened.
        v.await("onCreateOrderSuccess");

        Activity list = screen(ShopOrderListActivity.class);
        await("the hotel order", () -> texts(list.findViewById(R.id.viewpager), new ArrayList<>()).contains("洱海客栈"));
    }

    @Test
    public void myFavouritesListAndRemove() throws Exception {
        login();
        ViewProbe<FavoriteView> v = new ViewProbe<>(FavoriteView.class);
        // Favourites road map 2 for user 10001 as a raw JSON body, with the current time as
        // upvoteflag.
        new FavoritePresenter(v.view).favorite(json("{\"favtoid\":\"2\",\"userid\":\"10001\",\"favtotype\":\"roadmap\",\"upvoteflag\":\""
                + System.currentTimeMillis() + "\"}"), 0);
        v.await("onFavoriteSuccess");

        Activity fav = screen(MyFavActivity.class);
        View recycler = fav.findViewById(R.id.recycler_view);
        await("the favourite", () -> texts(recycler, new ArrayList<>()).contains("青海湖大环线"));
        clickable(recycler, "青海湖大环线").performClick();
        // A row click starts the detail screen with the road map id in the wid extra, which must
        // be 2.
        assertEquals(2, nextStarted().getIntExtra("wid", 0));
        // A long-press opens a confirm dialog; confirming must remove the entry from the list.
        clickable(recycler, "青海湖大环线").performLongClick();
        dialog().findViewById(R.id.tv_positive).performClick();
        await("the removal", () -> !texts(recycler, new ArrayList<>()).contains("青海湖大环线"));
    }

    @Test
    public void homeSearchBarFindsPlacesAndRoadLines() throws Exception {
        StartTest.page(StartTest.launchToMain(), HomeFragment.class).findViewById(R.id.ll_search).performClick();
        Activity search = open(nextStarted());
        View list = search.findViewById(R.id.recycler_view);
        type(search, R.id.et_search, "古城"); // 边输边搜目的地
        await("places", () -> texts(list, new ArrayList<>()).contains("丽江古城"));
        // Switching to the road-line tab must show matching lines in the same recycler.
        clickable(search.findViewById(R.id.com_tab_layout), "相关线路").performClick();
        await("road lines", () -> texts(list, new ArrayList<>()).contains("丽江古城到泸沽湖"));
        clickable(list, "丽江古城到泸沽湖").performClick();
        // The clicked line's id must arrive as wid 4.
        assertEquals(4, nextStarted().getIntExtra("wid", 0));
    }
}
