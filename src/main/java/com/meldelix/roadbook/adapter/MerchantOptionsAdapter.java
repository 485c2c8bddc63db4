/*
 * Lists MerchantOptionsEntity key/value rows from item_merchant_options, styling each according to
 * whether the entry is a phone number or an address. getView recycles rows through the Holder kept
 * in the view tag. It then sets the value's text color and the location icon's visibility from the
 * entity, followed by the icon, key and value. The entity list is kept by reference and read on
 * every call.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.shop.MerchantOptionsEntity;

import java.util.List;

public class MerchantOptionsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<MerchantOptionsEntity> items;

    public MerchantOptionsAdapter(Context context, List<MerchantOptionsEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids shift if entries are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_merchant_options, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MerchantOptionsEntity entity = items.get(position);
        // Both branches set a color, so a reused row that last showed a phone entry does not carry
        // that color to a non-phone entry.
        if (entity.isPhone){
            holder.mTvValue.setTextColor(Color.parseColor("#6252FF"));
        }else{
            holder.mTvValue.setTextColor(Color.parseColor("#4D4D4D"));
        }
        // The location icon appears only for address entries whose lat and lon are both greater
        // than zero. For example, lat 31.2 with lon 121.5 shows it, while a zero or negative
        // coordinate hides it. GONE also removes its space from the row.
        if (entity.isAddress && entity.lat>0 && entity.lon>0){
            holder.mIvLocation.setVisibility(View.VISIBLE);
        }else{
            holder.mIvLocation.setVisibility(View.GONE);
        }
        // entity.icon is passed to setImageResource, so it must be a drawable resource id.
        holder.mIvIcon.setImageResource(entity.icon);
        holder.mTvKey.setText(entity.opkey);
        // The value comes from the field opvalaue as named in MerchantOptionsEntity.
        holder.mTvValue.setText(entity.opvalaue);
        return convertView;
    }

    class Holder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_key)
        TextView mTvKey;
        @BindView(R.id.tv_value)
        TextView mTvValue;
        @BindView(R.id.iv_location)
        ImageView mIvLocation;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
