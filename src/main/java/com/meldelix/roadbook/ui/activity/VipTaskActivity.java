/*
 * Shows a horizontal list of tasks passed in the intent as a TaskResp under "data", and lets the
 * user share for the first task or copy a contact id. initView wires the clicks, copies the tasks
 * into the adapter's list, marks the first task checked, shows its description and the "wechat"
 * value from its requireinfo JSON, then creates the adapter. Tapping share requires login, shows a
 * loading strip through a main-thread Handler, and either downloads the first task's icon with
 * OkHttp and shares the bytes or shares a bundled image. The strip is hidden on resume, after a
 * successful download, and when a Background event arrives during a pending share.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.ActiveTaskAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.util.BitmapUtils;
import com.meldelix.roadbook.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class VipTaskActivity extends BaseActivity implements View.OnClickListener {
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
     * Set when a share starts; only the Background event handler reads and clears it.
     */
    private boolean sharePending;
    private TaskResp taskResp;
    private ActiveTaskAdapter adapter;
    /**
     * The adapter is built on this same list, so items added here show up once the adapter is
     * created or refreshed.
     */
    private List<TaskResp.TaskModel> tasks=new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 16:
                    //主线程
                    mLlLoad.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    mLlLoad.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void setupViews(){
        // Tasks scroll horizontally.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        mFlBack.setOnClickListener(this);
        mLlGroup.setOnClickListener(this);
        mLlCircle.setOnClickListener(this);
        mLlCopy.setOnClickListener(this);
        // Both loading views start hidden, and later only mLlLoad is toggled by the handler.
        mTvLoad.setVisibility(View.GONE);
        mLlLoad.setVisibility(View.GONE);
    }

    private void setupAdapter(){
        // Built once; later calls only refresh the existing adapter over the shared tasks list.
        if(adapter==null){
            adapter=new ActiveTaskAdapter(this,tasks);
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.refresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupViews();
        taskResp=(TaskResp)getIntent().getSerializableExtra("data");
        tasks.addAll(taskResp.tasks);
        // With at least one task, the first is preselected, the circle-share and copy rows are
        // shown, and the share row and group share are hidden.
        if(tasks.size()>0){
            tasks.get(0).checked=true;
            mRlShare.setVisibility(View.GONE);
            mLlCircleLayout.setVisibility(View.VISIBLE);
            mLlCircle.setVisibility(View.VISIBLE);
            mLlGroup.setVisibility(View.GONE);
            mTvDesc2.setText(tasks.get(0).desc);
            // requireinfo is parsed as JSON and its "wechat" string is shown; a parse error or a
            // missing key is printed and leaves the text unchanged.
            if(!TextUtils.isEmpty(tasks.get(0).requireinfo)){
                try{
                    JSONObject jsonObject=new JSONObject(tasks.get(0).requireinfo);
                    String wxid=jsonObject.getString("wechat");
                    mTvKf.setText(wxid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        setupAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_task;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_share_circle:
                // When not logged in, confirmLogin runs and no share starts.
                if(!appSession.isLoggedIn()){
                    confirmLogin();
                    return;
                }
                sharePending=true;
                // The loading strip is shown here and again from the worker thread.
                handler.sendEmptyMessage(16);
                if(!TextUtils.isEmpty(tasks.get(0).icon)){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(16);
                            // A new OkHttpClient per tap; enqueue runs the request on OkHttp's own
                            // thread, so this Thread only starts the request.
                            OkHttpClient client=new OkHttpClient();
                            Request request = new Request.Builder()
                                    .get()
                                    .url(CommonUtils.buildImageUrl(tasks.get(0).icon,0))
                                    .build();
                            Call call=client.newCall(request);
                            call.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A failed download falls back to the bundled share image.
                                    shareResourceImage(R.mipmap.bg_share);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    try {
                                        // The body is read fully into bytes; on success the strip
                                        // is hidden before sharing, and any exception is only
                                        // printed, leaving the strip as it was.
                                        byte[] bytes = BitmapUtils.readStream(response.body().byteStream());
                                        handler.sendEmptyMessage(17);
                                        shareImageBytes(bytes);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                }else{
                    //分享本地分享图片素材
                    shareResourceImage(R.mipmap.bg_share);
                }
                break;
            case R.id.ll_copy_wx:
                // Passes the shown contact id to speak.
                speak(mTvKf.getText().toString());
                break;
        }
    }

    private Bitmap shareBitmap=null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends page tracking at destroy, paired with the start in every onResume.
        trackPageEnd(STAT_PAGE_NAME);
        EventBus.getDefault().unregister(this);
        if(shareBitmap!=null && !shareBitmap.isRecycled()){
            shareBitmap.recycle();
        }
    }

    private static final String STAT_PAGE_NAME="VipTaskAct";
    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart(STAT_PAGE_NAME);
        // Hides the loading strip whenever the screen returns to the foreground.
        handler.sendEmptyMessage(17);
    }

    @Subscribe
    public void onEvent(Event event) {
        if (event.type == Event.EventType.Background) {
            // Reacts only while a share is pending, so other Background events leave the strip
            // alone.
            if(sharePending){
                //分享时应用进入后台，关闭加载提示
                sharePending=false;
                handler.sendEmptyMessage(17);
            }
        }
    }
}
