// Stand-in for youth banner's ImageLoaderInterface (1.4.x, not served): makes and fills one page view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);
    T createImageView(Context context);
}
