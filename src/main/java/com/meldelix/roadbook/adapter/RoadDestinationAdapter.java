/*
 * Shows destination cards with a cover image, a title, a "city · count" subtitle and a selection
 * overlay. The card size comes from the screen width, and one of two aspect ratios is chosen by
 * the layoutStyle passed at construction. The cover comes from CommonUtils.buildImageUrl at 1080
 * width and is center-cropped, then rounded. A tap on the card reports its position to the
 * listener.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadDestinationAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    /**
     * A value of 1 selects the wide 22:9 card; any other value selects the narrower 47:19 card.
     */
    private int layoutStyle;
    private OnItemClickListener itemClickListener;

    public RoadDestinationAdapter(Context context, int layoutStyle, List<RoadBookModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.layoutStyle = layoutStyle;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_road_destination;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel model, final int position) {

        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivMask = holder.getView(R.id.iv_mask);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        TextView tvTtitle = holder.getView(R.id.tv_title);
        TextView tvSub = holder.getView(R.id.tv_subtitle);
        View view = holder.getView(R.id.view);

        // card width follows the screen width, the aspect ratio depends on the layout style
        ViewGroup.LayoutParams layoutParams = rlItem.getLayoutParams();
        // Worked case on a 1080px-wide screen where 30dp equals 90px: the width is 990 and the
        // height is 990*9/22 = 405. In the other style, with 120dp equal to 360px, the width is
        // 720 and the height is 720*19/47 = 291 after integer division.
        if (layoutStyle == 1) {
            layoutParams.width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(30, context);
            layoutParams.height = layoutParams.width * 9 / 22;
        } else {
            layoutParams.width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(120, context);
            layoutParams.height = layoutParams.width * 19 / 47;
        }

        hasFooterView();
        // The extra view is made visible for every row.
        view.setVisibility(View.VISIBLE);

        // The size is written back so the new width and height take effect for this row.
        rlItem.setLayoutParams(layoutParams);

        tvTtitle.setText(model.title);
        tvSub.setText(model.city + " · " + model.pointcnt + "个");

        // CenterCrop runs before RoundedCorners, so the 5dp corners are cut from the already
        // cropped image; the placeholder shows while the image loads and then cross-fades to the
        // result.
        GlideApp.with(context)
                .load(CommonUtils.buildImageUrl(model.cover, 1080))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                .into(ivCover);

        // The dimming mask and the check icon are shown or hidden together, both driven by
        // isChecked.
        if (model.isChecked) {
            ivMask.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivMask.setVisibility(View.GONE);
            ivCheck.setVisibility(View.GONE);
        }

        // The tap reports the position that was captured when the row was bound.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }
}
