/*
 * Lists travel routes as numbered cards with a cover, a title, the total mileage with an
 * attraction count, an intro and a video icon. The icon shows the playing or idle image according
 * to the model's isplaying flag. The card and the video icon both report taps to one listener with
 * the row position, so the listener tells them apart by the clicked view.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 路线adapter
 */

public class TravelLineAdapter extends BaseRecyclerAdapter<RoadBookModel> {
    private Context context;
    private OnItemClickListener listener;

    public TravelLineAdapter(Context context, List<RoadBookModel> data, OnItemClickListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_travel_line;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel model, final int position) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        ImageView iv_cover = holder.getView(R.id.iv_cover);

        // Plain Glide with RequestOptions is used here, and a colour resource fills the image
        // until the cover arrives.
        Glide
                .with(context)
                .load(CommonUtils.buildImageUrl(model.cover, 640))
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.color.line_color))
                .into(iv_cover);

        // Numbers are one-based and go through formatIndex, so the first card shows "01".
        holder.setText(R.id.tv_num, formatIndex(position + 1));
        holder.setText(R.id.tv_title, model.title);
        // mileage and pointcnt are appended exactly as stored, joined by a middle dot.
        holder.setText(R.id.tv_subtitle, "全程" + model.mileage + "·" + model.pointcnt + "个景点");
        holder.setText(R.id.tv_intro, model.intro);
        ImageView iv_video = holder.getView(R.id.iv_video);
        // The icon is set on every bind, so refreshing a row after isplaying changes updates its
        // play state.
        iv_video.setImageResource(model.isplaying ? R.mipmap.icon_yellow_video_play : R.mipmap.icon_yellow_video);

        bindItemClick(ll_item, position);
        bindItemClick(iv_video, position);
    }

    private void bindItemClick(View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    private String formatIndex(int index) {
        // Indexes 1 to 9 get a leading zero (7 becomes "07"), and larger ones are left as they are
        // (12 stays "12", 105 stays "105").
        return index < 10 ? "0" + index : index + "";
    }
}
