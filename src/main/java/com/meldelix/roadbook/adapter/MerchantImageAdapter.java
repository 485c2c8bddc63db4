/*
 * Shows a list of ImageEntity pictures as rounded thumbnails in item_road_book_image rows. getView
 * recycles rows through the Holder kept in the view tag. On every call it resizes the image view
 * from the screen width, then asks Glide to load that entity's image URL into it. Count, item and
 * id read the list supplied at construction.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.util.CommonUtils;

import java.util.List;

public class MerchantImageAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;
    private List<ImageEntity> items;

    public MerchantImageAdapter(Context context, List<ImageEntity> items){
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
        // The position is used as the id, so ids follow the list order, not the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_road_book_image,parent,false);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }

        // The size is applied to every row, reused or new, because it depends only on the screen
        // width. It is recomputed each time rather than stored.
        ViewGroup.LayoutParams layoutParams=holder.mIvRes.getLayoutParams();
        // Two worked figures: a screen width of 1080 and a dpToPx(20) of 60 give (1080-60)/3 = 340
        // px wide.
        int imageWidth=(CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx(20,context))/3;
        layoutParams.width=imageWidth;
        // Multiplying before dividing keeps integer precision. With a width of 340 the height is
        // 340*65/113 = 22100/113 = 195 px after truncation.
        layoutParams.height=imageWidth*65/113;
        holder.mIvRes.setLayoutParams(layoutParams);

        ImageEntity entity=items.get(position);
        // The URL comes from entity.resid and 320 through buildImageUrl. RoundedCorners(5) rounds
        // corners with a 5-pixel radius. The placeholder drawable shows until the load finishes,
        // which also replaces an old picture on a reused row.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(entity.resid,320))
                .transform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder)
                .into(holder.mIvRes);
        return convertView;
    }
    class Holder{
        @BindView(R.id.iv_res)
        ImageView mIvRes;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
