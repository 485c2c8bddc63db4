/*
 * Fills the view fields of BuyRoadBookDetailActivity from its layout. bind hands the work to a
 * BindingHolder, whose constructor looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. unbind later drops the holder's own reference to the activity.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;

public class BuyRoadBookDetailActivity$$ViewBinder<T extends BuyRoadBookDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned holder is the Unbinder the caller keeps, and every lookup happens eagerly
        // inside its constructor.
        return new BindingHolder(target, finder, source);
    }

    protected static class BindingHolder<T extends BuyRoadBookDetailActivity> implements Unbinder {
        protected T target;

        protected BindingHolder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup finds the view by id in source and casts it to the given class. The
            // quoted field name is used only in the error raised when a required view is absent,
            // so a layout missing any of these ids fails at bind time rather than later.
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
            target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
            target.mLlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mLlBack'", LinearLayout.class);
            target.mIvCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
            target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
            target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
            target.mTvSaleCnt = finder.findRequiredViewAsType(source, R.id.tv_sale_cnt, "field 'mTvSaleCnt'", TextView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.com_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mLlBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Only the holder's reference is cleared; the view fields already written into the
            // activity stay set.
            this.target = null;
        }
    }
}
