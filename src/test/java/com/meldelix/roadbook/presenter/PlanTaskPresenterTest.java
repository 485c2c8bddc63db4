/*
 * Tests the custom-plan, share-task, update-check and upload presenters. The plan test submits a
 * DingZhiInfo, then reads the stored plan back three ways by the id the edit returned: the my-plan
 * list, the request detail, and the plan detail with its daily ways. The task test completes the
 * first task for way 2, then uses GpsRoutePresenter to show that the route became active and every
 * point unlocked. The last two tests run without login: the update check expects a response with
 * no version, and the upload hands a small cache file to the uploader and expects an error.
 */
package com.meldelix.roadbook.presenter;

import static com.meldelix.roadbook.app.ViewProbe.json;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.UpdateReq;
import com.meldelix.roadbook.model.UpdateResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter2.TaskPresenter;
import com.meldelix.roadbook.presenter2.TaskView;
import com.meldelix.roadbook.presenter2.UpdatePresenter;
import com.meldelix.roadbook.presenter2.UpdateView;
import com.meldelix.roadbook.presenter2.UploadPresenter;
import com.meldelix.roadbook.presenter2.UploadView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 定制行程、分享任务、启动时的更新检查、上传凭证 */
@RunWith(RobolectricTestRunner.class)
public class PlanTaskPresenterTest {

    @Test
    public void planSubmittedListedAndDetailed() {
        login();
        ViewProbe<PlanView> v = new ViewProbe<>(PlanView.class);
        PlanPresenter plans = new PlanPresenter(v.view);
        DingZhiInfo info = new DingZhiInfo();
        info.title = "云南五日";
        info.refwayids = "3,4";
        info.priceday = 99;
        info.dayduring = 2;
        info.phone = "13800000001";
        // selectList is set to null on purpose, so editing must accept a plan that has no
        // selection list.
        info.selectList = null;
        plans.editPlan(info);
        DingZhiInfo plan = v.<OrderResp>await("onPlanEdited").plan;
        // The price is derived from the plan: priceday 99 times dayduring 2 gives 198. The 0.01
        // delta absorbs float rounding.
        assertEquals(198f, plan.price, 0.01);

        plans.loadMyPlans(0, 10);
        // plan.id from the edit response is the key for every later lookup.
        assertEquals(plan.id, v.<OrderResp>await("onMyPlansLoaded").plans.get(0).id);
        plans.loadPlanRequestDetail(plan.id);
        assertEquals("云南五日", v.<OrderResp>await("onPlanDetailLoaded").plan.title);

        ViewProbe<PlanDetailView> d = new ViewProbe<>(PlanDetailView.class);
        new PlanDetailPresenter(d.view).loadPlanDetail(plan.id);
        DingZhiDetailResp detail = d.await("onPlanDetailLoaded");
        // refwayids names two ways, and the detail lists two ways, with day numbering starting at
        // 1.
        assertEquals(2, detail.waylist.size());
        assertEquals(1, detail.waylist.get(0).day);
    }

    @Test
    public void shareTaskUnlocksTheWay() {
        login();
        ViewProbe<TaskView> v = new ViewProbe<>(TaskView.class);
        TaskPresenter tasks = new TaskPresenter(v.view);
        // The check uses type "tripway" and way 2. The first task returned supplies the taskid for
        // doneTask.
        tasks.checkTask("tripway", "2");
        TaskResp check = v.await("onCheckTaskSuccess");
        assertEquals("分享到朋友圈", check.tasks.get(0).title);

        // 与 ActiveTaskActivity 相同的请求体
        tasks.doneTask(json("{\"wayid\":2,\"taskid\":" + check.tasks.get(0).id + "}"));
        // Only a message is checked here; the route below shows the task's effect.
        assertNotNull(v.<TaskResp>await("onDoneTaskSuccess").msg);

        ViewProbe<GpsRouteView> g = new ViewProbe<>(GpsRouteView.class);
        // This is the same way 2 that is inactive with locked points in RoadBookPresenterTest.
        // After the task the route is active and every lock is 0.
        new GpsRoutePresenter(g.view).loadGpsRoute(2, 0, 0);
        GpsRouteResp route = g.await("onGpsRouteLoaded");
        assertTrue(route.isActived());
        for (GetGpsRouteModel p : route.pointlist) {
            assertEquals(0, p.lock);
        }
    }

    @Test
    public void updateCheckAnswersWithNoNewerVersion() {
        ViewProbe<UpdateView> v = new ViewProbe<>(UpdateView.class);
        UpdateReq req = new UpdateReq();
        // The key uses user id 0, the id AppState reports after clearLogin.
        req.key = "userid_0";
        req.platform = "android";
        req.app = "roadmap";
        new UpdatePresenter(v.view).checkUpdate(req);
        UpdateResp resp = v.await("onUpdateSuccess");
        assertNotNull(resp);
        // A non-null response with a null version means there is no newer version. Callers must
        // check version, not the response itself.
        assertNull(resp.version);
    }

    @Test
    public void uploadTokenReachesTheUploader() throws IOException {
        // A three-byte file is written to the app's cache directory first, so the upload has a
        // real file to read.
        File log = new File(MyApplication.getAppContext().getCacheDir(), "trip.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("log".getBytes());
        }
        ViewProbe<UploadView> v = new ViewProbe<>(UploadView.class);
        new UploadPresenter(v.view).uploadImage(0.0, 0.0, log, "log", "log", 1, "file");
        // 服务器发的凭证到了七牛的 UploadManager；替身凭证不是七牛签的，它在联网之前就拒绝
        String msg = v.await("onError2");
        // The message is also the assertion text, so a failure prints it. Its prefix shows the
        // rejection came from the upload library, not from the server request for the token.
        assertTrue(msg, msg.startsWith("七牛_"));
    }
}
