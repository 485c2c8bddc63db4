/*
 * TextView that always uses the price typeface from assets/fonts/price.ttf for its digits.
 */
package com.meldelix.roadbook.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格数字用的字体（assets/fonts/price.ttf）
 */
public class CustomFontTextView extends TextView {
    /**
     * Loaded once on the first construction and then shared by every instance, so the font file is
     * not read again for each view.
     */
    private static Typeface priceFont;

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (priceFont == null) {
            priceFont = Typeface.createFromAsset(context.getAssets(), "fonts/price.ttf");
        }
        // Applied after super, so it overrides any typeface set by XML attributes.
        setTypeface(priceFont);
    }
}
