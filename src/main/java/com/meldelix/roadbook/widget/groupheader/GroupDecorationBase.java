/*
 * Base item decoration that reserves space above list rows for group headers. Subclasses supply a
 * group name per adapter position. getItemOffsets gives the first row of each group headerHeight
 * pixels of top space and every other row dividerHeight, and leaves rows with a null name
 * untouched.
 */
package com.meldelix.roadbook.widget.groupheader;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

abstract class GroupDecorationBase extends RecyclerView.ItemDecoration {

    int backgroundColor = Color.parseColor("#00000000");
    int textColor = Color.parseColor("#333333");
    int headerHeight = 80;
    boolean alignLeft = true;

    int dividerColor = Color.parseColor("#CCCCCC");
    int dividerHeight = 0;
    Paint dividerPaint = new Paint();

    public GroupDecorationBase() {
        dividerPaint.setColor(dividerColor);
    }

    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String preName = getGroupName(position - 1);
        String name = getGroupName(position);
        // TextUtils.equals treats two nulls as equal. For example, names A, A, B make positions 0
        // and 2 group starts but not position 1.
        return !TextUtils.equals(preName, name);
    }


    abstract String getGroupName(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        String gName = getGroupName(pos);
        if (gName == null) {
            return;
        }
        outRect.top = (pos == 0 || isGroupStart(pos)) ? headerHeight : dividerHeight;
    }

}
