/*
 * Offers developer tools: choosing which backend host the app uses, toggling a debug flag,
 * resetting stored preferences, opening an audio test screen and timing a fixed loop. initViews
 * wires each clickable view to onClick. It also reads the current host and debug flag from prefs
 * to show their state. initServerPicker builds the picker, whose choice writes the new host back.
 * These changes are only stored here, and the picker's own message says the app must be restarted
 * before a new host applies.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.ui.activity.AudioTestActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DebugActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fl_back)         FrameLayout mFlBack;
    @BindView(R.id.tv_title)        TextView    mTvTitle;
    @BindView(R.id.cb_debug)        CheckBox    mCbDebug;
    @BindView(R.id.tv_server)       TextView    mTvServer;
    @BindView(R.id.ll_reset)        LinearLayout mLlReSet;
    @BindView(R.id.ll_audio_test)   LinearLayout mLlAudioTest;
    @BindView(R.id.ll_drive_test)   LinearLayout mLlDriveTest;

    private OptionsPickerView serverPicker;
    private List<String> serverNames;
    /**
     * Position in serverNames of the host in use. The three names, the picker rows and the host
     * strings all share the index order 0, 1, 2.
     */
    private int serverIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_server:
                if (null != serverPicker) serverPicker.show();
                break;
            case R.id.ll_reset:
                prefs.clear();
                showToast("重置成功");
                break;
            case R.id.ll_drive_test:
                driveTest();
                break;
            case R.id.ll_audio_test:
                startActivity(new Intent(this, AudioTestActivity.class));
                break;
        }
    }

    private void initViews() {
        mTvTitle.setText("Debug");
        mFlBack.setOnClickListener(this);
        mTvServer.setOnClickListener(this);
        mLlReSet.setOnClickListener(this);
        mLlAudioTest.setOnClickListener(this);
        mLlDriveTest.setOnClickListener(this);

        serverNames = new ArrayList<>();
        serverNames.add("线上");
        serverNames.add("开发");
        serverNames.add("预发布");
        String host = prefs.getString("NetHost", "");
        if (host.length() == 0) {
            if ("http://server.example:9000/club/api/".equals("http://server.example:9000/club/api/")) serverIndex = 0;
            else if ("http://server.example:9000/club/api/".equals("http://dev.example:8081/club/api/")) serverIndex = 1;
            else if ("http://server.example:9000/club/api/".equals("http://203.0.113.10:8080/club/api/")) serverIndex = 2;
        } else {
            // A stored host is mapped to its picker index. A host that matches none of the three
            // leaves serverIndex at 0, so the first name is shown.
            if (host.equals("http://server.example:9000/club/api/")) serverIndex = 0;
            else if (host.equals("http://dev.example:8081/club/api/")) serverIndex = 1;
            else if (host.equals("http://203.0.113.10:8080/club/api/")) serverIndex = 2;
        }
        mTvServer.setText(serverNames.get(serverIndex));
        // The picker is built only after serverNames is filled, because setPicker uses that list
        // for its rows.
        initServerPicker();

        boolean debug = prefs.getBoolean("Debug", false);
        mCbDebug.setChecked(debug);
        mCbDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The flag is saved on every change, but a DEBUG event is posted on the bus only
                // when it is switched on.
                prefs.putBoolean("Debug", checked);
                if (checked) {
                    Event event = new Event();
                    event.type = Event.EventType.DEBUG;
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    private void initServerPicker() {
        serverPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen row in serverNames. Only that first column is used, so
                // options2 and options3 are ignored.
                if (options1 == 0) prefs.putString("NetHost", "http://server.example:9000/club/api/");
                else if (options1 == 1) prefs.putString("NetHost", "http://dev.example:8081/club/api/");
                else if (options1 == 2) prefs.putString("NetHost", "http://203.0.113.10:8080/club/api/");
                mTvServer.setText(serverNames.get(options1));
                showToast("切换后杀掉app并重新打开方可成功");
            }
        }).setTitleText("服务器选择").build();
        serverPicker.setPicker(serverNames);
    }

    private void driveTest() {
        // Logs the time before and after 16 million passes of the nested loop, so the gap between
        // the two entries shows how long the device needs for this fixed work. It runs on the main
        // thread that handles the click.
        Log.e("Debug", "" + System.currentTimeMillis());
        long sum = 0;
        for (int i = 0; i < 4000; i++) {
            for (int j = 0; j < 4000; j++) {
                // (i + j) * 12 is computed as an int and never exceeds 95,976 before it is added
                // to the long sum. The logged total is 767,808,000,000.
                sum = sum + (i + j) * 12;
            }
        }
        Log.e("Debug", System.currentTimeMillis() + " = " + sum);
    }
}
