// Stand-in for SmartRefreshLayout's ClassicsHeader (not served): a one-line text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) { this(context, null); }
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Shows this one fixed text in every state, where the library's header changes text while
        // pulling.
        setText(REFRESH_HEADER_REFRESHING);
    }

    @Override public View getView() { return this; }

    /** colors[0] = background, colors[1] = text. */
    @Override public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }
}
