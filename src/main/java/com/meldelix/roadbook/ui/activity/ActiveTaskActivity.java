/*
 * Shows the tasks passed in the launching intent as a horizontal, single-selection list and lets
 * the user share to a group or to a circle to complete them. initView reads the extras and copies
 * the tasks into the list the adapter renders. For a non-empty, non-vip fromTag it also builds an
 * off-screen share card and captures it into a bitmap three seconds later. A share sets
 * shareWaiting, shows the loading bar through handler message 16 and calls the share helper. When
 * a Background event arrives while shareWaiting is set, the bar is hidden and the task is reported
 * done through TaskPresenter.
 */
package com.meldelix.roadbook.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.Transformation;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.ActiveTaskAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.presenter2.TaskPresenter;
import com.meldelix.roadbook.presenter2.TaskView;
import com.meldelix.roadbook.util.BitmapUtils2;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveTaskActivity extends BaseActivity implements View.OnClickListener, TaskView, BaseRecyclerAdapter.LayoutCallback {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_share_group)
    LinearLayout mLlGroup;
    @BindView(R.id.ll_share_circle)
    LinearLayout mLlCircle;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_desc_2)
    TextView mTvDesc2;
    @BindView(R.id.ll_circle_layout)
    LinearLayout mLlCircleLayout;
    @BindView(R.id.ll_copy_wx)
    LinearLayout mLlCopy;
    @BindView(R.id.tv_kf_wx)
    TextView mTvKf;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;

    /**
     * Deserialized from the "data" extra; initView reads its tasks list without a null check, so
     * that extra must be present.
     */
    private TaskResp taskResp;
    private ActiveTaskAdapter taskAdapter;
    /**
     * The same list instance is handed to the adapter, so the checked flags set here are what the
     * adapter draws after notifyDataChanged.
     */
    private List<TaskResp.TaskModel> tasks = new ArrayList<>();
    private TaskPresenter shareRequester;
    /**
     * Index of the last clicked task, 0 until a click; it picks the icon for a circle share and
     * the taskid sent when a task is reported done.
     */
    private int selectedIndex;
    /**
     * Set just before a share starts and cleared only when a done-task request is actually sent,
     * so a share is reported on the first Background event that follows it.
     */
    private boolean shareWaiting;
    private String fromTag;
    private String detailId;
    private String thumbUrl;
    private String coverUrl;
    private String shareTitle;
    private View shareView;
    /**
     * Stays null until the delayed capture in initView runs; the group share click does nothing
     * while it is null.
     */
    private Bitmap shareBitmap = null;

    private void loadScreenSize() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFlBack.setOnClickListener(this);
        mLlGroup.setOnClickListener(this);
        mLlCircle.setOnClickListener(this);
        mLlCopy.setOnClickListener(this);
        mTvLoad.setVisibility(View.GONE);
        mLlLoad.setVisibility(View.GONE);
    }

    /**
     * Builds the done-task body from fromTag, detailId and the selected task, then sends it
     * through a presenter created on first use. Example: fromTag "radio", detailId "42" and
     * selectedIndex 1 give {"radioid":"42","taskid":<id of tasks[1]>}. Any other tag, including
     * "vip" or null, returns before shareWaiting is cleared, and nothing is sent.
     */
    private void makeStatusBarTransparent() {
        if (shareRequester == null)
            shareRequester = new TaskPresenter(this);
        try {
            JSONObject object = new JSONObject();
            if (TextUtils.equals(fromTag, "tripway"))
                object.put("wayid", detailId);
            else if (TextUtils.equals(fromTag, "radio"))
                object.put("radioid", detailId);
            else return;
            object.put("taskid", tasks.get(selectedIndex).id);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, object.toString());
            // Cleared before the call so that a further Background event does not send the same
            // report again.
            shareWaiting = false;
            shareRequester.doneTask(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the share card without a parent and starts its image loads; the card is never
     * shown, only captured later by initView. Without a thumb URL the thumb and tip images are
     * hidden. The cover is fixed at 300 by 240 pixels and loaded center-cropped.
     */
    private void setupShareView() {
        shareView = LayoutInflater.from(this).inflate(R.layout.layout_to_wx, null);
        ImageView iv_cover = (ImageView) shareView.findViewById(R.id.iv_cover);
        ImageView iv_thumb = (ImageView) shareView.findViewById(R.id.iv_thumb);
        ImageView iv_tip = (ImageView) shareView.findViewById(R.id.iv_tip);
        if (TextUtils.isEmpty(thumbUrl)) {
            iv_thumb.setVisibility(View.GONE);
            iv_tip.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(CommonUtils.buildImageUrl(thumbUrl, 320)).into(iv_thumb);
        }

        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        layoutParams.width = 300;
        layoutParams.height = 240;
        iv_cover.setLayoutParams(layoutParams);

        GlideApp.with(this).load(CommonUtils.buildImageUrl(coverUrl, 1080)).transforms(new Transformation[]{new CenterCrop()}).into(iv_cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_task;
    }

    /**
     * Order matters here: views are wired before the extras are read, the tasks are copied before
     * the first two are used, and setupAdapter runs last, so the adapter sees the pre-checked
     * first task.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        loadScreenSize();
        EventBus.getDefault().register(this);//注册订阅者
        fromTag = getIntent().getStringExtra("fromTag");
        coverUrl = getIntent().getStringExtra("cover");
        thumbUrl = getIntent().getStringExtra("thumb");
        detailId = getIntent().getStringExtra("detailid");
        shareTitle = getIntent().getStringExtra("shareTitle");
        taskResp = (TaskResp) getIntent().getSerializableExtra("data");
        tasks.addAll(taskResp.tasks);
        // Needs at least two tasks. Task 0 fills the share panel and starts checked. Task 1 fills
        // the second description and the WeChat id, read from the "wechat" key of its requireinfo
        // JSON. With zero or one task none of this runs and no task starts checked; a JSON error
        // only leaves mTvKf unchanged.
        if (tasks.size() > 1) {
            tasks.get(0).checked = true;
            mTvDesc.setText(tasks.get(0).desc);
            mTvTitle.setText(tasks.get(0).title);
            mTvDesc2.setText(tasks.get(1).desc);
            if (!TextUtils.isEmpty(tasks.get(1).requireinfo)) {
                JSONObject object;
                try {
                    object = new JSONObject(tasks.get(1).requireinfo);
                    String wx = object.getString("wechat");
                    mTvKf.setText(wx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A non-empty fromTag replaces task 0's title and picks the share button: group for
        // tripway, radio and unknown tags, circle for vip.
        if (!TextUtils.isEmpty(fromTag)) {
            mLlGroup.setVisibility(View.VISIBLE);
            mLlCircle.setVisibility(View.GONE);
            if (fromTag.equals("tripway"))
                mTvTitle.setText("分享线路  立享免单");
            else if (fromTag.equals("radio"))
                mTvTitle.setText("分享节目  立享免单");
            else if (fromTag.equals("vip")) {
                mTvTitle.setText("分享会员  立享免单");
                mLlCircle.setVisibility(View.VISIBLE);
                mLlGroup.setVisibility(View.GONE);
            }
            if (!TextUtils.equals(fromTag, "vip")) {
                //会员分享时不走这个逻辑
                setupShareView();
                // The capture runs on the main thread 3000 ms after the Glide loads in
                // setupShareView start, so the bitmap holds only the images that arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareBitmap = captureView(shareView);
                    }
                }, 3000);
            }
        }
        setupAdapter();
    }

    /**
     * Creates the adapter once over the shared tasks list and registers this activity for its item
     * clicks; later calls only notify it.
     */
    private void setupAdapter() {
        if (taskAdapter == null) {
            taskAdapter = new ActiveTaskAdapter(this, tasks);
            taskAdapter.setLayoutCallback(this);
            mRecyclerView.setAdapter(taskAdapter);
        } else
            taskAdapter.notifyDataChanged();
    }

    /**
     * Keeps exactly one task checked by clearing every flag, then setting the clicked one.
     * Position 0 shows the share panel with the button chosen by fromTag. Any other position hides
     * that panel and shows the circle layout and the circle button. Example: clicking position 2
     * sets selectedIndex to 2, so a circle share then uses tasks[2].icon.
     */
    @Override
    public void onItemClick(View view, int position) {
        for (TaskResp.TaskModel model : tasks) {
            model.checked = false;
        }
        selectedIndex = position;
        tasks.get(position).checked = true;
        taskAdapter.notifyDataChanged();
        if (position == 0) {
            mRlShare.setVisibility(View.VISIBLE);
            mLlCircleLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(fromTag) || !fromTag.equals("vip")) {
                mLlGroup.setVisibility(View.VISIBLE);
                mLlCircle.setVisibility(View.GONE);
            } else {
                mLlCircle.setVisibility(View.VISIBLE);
                mLlGroup.setVisibility(View.GONE);
            }
        } else {
            mRlShare.setVisibility(View.GONE);
            mLlCircleLayout.setVisibility(View.VISIBLE);
            mLlGroup.setVisibility(View.GONE);
            mLlCircle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_copy_wx://复制微信号
                speak(mTvKf.getText().toString());
                break;
            case R.id.ll_share_circle://分享朋友圈
                // Both share actions require a signed-in user; otherwise confirmLogin runs and
                // nothing else happens.
                if (!appSession.isLoggedIn()) {
                    confirmLogin();
                    return;
                }
                // With an icon, the loading bar is shown and the icon is downloaded. A failed
                // request or an empty read falls back to the bundled bg_share image, while a
                // successful read hides the bar and shares the bytes. shareWaiting is set before
                // each share call so that the next Background event reports the task.
                if (!TextUtils.isEmpty(tasks.get(selectedIndex).icon)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sent from a worker thread; the handler was created with the activity
                            // on the main thread, so the view change runs there.
                            handler.sendEmptyMessage(16);
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .get()
                                    .url(CommonUtils.buildImageUrl(tasks.get(selectedIndex).icon, 0))
                                    .build();
                            Call call = client.newCall(request);
                            call.enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    shareWaiting = true;
                                    shareResourceImage(R.mipmap.bg_share);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Runs on an OkHttp callback thread. An exception here is only
                                    // logged, leaving shareWaiting and the loading bar as they
                                    // were until onResume hides the bar.
                                    try {
                                        byte[] buf = BitmapUtils2.readStream(response.body().byteStream());
                                        if (buf == null) {
                                            shareWaiting = true;
                                            shareResourceImage(R.mipmap.bg_share);
                                        } else {
                                            shareWaiting = true;
                                            handler.sendEmptyMessage(17);
                                            shareImageBytes(buf);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    shareWaiting = true;
                    handler.sendEmptyMessage(16);
                    shareResourceImage(R.mipmap.bg_share);
                }

                break;
            case R.id.ll_share_group://分享微信群
                if (!appSession.isLoggedIn()) {
                    confirmLogin();
                    return;
                }
                // Group sharing needs at least one task and the captured bitmap; otherwise the
                // click is ignored. The path comes from fromTag: tripway with detailId "7" and
                // user id "u1" gives "/pages/detail/detail?wid=7&uid=u1". An empty tag or vip
                // returns here, and any other tag shares with an empty path.
                if (tasks.size() > 0 && shareBitmap != null) {
                    TaskResp.TaskModel task = tasks.get(0);
                    String url = "";
                    if (TextUtils.isEmpty(fromTag)) {
                        return;
                    } else if (fromTag.equals("radio")) {
                        url = "/pages/radio/radiodetail?radioid=" + detailId + "&uid=" + appSession.getUserId();
                    } else if (fromTag.equals("vip")) {
                        return;
                    } else if (fromTag.equals("tripway")) {
                        url = "/pages/detail/detail?wid=" + detailId + "&uid=" + appSession.getUserId();
                    }
                    shareWaiting = true;
                    handler.sendEmptyMessage(16);
                    shareMiniProgram(shareTitle, "", url, shareBitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Message 17 hides any loading bar still showing when the activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TaskAct");
        handler.sendEmptyMessage(17);
    }

    /**
     * Unregisters the subscriber registered in initView and recycles the captured card unless it
     * is already recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackPageEnd("TaskAct");
        EventBus.getDefault().unregister(this);
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
    }

    // 16 显示加载视图，17 隐藏加载视图
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    mLlLoad.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    mLlLoad.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Only a Background event while a share is waiting does anything: the bar is hidden and the
     * task is reported. The PaySuccess event this activity posts also reaches here and fails this
     * check.
     */
    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.EventType.Background) {
            if (shareWaiting) {
                handler.sendEmptyMessage(17);
                makeStatusBarTransparent();
            }
        }
    }

    @Override
    public void onCheckTaskSuccess(TaskResp resp) {
    }

    /**
     * Errors are shown as a toast only; shareWaiting is already false, so the same share is not
     * reported again.
     */
    @Override
    public void onError2(String msg) {
        showToast(msg);
    }

    /**
     * Posts PaySuccess to every subscriber, then shows a dialog with the server message only when
     * that message is non-empty.
     */
    @Override
    public void onDoneTaskSuccess(TaskResp resp) {
        Event event = new Event();
        event.type = Event.EventType.PaySuccess;
        EventBus.getDefault().post(event);

        if (!TextUtils.isEmpty(resp.msg)) {
            CommonUtils.showWrapContentDialog(new CustomAlertDialog(this,
                    1, "分享成功", resp.msg, "知道了", null, null));
        }
    }
}
