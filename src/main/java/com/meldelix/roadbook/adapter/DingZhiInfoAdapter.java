/*
 * Shows DingZhiInfo entries as cards built from item_dingzhi_plan, each with a title and a cover
 * image loaded through GlideApp. Three sections of every card share one click route. They all
 * report the same position to the OnItemClickListener given at construction, so the listener can
 * tell them apart only by the view it receives.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class DingZhiInfoAdapter extends BaseRecyclerAdapter<DingZhiInfo> {

    /**
     * Required, because the click handler calls it without a null check.
     */
    private OnItemClickListener itemClickListener;
    private Context context;

    public DingZhiInfoAdapter(Context context, List<DingZhiInfo> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Attaches a handler that forwards the tapped view and the bound position. It is used once for
     * each of the three card sections.
     */
    private void setItemClickListeners(RelativeLayout relativeLayout, final int position) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position, DingZhiInfo model) {
        return R.layout.item_dingzhi_plan;
    }

    @Override
    protected void convert(BaseViewHolder holder, DingZhiInfo model, final int position) {
        RelativeLayout reqLayout = (RelativeLayout) holder.getView(R.id.rl_req);
        RelativeLayout hotelLayout = (RelativeLayout) holder.getView(R.id.rl_hotel);
        RelativeLayout planLayout = (RelativeLayout) holder.getView(R.id.rl_plan);
        ImageView coverView = (ImageView) holder.getView(R.id.iv_dz_cover);
        TextView titleView = (TextView) holder.getView(R.id.tv_dz_title);
        titleView.setText(model.title);

        // Requests the cover through buildImageUrl with 1080 as the second argument, center-crops
        // it, and rounds the corners by 5 dp converted to pixels. The placeholder shows until
        // loading ends.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(model.cover, 1080))
                .transform(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                .placeholder(R.drawable.placeholder).into(coverView);

        // Handlers are set again on every bind, so a recycled card reports the position it now
        // holds.
        setItemClickListeners(reqLayout, position);
        setItemClickListeners(hotelLayout, position);
        setItemClickListeners(planLayout, position);

    }


}
