/*
 * Binds road books into item_stroke_fragment rows showing title, cover and an expiry line worked
 * out from status and expiretime. The row and its go arrow both send plain clicks to one listener.
 * A long press on the row goes to a separate long-click listener and is consumed. A group title
 * shows above the first row only.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.ItemLongClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class StrokeListAdapter extends BaseRecyclerAdapter<RoadBookModel> {

    private Context context;
    private OnItemClickListener listener;
    private ItemLongClickListener longClickListener;

    public StrokeListAdapter(Context context, List<RoadBookModel> list,
                             OnItemClickListener listener,
                             ItemLongClickListener longClickListener) {
        super(context, list);
        this.context = context;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @Override
    protected int getItemLayoutId(int viewType, RoadBookModel data) {
        return R.layout.item_stroke_fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, RoadBookModel model, int position) {

        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.rl_item);
        TextView groupTitleView = (TextView) holder.getView(R.id.tv_group_title);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);
        ImageView goView = (ImageView) holder.getView(R.id.iv_go);
        TextView tvExpire = (TextView) holder.getView(R.id.tv_expire);

        String expire = "";
        // Remaining days are rounded, e.g. 1.9 days left shows 2. A status of 0 or less, or an
        // expiry already past, shows as not activated.
        if (model.status > 0 && model.expiretime > System.currentTimeMillis()) {
            // expiretime is compared with System.currentTimeMillis, so it is epoch milliseconds,
            // and the gap is divided by 86,400,000 ms per day. 36 hours left gives 1.5, shown as
            // 2, while 11 hours gives 0.46, shown as 0.
            expire = "语音领队 · 剩余" +
                    Math.round((model.expiretime - System.currentTimeMillis()) / (24 * 60 * 60 * 1000.0)) + "天";
        } else {
            expire = "语音领队 · 未激活";
        }
        tvExpire.setText(expire);

        titleView.setText(model.title);

        // With an empty cover no image request is made and coverView is left as it was.
        if (!TextUtils.isEmpty(model.cover)) {
            // error reuses the placeholder, so a failed load looks the same as one still in
            // progress.
            GlideApp
                    .with(context)
                    .load(CommonUtils.buildImageUrl(model.cover, 640))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .transforms(new Transformation[]{
                                    new CenterCrop(),
                                    new RoundedCorners(CommonUtils.dpToPx(5, context))
                            }
                    )
                    .into(coverView);
        }

        // The row and the go arrow send the same position, so the listener tells them apart by the
        // view it is given.
        bindItemClick(itemLayout, position);

        bindItemClick(goView, position);

        // The group title shows only above position 0 and must be hidden explicitly on recycled
        // rows.
        if (position == 0) {
            groupTitleView.setVisibility(View.VISIBLE);
        } else {
            groupTitleView.setVisibility(View.GONE);
        }

        // Returning true consumes the long press, so no plain click follows it. longClickListener
        // must not be null.
        itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(v, position);
                return true;
            }
        });
    }

    /**
     * Replaces any listener from the view's previous binding, so the reported position is always
     * the current one.
     */
    private void bindItemClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }
}
