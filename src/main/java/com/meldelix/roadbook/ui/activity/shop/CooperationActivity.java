/*
 * Shows the cooperation guide screen. initView makes this activity the click listener of the back
 * frame and the cooperate text, and onClick either closes the screen or opens
 * UploadCooperateDataActivity. Page tracking for CorpGuide starts on each resume and ends on
 * destroy.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;

public class CooperationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_cooperate)
    TextView mTvCooperate;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    //设置点击事件
    private void makeStatusBarTransparent(){
        // mFlBack and mTvCooperate must already be bound when initView runs, since both are
        // dereferenced here.
        mFlBack.setOnClickListener(this);
        mTvCooperate.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        makeStatusBarTransparent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id; ids other than these two are ignored.
        if(id == R.id.fl_back){
            finish();
        }else if(id == R.id.tv_cooperate){
            startActivity(new Intent(this,UploadCooperateDataActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackPageEnd("CorpGuide");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("CorpGuide");
    }
}
