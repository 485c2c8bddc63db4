/*
 * Fills banner pages with images. An entity flagged isEmpty shows a flat colour from
 * R.color.random_1. Any other entity loads its resid through CommonUtils.buildImageUrl at 1080
 * width, using its own placeholder, and is made clickable. Clicks on the page view report the
 * position to the listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoomBannerAdapter extends BaseRecyclerAdapter<ImageEntity> {

    private Context context;
    private OnItemClickListener itemClickListener;

    public RoomBannerAdapter(Context context, List<ImageEntity> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, ImageEntity model) {
        return R.layout.item_room_banner;
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageEntity data, final int position) {

        ImageView ivBanner = holder.getView(R.id.iv_banner);

        // An empty entity gets a flat colour; no click listener is attached in this branch.
        if (data.isEmpty) {
            GlideApp.with(context)
                    .load(R.color.random_1)
                    .centerCrop()
                    .into(ivBanner);
        } else {
            // The entity's own placeholder resource is used both while loading and when the load
            // fails.
            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(data.resid, 1080))
                    .placeholder(data.placeholder)
                    .error(data.placeholder)
                    .centerCrop()
                    .into(ivBanner);

            // The listener is set on the whole item view, so a tap anywhere on the banner counts.
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
