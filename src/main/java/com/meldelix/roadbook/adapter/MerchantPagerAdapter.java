/*
 * Pages through shops with one card per page, and a coloured shadow marks the selected shop.
 * Inflated cards are cached in a SparseArray by position and reused when the pager asks for that
 * position again. Because of this cache, highlightSelected can recolour every cached card without
 * rebinding its texts or image. clearViews empties the cache, so later instantiateItem calls
 * inflate new cards.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.shop.ShopModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * 商家pager的adapter
 */

public class MerchantPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ShopModel> shops;
    private OnItemClickListener listener;

    /**
     * Keys are page positions. Entries remain until clearViews, even after destroyItem has removed
     * the view from the container.
     */
    private SparseArray<View> views;

    public MerchantPagerAdapter(Context context, List<ShopModel> shops, OnItemClickListener listener) {
        super();
        this.context = context;
        this.shops = shops;
        this.listener = listener;
        // The size is only the initial capacity; the array starts empty.
        views = new SparseArray<>(shops.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A view is reused whenever its position has been instantiated before and the cache has
        // not been cleared since.
        View view = views.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_merchant_list, container, false);
            view.setTag(position);
            views.put(position, view);
        }

        // The highlight follows the shop's checked flag, and rebind is true, so texts and image
        // are refreshed each time the page is shown.
        bindShopItem(position, shops.get(position).checked, view, true);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        // The view is removed from the container but stays in the cache for reuse at the same
        // position.
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    private void bindShopItem(final int position, boolean checked, View view, boolean rebind) {
        ShopModel shop = shops.get(position);
        ShadowView shadowView = (ShadowView) view.findViewById(R.id.shadow_view);
        // Colours are ARGB strings; the unselected one has zero alpha, so no shadow shows.
        String color = checked ? "#CC8B66FB" : "#00000000";
        shadowView.setShadowColor(Color.parseColor(color));

        if (rebind) {
            ImageView iv_shop = (ImageView) view.findViewById(R.id.iv_shop);
            TextView tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            CustomFontTextView tv_refprice = (CustomFontTextView) view.findViewById(R.id.tv_refprice);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);

            tv_shop_name.setText(shop.name);
            tv_distance.setText(shop.distancestr + "距离“" + shop.pname + "”");
            // refprice is cut to an int; for example, 128.9 shows "￥128".
            tv_refprice.setText("￥" + (int) shop.refprice);
            tv_type_name.setText(shop.typename);

            GlideApp.with(context)
                    .load(CommonUtils.buildImageUrl(shop.logoresid, 320))
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(5))
                    .placeholder(R.drawable.placeholder)
                    .into(iv_shop);
        }

        // The shadow view is the tap target for the whole card.
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * 刷新所有view的阴影颜色
     */
    public void highlightSelected(int selected) {
        // Only views already created are updated, each under the position it is cached with.
        for (int i = 0; i < views.size(); i++) {
            // keyAt gives the cached position, so only the card at selected is highlighted and
            // every other cached card is cleared. Passing rebind as false limits the work to the
            // shadow colour.
            bindShopItem(views.keyAt(i), views.keyAt(i) == selected, views.valueAt(i), false);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空views
     */
    public void clearViews() {
        // Cached cards are forgotten here, so any later instantiateItem call inflates a new one.
        views.clear();
        notifyDataSetChanged();
    }
}
