/*
 * Shows road books as rows with a cover, a title and a line giving the city and point count. Each
 * row's fl_delete area reports its position to the listener. setRoads swaps the list held by
 * BaseRecyclerAdapter and redraws everything, and only the first row shows the divider view.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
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

public class SelectRoadAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    private OnItemClickListener listener;

    public SelectRoadAdapter(Context context, List<RoadBookModel> list,
                             OnItemClickListener listener) {
        super(context, list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * 换成新的路书列表并刷新
     */
    public void setRoads(List<RoadBookModel> roads) {
        // dataList now refers to the caller's list itself, not a copy. notifyDataSetChanged then
        // rebinds every visible row against it.
        dataList = roads;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType, RoadBookModel data) {
        return R.layout.item_select_road;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel model, int position) {

        ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView subtitleView = (TextView) holder.getView(R.id.tv_subtitle);
        FrameLayout deleteLayout = (FrameLayout) holder.getView(R.id.fl_delete);
        View line = holder.getView(R.id.view);

        // The divider shows on the first row only. The GONE branch is needed because a recycled
        // row may have been the first row before.
        if (position == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // The cover is requested at width 640, centre-cropped, then given 5 dp corners, with the
        // placeholder shown while loading.
        GlideApp
                .with(context)
                .load(CommonUtils.buildImageUrl(model.cover, 640))
                .transforms(new Transformation[]{
                                new CenterCrop(),
                                new RoundedCorners(CommonUtils.dpToPx(5, context))
                        }
                )
                .placeholder(R.drawable.placeholder)
                .into(coverView);

        titleView.setText(model.title);

        // For example, a city of Lijiang with pointcnt 8 shows Lijiang · 8 followed by the count
        // unit.
        subtitleView.setText(model.city + " · " + model.pointcnt + "个");

        // Only fl_delete is wired here, so the listener receives that view with the row position
        // and must not be null.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
