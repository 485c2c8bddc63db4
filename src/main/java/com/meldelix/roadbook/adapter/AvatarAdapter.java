/*
 * Adapter that shows a row of avatar images from a list of UserProfile entries. Rows are recycled
 * through the view tag and optionally resized to avatarSize. Each is then filled either with a
 * fixed "more" icon for the entry marked lastone, or with a circular, center-cropped image loaded
 * by Glide.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.UserProfile;
import com.meldelix.roadbook.util.BitmapUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CircleTransform;

import java.util.List;

public class AvatarAdapter extends ArrayAdapter {

    private Context context;
    private List<UserProfile> profiles;

    private int avatarSize;

    protected AvatarAdapter() {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AvatarAdapter.Holder holder;
        // A recycled row already carries its Holder in its tag, set below when the row was first
        // inflated, so the view lookup runs once per row.
        if (convertView != null) {
            holder = (AvatarAdapter.Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_avatar, parent, false);
            holder = new AvatarAdapter.Holder(convertView);
            convertView.setTag(holder);
        }

        UserProfile profile = profiles.get(position);
        // Zero or negative leaves the layout's own size. A positive value, say 96, sets both width
        // and height to 96 pixels.
        if (avatarSize > 0) {
            ViewGroup.LayoutParams params = holder.mIvIcon.getLayoutParams();
            params.width = avatarSize;
            params.height = avatarSize;
            holder.mIvIcon.setLayoutParams(params);
        }

        // The lastone entry gets a locally decoded bitmap, so no URL request is made for it.
        if (profile.lastone) {
            Bitmap bitmap = BitmapUtils.decodeResource(context, R.mipmap.icon_more_avatar);
            holder.mIvIcon.setImageBitmap(bitmap);
        } else {
            Glide.with(context)
                    .load(CommonUtils.buildImageUrl(profile.avatar, 160))
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.drawable.default_avatar)
                            .centerCrop()
                            .transform(new CircleTransform(context)))
                    .into(holder.mIvIcon);
        }

        return convertView;
    }

    class Holder {

        @BindView(R.id.iv_vote_icon)
        ImageView mIvIcon;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
