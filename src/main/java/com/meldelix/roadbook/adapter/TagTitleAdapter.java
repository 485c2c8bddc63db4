/*
 * Renders AppTagResp entries as selectable rows from item_tag_left, with the checked entry drawn
 * in a distinct style. getView recycles rows through the Holder kept in the view tag. It then
 * styles the row from resp.isChecked and sets the tag name. The adapter only reads isChecked, so
 * whatever changes that flag must refresh the list for the new styling to appear.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.tag.AppTagResp;

import java.util.List;

public class TagTitleAdapter extends BaseAdapter {

    private Context context;
    private List<AppTagResp> items;
    private LayoutInflater inflater;
    public TagTitleAdapter(Context context, List<AppTagResp> items){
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
        // The position is returned as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_tag_left,parent,false);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }

        AppTagResp resp=items.get(position);

        // A checked row gets bold black text, a visible indicator and a white background. An
        // unchecked row gets normal text in another fixed color, a hidden indicator and a
        // transparent background. Both branches set all four properties, so a recycled row never
        // keeps the previous entry's look.
        if (resp.isChecked){
            holder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mTvName.setTextColor(Color.parseColor("#000000"));
            holder.mTvLine.setVisibility(View.VISIBLE);
            // getDrawable on a color resource yields a solid-color drawable that serves as the row
            // background.
            holder.mLlItem.setBackground(context.getResources().getDrawable(R.color.white));
        }else{
            holder.mTvName.setTypeface(Typeface.DEFAULT);
            holder.mTvName.setTextColor(Color.parseColor("#2E2E2E"));
            // INVISIBLE rather than GONE keeps the indicator's space, so the name does not shift
            // between the checked and unchecked states.
            holder.mTvLine.setVisibility(View.INVISIBLE);
            holder.mLlItem.setBackground(context.getResources().getDrawable(R.color.transparent));
        }
        holder.mTvName.setText(resp.tagname);

        return convertView;
    }

    class Holder{
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_tag)
        TextView mTvLine;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
