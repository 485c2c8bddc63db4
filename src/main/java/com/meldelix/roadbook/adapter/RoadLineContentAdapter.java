/*
 * Fills grid cells sized for four columns. Each cell has a tall cover image above a square
 * thumbnail, with the model's first field as its caption. Both images are resized on every bind
 * from the screen width, then loaded with Glide only when CommonUtils.isImageFile accepts the
 * source. A tap on the cell sends its position to the listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadLineContentAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    private OnItemClickListener itemClickListener;

    public RoadLineContentAdapter(Context context, List<RoadBookModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_road_line_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, final RoadBookModel model, final int position) {
        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        TextView tvTitle = holder.getView(R.id.tv_title);

        // four columns across the screen
        int width = (CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(60, context)) / 4;

        // The cover keeps a 75:160 ratio; for example, on a 1080px screen where 60dp is 180px, the
        // width is 900/4 = 225 and the height is 225*160/75 = 480.
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = layoutParams.width * 160 / 75;
        ivCover.setLayoutParams(layoutParams);

        // The thumbnail is a square with the same width as the cover, 225x225 in the example
        // above.
        ViewGroup.LayoutParams layoutParams1 = ivThumb.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width;
        ivThumb.setLayoutParams(layoutParams1);

        // No request is made when the cover is not an image file.
        if (CommonUtils.isImageFile(model.cover)) {
            // The cover is requested at 640 width, with the mipmap placeholder while it loads.
            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(model.cover, 640))
                    .placeholder(R.mipmap.placeholder)
                    .transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                    .into(ivCover);
        }

        // The second trip thumbnail is requested at a smaller 320 width and has no placeholder.
        if (CommonUtils.isImageFile(model.tripthumb2)) {
            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(model.tripthumb2, 320))
                    .transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                    .into(ivThumb);
        }

        // The caption comes from the model's first field, not from its title.
        tvTitle.setText(model.first);

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }
}
