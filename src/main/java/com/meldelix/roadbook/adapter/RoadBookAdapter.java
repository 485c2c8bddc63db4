/*
 * Shows RoadBookModel entries with item_road_book_fun as a cover image and the intro text. Taps on
 * rl_item go to the listener given at construction, together with the row position.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadBookAdapter extends BaseRecyclerAdapter<RoadBookModel> {


    private OnItemClickListener itemClickListener;
    private Context context;

    public RoadBookAdapter(Context context, List<RoadBookModel> list, OnItemClickListener itemClickListener) {
        super(context, list);

        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_road_book_fun;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel model, final int position) {
        RelativeLayout itemView = (RelativeLayout) holder.getView(R.id.rl_item);
        ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);
        // Uses plain Glide with RequestOptions and requests the cover with 320 as buildImageUrl's
        // second argument. dontAnimate skips the transition, and RoundedCorners receives 5 as raw
        // pixels with no dp conversion.
        Glide.with(context).load(CommonUtils.buildImageUrl(model.cover, 320))
                .apply(new RequestOptions().dontAnimate().placeholder(R.color.random_1)
                        .centerCrop().transform(new RoundedCorners(5)))
                .into(coverView);

        // tv_title is filled from intro.
        holder.setText(R.id.tv_title, model.intro);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor's listener is required.
                itemClickListener.onItemClick(v, position);
            }
        });
    }


}
