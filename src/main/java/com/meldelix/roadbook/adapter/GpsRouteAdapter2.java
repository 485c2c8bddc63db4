/*
 * Lists GetGpsRouteModel routes with item_beautiful, showing each name and a cover image. Only the
 * first row shows the line view. Taps on rl_item go to the listener given at construction,
 * together with the row position.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class GpsRouteAdapter2 extends BaseRecyclerAdapter<GetGpsRouteModel> {
    private OnItemClickListener itemClickListener;
    private Context context;

    public GpsRouteAdapter2(Context context, List<GetGpsRouteModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, GetGpsRouteModel model) {
        return R.layout.item_beautiful;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGpsRouteModel model, final int position) {
        View lineView = holder.getView(R.id.line);
        ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        titleView.setText(model.name);
        // pic holds comma-separated image references, and only the first becomes the cover. For
        // example, "a.jpg,b.jpg" loads "a.jpg". An empty pic starts no load.
        if (!TextUtils.isEmpty(model.pic)) {
            String cover = model.pic.split(",")[0];
            GlideApp.with(context).load(CommonUtils.buildImageUrl(cover, 1080))
                    .transform(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                    .placeholder(R.drawable.placeholder).into(coverView);
        }

        // The line view is shown only on row 0. Other rows use GONE, so the line also takes no
        // space in their layout.
        if (position == 0){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }

        // itemClickListener is called without a null check, so the constructor argument must not
        // be null.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }


}
