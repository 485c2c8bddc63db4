/*
 * Feeds an AdapterView with one row per route point, reusing rows through a Holder kept in each
 * row's tag. getView picks one of two looks from the point's type. Type 1 rows show their index
 * and a suggested play time. All other rows show an icon chosen by whether the point is a shop
 * and, if so, whether it is a hotel. Points are read from the constructor's list on every call.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.GetGpsRouteModel;

import java.util.List;

public class DingZhiDetailPointAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GetGpsRouteModel> points;

    public DingZhiDetailPointAdapter(Context context, List<GetGpsRouteModel> points) {
        this.context = context;
        this.points = points;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Values under 60 keep the minute unit; from 60 up the value is divided by 60 and truncated,
     * not rounded, then given the hour unit: 45 gives 建议游玩45分钟, 150 gives 2.5 and so 建议游玩2小时, and
     * 119 gives 1 hour.
     */
    public String formatPlayDuration(int secs) {
        if (secs < 60) {
            return "建议游玩" + secs + "分钟";
        }
        return "建议游玩" + (int) (float) (secs / 60.0) + "小时";
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the point when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated and tagged only when none is passed in, and the else branch reads that
        // tag back, so every row this adapter returns carries a Holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dingzhi_detail_point, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        GetGpsRouteModel getGpsRouteModel = points.get(position);
        holder.mTvName.setText(getGpsRouteModel.name);
        // Every path sets the visibility of the index, icon and subtitle views, so a reused row
        // never keeps the look of the point it showed before.
        if (getGpsRouteModel.type == 1) {
            holder.mTvIndex.setVisibility(View.VISIBLE);
            holder.mIvIcon.setVisibility(View.GONE);
            //序号
            holder.mTvIndex.setText(getGpsRouteModel.bigIndex);
            holder.mTvSubtitle.setText(formatPlayDuration(getGpsRouteModel.playduring));
            holder.mTvSubtitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTvIndex.setVisibility(View.GONE);

            //get icon
            holder.mIvIcon.setVisibility(View.VISIBLE);
            // Shops hide the subtitle; a shop that is also a hotel gets the hotel icon, and any
            // other shop gets the food icon, while non-shop points get the small icon and a fixed
            // subtitle.
            if (getGpsRouteModel.isShop()) {
                holder.mTvSubtitle.setVisibility(View.GONE);
                if (getGpsRouteModel.isHotel()) {
                    holder.mIvIcon.setImageResource(R.mipmap.plan_icon_hotel);
                } else {
                    holder.mIvIcon.setImageResource(R.mipmap.plan_icon_food);
                }
            } else {
                holder.mTvSubtitle.setVisibility(View.VISIBLE);
                holder.mTvSubtitle.setText("经过点");
                holder.mIvIcon.setImageResource(R.mipmap.plan_icon_small);
            }

        }
        return convertView;
    }

    /**
     * Created once per inflated row; ButterKnife.bind fills the annotated fields from view, so
     * getView never looks views up again.
     */
    class Holder {
        @BindView(R.id.tv_index)
        TextView mTvIndex;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubtitle;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
