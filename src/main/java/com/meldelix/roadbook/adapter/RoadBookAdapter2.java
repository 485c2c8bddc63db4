/*
 * Shows a mixed list of road book entries in two layouts chosen per item by viewType. viewType 1
 * is a plain row with a title, an address and an optional navigation button; any other value is a
 * wide cover card with a title, city and point count. getItemLayoutId and convert branch on the
 * same test, so each holder is bound with the view ids of the layout it was inflated from. All
 * taps go to one listener with the row position.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadBookAdapter2 extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    /**
     * The listener is called without a null check, so the three-argument constructor must get a
     * non-null one.
     */
    private OnItemClickListener listener;

    public RoadBookAdapter2(Context context, List<RoadBookModel> data, OnItemClickListener clickListener) {
        super(context, data);
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    protected int getItemLayoutId(int position, RoadBookModel roadBookModel) {
        // This test must match the one in convert; otherwise binding would look up view ids that
        // are not in the inflated layout.
        if (roadBookModel.viewType == 1) {
            return R.layout.item_search_by_poi;
        } else {
            return R.layout.item_road_destination;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel roadBookModel, final int position) {
        if (roadBookModel.viewType == 1) {
            bindPoiItem(holder, roadBookModel, position);
        } else {
            bindDestinationItem(holder, roadBookModel, position);
        }
    }

    private void bindPoiItem(BaseViewHolder holder, RoadBookModel roadBookModel, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_address = holder.getView(R.id.tv_address);
        LinearLayout ll_navi = holder.getView(R.id.ll_navi);

        tv_title.setText(roadBookModel.title);
        tv_address.setText(roadBookModel.address);
        // showNavi decides for each item whether the navigation button appears; GONE also removes
        // its space.
        ll_navi.setVisibility(roadBookModel.showNavi ? View.VISIBLE : View.GONE);

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        ll_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation button and the row share onItemClick, so the listener tells them
                // apart by the view's id.
                listener.onItemClick(v, position);
            }
        });
    }

    private void bindDestinationItem(BaseViewHolder holder, RoadBookModel roadBookModel, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageView iv_mask = holder.getView(R.id.iv_mask);
        ImageView iv_check = holder.getView(R.id.iv_check);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_subtitle = holder.getView(R.id.tv_subtitle);
        View line = holder.getView(R.id.view);

        //调整item保持固定的宽高比
        ViewGroup.LayoutParams params = rl_item.getLayoutParams();
        // The card width is the screen width minus 30dp.
        params.width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(30, context);
        // Multiplying before dividing keeps integer precision; for example, a width of 1050 px
        // gives a height of 9450 / 22 = 429 px.
        params.height = params.width * 9 / 22;
        rl_item.setLayoutParams(params);

        tv_title.setText(roadBookModel.title);
        tv_subtitle.setText(roadBookModel.city + " · " + roadBookModel.pointcnt + "个");

        // The cover is requested at width 1080, cross-fades in, and gets centre crop with 5dp
        // rounded corners.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(roadBookModel.cover, 1080)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5, context)))
                .into(iv_cover);

        // Both overlay images are hidden on every destination card bound here.
        iv_mask.setVisibility(View.GONE);
        iv_check.setVisibility(View.GONE);

        // Only the last data item shows the divider view; with five items that is position 4.
        if (position == getDataCount() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
