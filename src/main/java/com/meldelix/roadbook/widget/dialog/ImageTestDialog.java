/*
 * Shows two bitmaps in a dialog, sizing each ImageView to exactly its bitmap's pixel width and
 * height before setting the image.
 */
package com.meldelix.roadbook.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;

public class ImageTestDialog extends Dialog {

    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_test);
        // Binding must follow setContentView because the views are looked up in the layout just
        // inflated; mIv1 and mIv2 are null before this call.
        ButterKnife.bind(this);
        // firstBitmap and secondBitmap must be non-null here; a 200 by 100 bitmap overwrites the
        // layout's size so the view becomes 200 by 100 pixels.
        ViewGroup.LayoutParams lp1 = mIv1.getLayoutParams();
        lp1.width = firstBitmap.getWidth();
        lp1.height = firstBitmap.getHeight();

        mIv1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = mIv2.getLayoutParams();
        lp2.width = secondBitmap.getWidth();
        lp2.height = secondBitmap.getHeight();

        mIv2.setLayoutParams(lp2);

        mIv1.setImageBitmap(firstBitmap);
        mIv2.setImageBitmap(secondBitmap);
    }

    protected ImageTestDialog() {
        super(null);
    }
}
