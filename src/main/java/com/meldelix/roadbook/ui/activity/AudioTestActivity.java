/*
 * Test screen that plays sample audio and speech through AudioService. While setting up its views
 * it binds to the service. When the connection arrives it stores the service, passes it the
 * activity's tripLogger and marks itself bound. Each of the ten buttons shows a toast and then
 * plays one listed file or speaks a fixed sentence, so the buttons depend on that connection
 * having arrived. On destroy it releases the service's players, stops the service and unbinds.
 */
package com.meldelix.roadbook.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.ui.service.AudioService;

public class AudioTestActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private AudioService audioService;
    /**
     * Guards unbindService in onDestroy; only onServiceConnected sets it to true.
     */
    private boolean bound = false;
    /**
     * The two point buttons pick index 0 and 1 of this array and pass the entry to
     * playDefaultPath.
     */
    private String[] pointAudioFiles = {
            "f-kxng0ybsx_system_stream_jol5dnav_758_m3u8.mp3",
            "f-kxng0ybsx_system_stream_jol6pe4d_442_m3u8.mp3",
    };
    private String[] shortAudioFiles = {
            "f-lmv12cna4_mp3_system_jetb7kto_531.mp3",
            "f-lmv12cna4_mp3_system_jetdz87i_463.mp3",
    };
    /**
     * The two long buttons pick their entry by index in the same way, but pass it to playBackPath
     * instead.
     */
    private String[] longAudioFiles = {
            "f-kxng0ybsx_system_stream_jol66kww_119_m3u8.mp3",
            "f-kxng0ybsx_system_stream_jol691s9_613_m3u8.mp3",
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts the service binding; audioService stays null until serviceConnection reports the
        // connection.
        makeStatusBarTransparent();
        // The back frame goes through this class's onClick and not through an @OnClick method.
        mFlBack.setOnClickListener(this);
        mTvTitle.setText("语音测试");
    }

    private void makeStatusBarTransparent() {
        // BIND_AUTO_CREATE creates the service if it is not running, and the result arrives later
        // in serviceConnection.
        Intent intent = new Intent(this, AudioService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_test;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases and stops the service only if a connection was received; before that there is
        // nothing to release.
        if (this.audioService != null) {
            //停止播放
            this.audioService.releasePlayers();
            this.audioService.stopSelf();
        }
        // Unbinds only after a successful connection, since Android throws
        // IllegalArgumentException when unbinding a connection that is not registered.
        if ((this.serviceConnection != null) && this.bound) {
            unbindService(this.serviceConnection);
            this.bound = false;
        }


    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes AudioService's binder is an AudioBinder; any other binder would make this
            // cast throw.
            AudioService.AudioBinder binder = (AudioService.AudioBinder) service;
            AudioTestActivity.this.audioService = binder.getService();
            AudioTestActivity.this.audioService.setTripLogger(AudioTestActivity.this.tripLogger);
            AudioTestActivity.this.bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // bound stays true, so onDestroy still unbinds even after the service disconnects.
            AudioTestActivity.this.audioService = null;
        }
    };


    @OnClick(R.id.point_1)
    public void pointClick1() {
        showToast("景点语音1");
        // Needs audioService to be set by the connection callback. The point buttons pass true as
        // the third argument, where the short buttons below pass false.
        audioService.playDefaultPath(pointAudioFiles[0], false, true);
    }

    @OnClick(R.id.point_2)
    public void pointClick2() {
        showToast("景点语音2");
        audioService.playDefaultPath(pointAudioFiles[1], false, true);
    }

    @OnClick(R.id.shortClick1)
    public void shortClick1() {
        showToast("短语音1");
        audioService.playDefaultPath(shortAudioFiles[0], false, false);
    }

    @OnClick(R.id.shortClick2)
    public void shortClick2() {
        showToast("短语音2");
        audioService.playDefaultPath(shortAudioFiles[1], false, false);
    }

    @OnClick(R.id.longClick1)
    public void longClick1() {
        showToast("长语音1");
        // Long clips go to playBackPath, not to playDefaultPath like the point and short clips.
        audioService.playBackPath(longAudioFiles[0]);
    }

    @OnClick(R.id.longClick2)
    public void longClick2() {
        showToast("长语音2");
        audioService.playBackPath(longAudioFiles[1]);
    }

    @OnClick(R.id.NaviClick1)
    public void NaviClick1() {
        showToast("导航语音1");
        // The navigation buttons send a fixed sentence to speakText and not a file name.
        audioService.speakText("前方还有二十公里即将到达，马久邑村");
    }

    @OnClick(R.id.NaviClick2)
    public void NaviClick2() {
        showToast("导航语音2");
        audioService.speakText("前方还有十三公里即将到达，崇圣寺三塔");
    }

    @OnClick(R.id.NaviTipClick1)
    public void NaviTipClick1() {
        showToast("导航提示语音1");
        audioService.speakText("前方还有十公里即将到达，花伴一生、玫瑰体验基地");
    }

    @OnClick(R.id.NaviTipClick2)
    public void NaviTipClick2() {
        showToast("导航提示语音2");
        audioService.speakText("前方还有八公里即将到达，淡字岩、摩崖石刻");
    }
}
