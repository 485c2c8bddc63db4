/*
 * Binds each ImageEntity to a grid cell whose image view is half the screen width, less a 10dp
 * margin, and whose height follows the entity's width*height info, or a 2:1 ratio when info is
 * empty. The image is loaded through GlideApp with a cross-fade, a placeholder and a centre crop.
 * A RetryImageLoadListener requests the same URL again after a failure while its counter, which
 * starts at the entity's reloadcnt, stays under 3. A tap on the image reports the bound position
 * to the listener passed to the constructor.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.app.glide.GlideRequests;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ImageListAdapter extends BaseRecyclerAdapter<ImageEntity> {
    private Context context;
    private OnItemClickListener listener;

    public ImageListAdapter(Context context, List<ImageEntity> dataList,
                            final OnItemClickListener listener) {
        super(context, dataList);

        this.context=context;
        this.listener=listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, ImageEntity data) {
        return R.layout.item_road_book_image;
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageEntity data, final int position) {
        ImageView iv_res = holder.getView(R.id.iv_res);
        // The starting retry count comes from data.reloadcnt. An entity with reloadcnt 2 gets one
        // retry, and one with 3 or more gets none.
        loadImage(iv_res,CommonUtils.buildImageUrl(data.resid,640),data.reloadcnt);

        int imageMargin=CommonUtils.dpToPx(10,context);
        int screenWidth=CommonUtils.getScreenWidth(context);
        // Example: a 1080 px screen at density 3 has a 30 px margin, so width is (1080-30)/2 =
        // 525.
        int width=(screenWidth-imageMargin)/2;

        ViewGroup.LayoutParams para=iv_res.getLayoutParams();
        if(data.info!=null && data.info.length()>0){
            //根据图片宽高比设置imageView的高度比例
            String[] infos=data.info.split("\\*");
            // info must hold two integers as width*height, with infos[0] the width and infos[1]
            // the height. Parsing throws if either part is missing or is not a number. Images
            // wider than they are tall are stretched with FIT_XY, and all others are
            // centre-cropped.
            if(Integer.parseInt(infos[1])<Integer.parseInt(infos[0])){
                iv_res.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                iv_res.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Integer arithmetic keeps the image's ratio. For 800*600 at width 525 the height is
            // 600*525/800 = 393, with 393.75 truncated.
            int height=Integer.parseInt(infos[1])*width/Integer.parseInt(infos[0]);
            para.width=width;
            para.height=height;
        }else{
            //默认为2:1的图片比例
            para.width=width;
            // At width 525 this gives 262, since the cast truncates 262.5.
            para.height=(int)(0.5*width);
            iv_res.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        iv_res.setLayoutParams(para);
        iv_res.setMaxWidth(para.width);
        iv_res.setMaxHeight(para.height);
        iv_res.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the callback reports the index the row had
                // when it was last bound.
                listener.onItemClick(v,position);
            }
        });
    }

    private void loadImage(ImageView imageView, String url, int retryCount) {
        GlideRequests gr = GlideApp.with(context);
        gr.load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(R.color.random_1).centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .listener(new RetryImageLoadListener(imageView,url,retryCount))
                .into(imageView);
    }

    /**
     * Holds the target view, the URL and a mutable attempt counter. The same instance is passed to
     * every retry, so the counter carries across attempts instead of restarting.
     */
    private class RetryImageLoadListener implements com.bumptech.glide.request.RequestListener<Drawable>{
        private ImageView imageView;
        private String url;
        private int retryCount;

        public RetryImageLoadListener(ImageView imageView,String url,int retryCount){
            this.imageView=imageView;
            this.url=url;
            this.retryCount=retryCount;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target,
                         com.bumptech.glide.load.DataSource dataSource, boolean b) {
            // Returning false lets Glide deliver the drawable to the target as usual.
            return false;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
            //加载失败后重新加载，最多3次
            Handler handler=new Handler();
            // new Handler() binds to the calling thread's looper, so the retry starts after this
            // callback returns rather than inside it. The retry request carries none of the first
            // load's placeholder, cross-fade, crop or cache options.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The retry carries this listener, so a retry that fails again tries once
                    // more, up to 3 times.
                    if(retryCount < 3){
                        retryCount++;
                        GlideApp.with(context).load(url).listener(RetryImageLoadListener.this).into(imageView);
                    }
                }
            });
            // Returning false leaves Glide to finish its own failure handling on the target.
            return false;
        }
    }
}
