/*
 * Shows road packages as rows with a cover image, a title and a "city · duration" line. A divider
 * is shown only under the final row. The cover loads at 1080 width through Glide only when the
 * cover string is non-empty and is an image file, and the same placeholder covers both loading and
 * failure. A tap on the row sends its position to the listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

public class RoadPackageAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    private OnItemClickListener itemClickListener;

    public RoadPackageAdapter(Context context, List<RoadBookModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel model) {
        return R.layout.item_road_package;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel data, final int position) {

        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvExpire = holder.getView(R.id.tv_expire);
        TextView tvVoiceCount = holder.getView(R.id.tv_voice_count);
        TextView tvSceneCount = holder.getView(R.id.tv_scene_count);
        View viewLine = holder.getView(R.id.line1);

        // The divider is tied to the last index of the list: with three items only position 2
        // shows it, and every other row hides it.
        if (position == dataList.size() - 1) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        tvTitle.setText(data.title);
        // The separator and duration are appended only when the duration is non-empty; otherwise
        // the line shows the city alone.
        tvExpire.setText(data.city + (TextUtils.isEmpty(data.duration) ? "" : (" · " + data.duration)));

        // The emptiness check runs first, so isImageFile is reached only with a non-empty string.
        if (!TextUtils.isEmpty(data.cover) && CommonUtils.isImageFile(data.cover)) {
            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(data.cover, 1080))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context)))
                    .into(ivCover);
        }

        // The listener receives the position that was captured when the row was bound.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });

    }
}
