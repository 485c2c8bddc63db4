/*
 * Draws pinned group headers over a RecyclerView, taking each position's group name and header
 * view from a GroupCallback. Instances come only from Builder, whose setters change the single
 * decoration that build returns. onDrawOver walks the visible children top to bottom. At each
 * child that starts a new group among them, it paints a background strip and a bitmap snapshot of
 * the group view into the space the base class reserved.
 */
package com.meldelix.roadbook.widget.groupheader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meldelix.roadbook.widget.groupheader.callback.GroupCallback;

public class GroupHeaderDecoration extends GroupDecorationBase {

    private GroupCallback callback;
    private Paint headerPaint;

    private GroupHeaderDecoration(GroupCallback callback) {
        this.callback = callback;
        headerPaint = new Paint();
        headerPaint.setColor(backgroundColor);
    }

    /**
     * log debug打印
     *
     * @param msg 消息内容
     */
    private void logDebug(String msg) {
        Log.i("TAG", msg);
    }


    private View getGroupView(int position) {
        if (callback != null) {
            return callback.getGroupView(position);
        }
        return null;
    }

    @Override
    String getGroupName(int position) {
        if (callback != null) {
            return callback.getGroupName(position);
        }
        return null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int size = state.getItemCount();
        int childCount = parent.getChildCount();
        int l = parent.getPaddingLeft();
        int r = parent.getWidth() - parent.getPaddingRight();
        String lastGroup = null;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // adapter中的位置
            int pos = parent.getChildAdapterPosition(view);
            String group = getGroupName(pos);
            // lastGroup starts null, so the first visible child with a group always gets a header,
            // even mid-group; that header is the one pinned at the top.
            if (group != null && !TextUtils.equals(group, lastGroup)) {
                // 开始位置
                int bottom = view.getBottom(); // 当前条目的底部位置
                int top = Math.max(headerHeight, view.getTop()); // 考虑置顶问题
                if (pos + 1 < size) { //防止数组越界
                    String nextGroup = getGroupName(pos + 1);
                    // Example with headerHeight 80: a child with top -30 and bottom 50 whose next
                    // item is in another group gives top = max(80, -30) = 80, then top = 50. The
                    // header spans -30 to 50, so it slides out as the next group arrives.
                    if (!group.equals(nextGroup) && bottom < top) {
                        //现在这个group的item底部已经和视图顶部重叠了，需要跟着往上移动
                        top = bottom;
                    }
                }
                c.drawRect(l, top - headerHeight, r, top, headerPaint);

                View groupView = getGroupView(pos);
                // A null header view returns from the whole method, so no later headers or
                // dividers are drawn in this frame.
                if (groupView == null) {
                    return;
                }
                //这里给groupHeader 宽高
                groupView.setLayoutParams(new ViewGroup.LayoutParams(r, headerHeight));
                groupView.setDrawingCacheEnabled(true);
                groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                groupView.layout(0, 0, r, headerHeight);
                groupView.buildDrawingCache();
                logDebug("groupView.getWidth() after: " + groupView.getWidth());

                // Left-aligned headers start at the left padding l; otherwise x is r -
                // measuredWidth + l, placing the view against the right side.
                c.drawBitmap(groupView.getDrawingCache(), (alignLeft ? 0 : r - groupView.getMeasuredWidth()) + l, top
                        - headerHeight, null);

            } else if (dividerHeight != 0) {
                float dividerTop = view.getTop();
                // Dividers within the top headerHeight pixels are skipped so they do not show
                // through the pinned header.
                if (dividerTop >= headerHeight) {
                    c.drawRect(l, dividerTop - dividerHeight, r, dividerTop, dividerPaint);
                }
            }

            lastGroup = group;
        }
    }

    public static class Builder {

        GroupHeaderDecoration decoration;

        private Builder(GroupCallback callback) {
            decoration = new GroupHeaderDecoration(callback);
        }

        public static Builder of(GroupCallback callback) {
            return new Builder(callback);
        }


        public Builder setHeaderHeight(int headerHeight) {
            decoration.headerHeight = headerHeight;
            return this;
        }


        public Builder setAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }


        public GroupHeaderDecoration build() {
            return decoration;
        }
    }

}
