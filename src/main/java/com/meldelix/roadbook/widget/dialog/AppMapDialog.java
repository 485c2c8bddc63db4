/*
 * Bottom list that offers to open a route in one of three map apps, plus a cancel row. onCreate
 * binds the rows, sends every row's click to onClick, and hides each app row whose package is not
 * installed. onClick only forwards the view to the MapAppListener and does not dismiss. The
 * listener must therefore tell the rows apart by id and close the dialog itself, including for
 * cancel.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.util.CommonUtils;

public class AppMapDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_baidu)
    TextView mTvBaiDu;
    @BindView(R.id.tv_gaode)
    TextView mTvGaoDe;
    @BindView(R.id.tv_google)
    TextView mTvGoogle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private Context context;
    private MapAppListener listener;

    public AppMapDialog(Context context, int theme, MapAppListener listener) {
        super(context, theme);

        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onMapSelected(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);
        ButterKnife.bind(this);
        mTvBaiDu.setOnClickListener(this);
        mTvGaoDe.setOnClickListener(this);
        mTvGoogle.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // GONE removes the row from layout, so the remaining options close up; the cancel row is
        // not subject to any install check and stays visible.
        if (!CommonUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            mTvBaiDu.setVisibility(View.GONE);
        }

        if (!CommonUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
            mTvGoogle.setVisibility(View.GONE);
        }

        if (!CommonUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            mTvGaoDe.setVisibility(View.GONE);
        }

    }

    public interface MapAppListener {
        void onMapSelected(View v);
    }
}
