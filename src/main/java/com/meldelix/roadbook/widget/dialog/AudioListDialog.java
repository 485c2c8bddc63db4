/*
 * Bottom dialog listing the audio of a trip's routes, with the trip title in the header and a
 * close button. The routes list given to the constructor is handed to a RoadVoiceAdapter in
 * onCreate, so stopAllPlaying and the adapter work on the same objects. Clearing isplaying on them
 * and refreshing redraws every row as stopped. Row clicks come back through the LayoutCallback
 * onItemClick and are passed on to the caller's OnItemClickListener.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadVoiceAdapter;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AudioListDialog extends Dialog implements View.OnClickListener, BaseRecyclerAdapter.LayoutCallback {
    @BindView(R.id.tv_trip_name)
    TextView mTvTripName;
    @BindView(R.id.fl_close)
    FrameLayout mFlClose;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RoadVoiceAdapter adapter;
    private List<GetGpsRouteModel> routes;

    private Context context;
    private OnItemClickListener listener;
    private RoadBookModel trip;

    public AudioListDialog(Context context, RoadBookModel trip, List<GetGpsRouteModel> routes, OnItemClickListener listener) {
        super(context, R.style.MyDialogStyleBottom);

        this.trip = trip;
        this.context = context;
        this.routes = routes;
        this.listener = listener;
    }

    /**
     * Requires a non-null routes list. It may run before the dialog is shown, because
     * refreshAdapter skips the redraw while no adapter exists yet.
     */
    public void stopAllPlaying() {
        for (GetGpsRouteModel r : routes) {
            r.isplaying = false;
        }
        refreshAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {
        listener.onItemClick(view, position);
    }

    public void refreshAdapter() {
        // adapter is created only in onCreate, so calls made before the dialog is first shown
        // return here.
        if (adapter == null)
            return;
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_audio_list);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RoadVoiceAdapter(context, routes);
        adapter.setLayoutCallback(this);
        mRecyclerView.setAdapter(adapter);

        mFlClose.setOnClickListener(this);
        // A null trip leaves the title at whatever the layout provides.
        if (trip != null)
            mTvTripName.setText(trip.title);
    }

}
