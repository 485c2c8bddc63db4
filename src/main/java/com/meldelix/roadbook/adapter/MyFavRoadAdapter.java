/*
 * Lists road books as cards with a title, a cover and a subtitle showing the city and an
 * attraction count. A tap and a long press on the card each go to a listener given at
 * construction, along with the row position. Both listeners are called without a null check, so
 * both must be supplied.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.ItemLongClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 我收藏的路书adapter
 */

public class MyFavRoadAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    private OnItemClickListener clickListener;
    private ItemLongClickListener longClickListener;

    public MyFavRoadAdapter(Context context, List<RoadBookModel> roadBookModels, OnItemClickListener clickListener, ItemLongClickListener longClickListener) {
        super(context, roadBookModels);
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel roadBookModel) {
        return R.layout.item_my_fav_road;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel roadBookModel, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_subtitle = holder.getView(R.id.tv_subtitle);

        tv_title.setText(roadBookModel.title);
        // TextUtils.isEmpty also covers null; in either case no image request is made and iv_cover
        // is left as it is.
        if (!TextUtils.isEmpty(roadBookModel.cover)) {
            // The cover is loaded at width 640 with centre crop and 5dp rounded corners, and the
            // placeholder and error share one drawable.
            GlideApp.with(context).load(CommonUtils.buildImageUrl(roadBookModel.cover, 640))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5, context))).into(iv_cover);
        }
        // For city "X" with audiocnt 12 this shows "X   全程12个景点"; the count comes from audiocnt,
        // not pointcnt.
        tv_subtitle.setText(roadBookModel.city + "   全程" + roadBookModel.audiocnt + "个景点");

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        rl_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so the click listener does not also fire
                // when it ends.
                return true;
            }
        });
    }
}
