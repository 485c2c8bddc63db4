/*
 * Binds each PlanModel day of a plan to item_dingzhi_detail. A row shows a day label, start and
 * end point names, title, audio count, mileage and a thumbnail, plus a nested list of points
 * filled by DingZhiDetailPointAdapter. Day 0 is the departure row and starts from a fixed "my
 * position" text. Other days start at their first point. The rl_go_now section reports the row
 * position to the listener given at construction.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.dingzhi.PlanModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.MyListView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class PlanAdapter extends BaseRecyclerAdapter<PlanModel> {

    private OnItemClickListener itemClickListener;
    private Context context;

    public PlanAdapter(Context context, List<PlanModel> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getItemLayoutId(int position, PlanModel model) {
        return R.layout.item_dingzhi_detail;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanModel model, final int position) {
        TextView playIndexView = (TextView) holder.getView(R.id.tv_play_index);
        TextView startView = (TextView) holder.getView(R.id.tv_start);
        TextView endView = (TextView) holder.getView(R.id.tv_end);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        RelativeLayout goNowLayout = (RelativeLayout) holder.getView(R.id.rl_go_now);
        ImageView thumbView = (ImageView) holder.getView(R.id.iv_thumb);
        TextView pointCntView = (TextView) holder.getView(R.id.tv_point_cnt);
        TextView mileView = (TextView) holder.getView(R.id.tv_mile);
        MyListView listView = (MyListView) holder.getView(R.id.listView);
        // A true sameday hides the day label; otherwise it is shown.
        if (model.sameday)
            playIndexView.setVisibility(View.GONE);
        else
            playIndexView.setVisibility(View.VISIBLE);
        // Day 0 gets a fixed departure label and a fixed start text. Any other day shows DAY plus
        // the number, so day 3 gives "DAY3". It takes its start from the first point when
        // pointlist has at least one entry.
        if (model.day == 0) {
            playIndexView.setText("出发");
            startView.setText("我的位置");
        } else {
            playIndexView.setText("DAY" + model.day);
            if (model.pointlist != null && model.pointlist.size() > 0)
                startView.setText(model.pointlist.get(0).name);
        }
        // The end is the last point's name on every day, day 0 included. On days other than 0, a
        // single point makes start and end show the same name.
        if (model.pointlist != null && model.pointlist.size() > 0)
            endView.setText(model.pointlist.get(model.pointlist.size() - 1).name);
        titleView.setText(model.title);
        pointCntView.setText(model.audiocnt + " 个景点语音 ");
        mileView.setText("全程" + CommonUtils.formatDistance(model.mileage));
        // buildImageUrl gets 0 as its second argument here. The placeholder is a color resource,
        // not a drawable.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(model.tripthumb, 0))
                .transform(new CenterCrop()).placeholder(R.color.random_1).into(thumbView);

        // A new point adapter is created on each bind, and only when pointlist is not null.
        if (model.pointlist != null) {
            DingZhiDetailPointAdapter adapter = new DingZhiDetailPointAdapter(context, model.pointlist);
            listView.setAdapter(adapter);
        }

        goNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor's listener is required.
                itemClickListener.onItemClick(v, position);

            }
        });
    }


}
