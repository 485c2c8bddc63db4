/*
 * Supplies strings to a list view, one item_history_search row per list entry. getView reuses a
 * recycled row when it gets one and reads the Holder stored in that row's tag. Otherwise it
 * inflates a row and tags it with a new Holder. Count, item and id all read the list that was
 * passed to the constructor, which is kept by reference, so changes the caller makes to it show up
 * on the next call.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    public HistoryAdapter(Context context,List<String> items){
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
        // The position serves as the id, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to reuse, so a row and its holder are built
        // once here and cached in the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_history_search,parent,false);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows the string it last
        // displayed.
        holder.mTvHistory.setText(items.get(position));
        return convertView;
    }
    class Holder{
        @BindView(R.id.tv_history)
        TextView mTvHistory;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
