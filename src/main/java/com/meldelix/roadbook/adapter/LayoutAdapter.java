/*
 * Renders LayoutItem entries as list rows, each showing an icon, a title and a subtitle from
 * item_layout. getView either reuses a recycled row and the Holder kept in its tag, or inflates a
 * new row and attaches a new Holder. It then copies the item at that position into all three
 * views. The item list is held by reference, so the adapter reads the caller's current list
 * contents on every call.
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
import com.meldelix.roadbook.app.bean.LayoutItem;

import java.util.List;

public class LayoutAdapter extends BaseAdapter {
    private Context context;
    private List<LayoutItem> items;
    private LayoutInflater inflater;
    public LayoutAdapter(Context context,List<LayoutItem> items){
        this.context=context;
        this.items=items;
        inflater=LayoutInflater.from(context);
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
        // The position doubles as the id, so ids do not stay stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflating with attachToRoot false lets the list attach the row itself while the parent's
        // layout params still apply.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_layout,parent,false);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        // All three views are written on every call, because a reused row would otherwise keep the
        // previous item's title, subtitle or icon.
        LayoutItem item=items.get(position);
        holder.mTvTitle.setText(item.title);
        holder.mTvSubTitle.setText(item.subtitle);
        // item.icon is a drawable resource id, not a URL, so the image is set directly without any
        // loading step.
        holder.mIvIcon.setImageResource(item.icon);
        return convertView;
    }
    class Holder{
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubTitle;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
