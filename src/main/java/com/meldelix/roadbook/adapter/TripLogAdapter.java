/*
 * Lists TripLogItem entries with item_audio_list, showing the title, the status text and, unless
 * turned off, the type text.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.triplog.TripLogItem;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class TripLogAdapter extends BaseRecyclerAdapter<TripLogItem> {
    /**
     * Defaults to true, so the two-argument constructor always shows the type. Only the
     * three-argument constructor can hide it.
     */
    private boolean showType = true;

    public TripLogAdapter(Context context, List<TripLogItem> list) {
        super(context, list);
    }

    public TripLogAdapter(Context context, List<TripLogItem> list, boolean showType) {
        super(context, list);
        this.showType = showType;
    }

    @Override
    protected int getItemLayoutId(int position, TripLogItem model) {
        return R.layout.item_audio_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, TripLogItem model, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView typeView = (TextView) holder.getView(R.id.tv_type);
        TextView statusView = (TextView) holder.getView(R.id.tv_status);
        titleView.setText(model.title);
        if (showType) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(model.typeString());
        } else {
            // GONE takes the type view out of the layout, unlike INVISIBLE, which keeps its space.
            typeView.setVisibility(View.GONE);
        }
        // Both the type and status texts come from the model's own string methods, not from raw
        // fields.
        statusView.setText(model.statString());
    }
}
