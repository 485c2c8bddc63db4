/*
 * Lists route points in item_voice_point rows with a 1-based index, the point name and the
 * distance from the user. A model whose checked is 1 gets the yellow background and white text,
 * and any other value gets the white background with the title and content colours. Points with a
 * park get a park icon whose variant follows the same checked state. The adapter sets no click
 * listeners.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class VoicePointAdapter extends BaseRecyclerAdapter<GetGpsRouteModel> {

    private Context context;

    public VoicePointAdapter(Context context, List<GetGpsRouteModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType, GetGpsRouteModel data) {
        return R.layout.item_voice_point;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGpsRouteModel model, int position) {

        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_item);
        TextView indexView = (TextView) holder.getView(R.id.tv_index);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView subtitleView = (TextView) holder.getView(R.id.tv_distance);
        ImageView parkTag = (ImageView) holder.getView(R.id.iv_park);

        indexView.setText(formatIndex(position));
        titleView.setText(model.name);
        // The distance text comes from CommonUtils.formatDistance after a fixed prefix.
        subtitleView.setText("距我" + CommonUtils.formatDistance(model.distance));

        // A point with a park shows the white icon when checked and the default parking icon
        // otherwise. A point without one hides the icon.
        if (model.park != null) {
            parkTag.setVisibility(View.VISIBLE);
            parkTag.setImageResource(
                    model.checked == 1 ? R.mipmap.icon_park_white : R.mipmap.default_navi_parking);
        } else {
            parkTag.setVisibility(View.GONE);
        }

        // Background and all three text colours are set in both branches, so a recycled row never
        // keeps the other state's styling.
        if (model.checked == 1) {
            layout.setBackground(context.getResources().getDrawable(R.mipmap.bg_yellow));
            indexView.setTextColor(context.getResources().getColor(R.color.white));
            titleView.setTextColor(context.getResources().getColor(R.color.white));
            subtitleView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            layout.setBackground(context.getResources().getDrawable(R.mipmap.bg_white));
            indexView.setTextColor(context.getResources().getColor(R.color.title_color));
            titleView.setTextColor(context.getResources().getColor(R.color.title_color));
            subtitleView.setTextColor(context.getResources().getColor(R.color.content_color));
        }
    }

    /**
     * 序号从1开始
     */
    private String formatIndex(int index) {
        // Position 0 shows 1 and position 9 shows 10, with no zero padding.
        return "" + (index + 1);
    }
}
