/*
 * Supplies ViewPager pages for a list of RadioModel entries. instantiateItem inflates a fresh
 * item_radio_view_pager page for every position, without recycling. It sizes the card to a square,
 * sets the title, starts the cover image load, adds the page to the container and returns the page
 * view itself as the page key. destroyItem removes that same view, and isViewFromObject matches
 * pages by identity because the key and the view are one object.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.util.CommonUtils;

import java.util.List;

public class RadioViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<RadioModel> models;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        View inflatView= LayoutInflater.from(context).inflate(R.layout.item_radio_view_pager,container,false);
        Holder holder=new Holder(inflatView);
        ViewGroup.LayoutParams layoutParams=holder.mCard.getLayoutParams();
        // Width and height use the same formula, so the card is square. For example, a screen
        // width of 1080 and a dpToPx(110) of 330 give a 750 by 750 card.
        layoutParams.width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(110, context);
        layoutParams.height = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(110, context);
        holder.mCard.setLayoutParams(layoutParams);

        RadioModel model=models.get(position);
        holder.mTvTitle.setText(model.title);

        // The random_1 color resource fills the cover until the image arrives.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.random_1);

        // preload starts fetching the same 640 URL into Glide's cache, ahead of the request below
        // that targets the cover view.
        Glide.with(context).load(CommonUtils.buildImageUrl(model.cover,640)).preload();
        Glide.with(context).load(CommonUtils.buildImageUrl(model.cover,640))
                .apply(options).into(holder.mIvCover);

        // The pager expects instantiateItem to add the page to the container itself, because
        // nothing else attaches it.
        container.addView(inflatView);
        return inflatView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast holds and the same view is
        // removed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view as the key.
        return view==object;
    }

    public  RadioViewPagerAdapter(Context context, List<RadioModel> models){
        this.context=context;
        this.models=models;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages. The pager then requests no positions, so instantiateItem
        // never reads the null list.
        if (models!=null){
            return models.size();
        }else{
            return 0;
        }
    }

    class Holder{

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.card)
        CardView mCard;
        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
