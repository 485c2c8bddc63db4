/*
 * Binds each hotel into a card with a cover image, a name and an address. The cover is the first
 * entry of the comma-separated pic field, loaded at width 640 with centre crop and 5dp rounded
 * corners. When pic is empty, the placeholder itself is loaded through the same transforms, so
 * every card keeps the same rounded shape.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideRequestBuilder;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.HotelModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 酒店adapter
 */

public class HotelAdapter extends BaseRecyclerAdapter<HotelModel> {

    private Context context;

    public HotelAdapter(Context context, List<HotelModel> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int position, HotelModel merchant) {
        // Every row uses the same layout, whatever its position or hotel.
        return R.layout.item_hotel_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, HotelModel hotel, int position) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_hotel_name = holder.getView(R.id.tv_hotel_name);
        TextView tv_address = holder.getView(R.id.tv_address);

        GlideRequestBuilder<Drawable> builder;
        if (!TextUtils.isEmpty(hotel.pic)) {
            // For pic "a.jpg,b.jpg" the cover is "a.jpg"; the remaining images are not used here.
            String cover = hotel.pic.split(",")[0];
            builder = GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(cover, 640))
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5, context)))
                    .placeholder(R.mipmap.placeholder);

        } else {
            // Loading the placeholder as the image, not just as a placeholder, lets the transforms
            // round its corners too.
            builder = GlideApp.with(context)
                    .load(R.mipmap.placeholder)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5, context)));

        }
        builder.into(iv_cover);

        tv_hotel_name.setText(hotel.title);
        tv_address.setText(hotel.address);

    }
}
