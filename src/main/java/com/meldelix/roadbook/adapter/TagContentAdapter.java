/*
 * Feeds AppTagModel entries to a RecyclerView as tiles from item_tag_content, each with a square
 * icon, a name and a click handler. onCreateViewHolder delegates to createTagViewHolder.
 * onBindViewHolder casts the holder and delegates to bindTag. bindTag sizes the icon from the
 * screen width and the entry's parentid, sets the name, loads a remote icon or a placeholder
 * through Glide, and reports clicks with the bound position to the listener passed in at
 * construction.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.tag.AppTagModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class TagContentAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<AppTagModel> tags;
    private OnItemClickListener listener;

    public TagContentAdapter(Context context, List<AppTagModel> tags, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // The count reads the list held by reference, so the caller's later edits show up on the
        // next layout pass.
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createTagViewHolder is the only source of holders and returns
        // this ViewHolder type.
        bindTag((ViewHolder) holder, position);
    }

    public void bindTag(ViewHolder holder, int position) {

        AppTagModel model = tags.get(position);
        // The available width starts as the screen width minus dpToPx(100). For example, 1080 -
        // 300 = 780.
        int width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(100, context);
        // A parentid of 1 divides the remaining width by 3. The example gives (780 - 120)/3 = 220
        // px. Any other parentid divides by 2, giving (780 - 90)/2 = 345 px.
        if (model.parentid == 1) {
            width = (width - CommonUtils.dpToPx(40, context)) / 3;
        } else {
            width = (width - CommonUtils.dpToPx(30, context)) / 2;
        }
        ViewGroup.LayoutParams layoutParams = holder.mIvIcon.getLayoutParams();
        layoutParams.width = width;
        // The height equals the width, so the icon stays square whatever divisor was used.
        layoutParams.height = width;
        holder.mIvIcon.setLayoutParams(layoutParams);
        holder.mTvTag.setText(model.name);
        // An empty icon string, or one that isImageFile rejects, loads the local placeholder. Only
        // an accepted file name is turned into a remote URL at size 320. Every branch applies
        // CenterCrop before RoundedCorners, so the corners are rounded on the cropped square.
        if (TextUtils.isEmpty(model.icon)){
            GlideApp.with(context).load(R.mipmap.placeholder).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context))}).into(holder.mIvIcon);
        }else{
            if (CommonUtils.isImageFile(model.icon)){
                // The placeholder is shown while the remote image loads, and it also covers a
                // reused holder's old image.
                GlideApp.with(context).load(CommonUtils.buildImageUrl(model.icon,320)).placeholder(R.mipmap.placeholder).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context))}).into(holder.mIvIcon);
            }else{
                GlideApp.with(context).load(R.mipmap.placeholder).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, context))}).into(holder.mIvIcon);
            }
        }
        // A new click listener is set on every bind, replacing the one from the holder's earlier
        // position. The position captured here is the one at bind time.
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }

    /**
     * viewType is not used, so every holder is inflated from item_tag_content.
     */
    public ViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View tagview = LayoutInflater.from(context).inflate(R.layout.item_tag_content, parent, false);
        return new ViewHolder(tagview);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_tag)
        ImageView mIvIcon;
        @BindView(R.id.tv_tag)
        TextView mTvTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
