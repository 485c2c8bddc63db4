/*
 * Binds each RoadBookModel to a road-book card with a square cover, a title and a subtitle. Models
 * with type 10 show a route count, an optional tag icon and an optional thumbnail from tripthumb.
 * All other types show the city and point count, a straight-line distance in kilometres from the
 * AppState location to the first point, and a thumbnail from tripthumb2. convert reads that
 * AppState, so it must be injected before any row binds. Taps on the card report the bound
 * position to the constructor's listener.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class RoadBookListAdapter extends BaseRecyclerAdapter<RoadBookModel> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Package-private so RoadBookAdapterMembersInjector can assign it. convert reads the current
     * location from it.
     */
    AppState locationStore;

    public RoadBookListAdapter(Context context, List<RoadBookModel> dataList,
                               OnItemClickListener listener) {
        super(context, dataList);
        // Asks the app component to inject this adapter, which supplies locationStore before any
        // row is bound.
        MyApplication.getAppComponent().injectTripAdapter(this);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, RoadBookModel data) {
        return R.layout.item_road_book_list;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel data, final int position) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        ImageView iv_tag=holder.getView(R.id.iv_tag);
        LinearLayout ll_distance = holder.getView(R.id.ll_distance);

        // Gives each card a content description built from its position, for example TripCell-3
        // for the fourth row.
        rl_item.setContentDescription("TripCell-"+position);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });

        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageView iv_thumb=holder.getView(R.id.iv_thumb);
        // Each branch sets the visibility of ll_distance, iv_tag and iv_thumb, because a recycled
        // row may last have shown the other type.
        if(data.type==10){
            ll_distance.setVisibility(View.GONE);

            holder.setText(R.id.tv_subtitle,data.waycnt + "条线路");
            if(!TextUtils.isEmpty(data.tagicon)){
                iv_tag.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(CommonUtils.buildImageUrl(data.tagicon,0))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv_tag);
            }else{
                iv_tag.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(data.tripthumb)){
                iv_thumb.setVisibility(View.GONE);
            }else{
                iv_thumb.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams para=iv_thumb.getLayoutParams();
                // The thumbnail is a square 9/20 of the screen width, so a 1080 px screen gives
                // 486.
                para.width=CommonUtils.getScreenWidth(context)*9/20;
                para.height=CommonUtils.getScreenWidth(context)*9/20;
                iv_thumb.setLayoutParams(para);

                GlideApp.with(context).load(CommonUtils.buildImageUrl(data.tripthumb,0))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv_thumb);
            }
        }else{
            ll_distance.setVisibility(View.VISIBLE);
            iv_tag.setVisibility(View.GONE);

            holder.setText(R.id.tv_subtitle,data.city+"  全程" + data.pointcnt + "个景点");
            //当前位置到起点的直线距离，以公里显示
            double dist = 0.0f;
            // Distance is computed only when both the start point and the current location have
            // positive latitude and longitude. Any coordinate at zero or below, including an unset
            // one, leaves dist at 0 and the row shows 0.
            if(data.firstlat > 0 && data.firstlon > 0
                    && locationStore.getLatLng().latitude > 0
                    && locationStore.getLatLng().longitude > 0){
                LatLng startLatLng = new LatLng(data.firstlat,data.firstlon);
                // calculateLineDistance returns the straight-line distance in metres.
                dist = AMapUtils.calculateLineDistance(locationStore.getLatLng(),startLatLng);
            }
            // Metres are converted to kilometres and rounded to the nearest whole number, so
            // 12,499 m shows 12 and 12,500 m shows 13.
            holder.setText(R.id.tv_distance,Math.round(dist/1000)+"");
            if(TextUtils.isEmpty(data.tripthumb2)){
                iv_thumb.setVisibility(View.GONE);
            }else{
                iv_thumb.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams para=iv_thumb.getLayoutParams();
                para.width=CommonUtils.getScreenWidth(context)*9/20;
                para.height=CommonUtils.getScreenWidth(context)*9/20;
                iv_thumb.setLayoutParams(para);

                GlideApp.with(context).load(CommonUtils.buildImageUrl(data.tripthumb2,0))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv_thumb);
            }
        }
        holder.setText(R.id.tv_title,data.title);

        // The cover is a square of the screen width less 40dp. At 1080 px and density 3 that is
        // 1080 - 120 = 960.
        int width=CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(40,context);
        ViewGroup.LayoutParams para = iv_cover.getLayoutParams();
        para.width=width;
        para.height=width;
        iv_cover.setLayoutParams(para);

        // The cover is centre-cropped to the square and then given 5dp rounded corners, in that
        // order, with a placeholder and cross-fade.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(data.cover,1080))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder)
                .transforms(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(CommonUtils.dpToPx(5,context))})
                .into(iv_cover);
    }

}
