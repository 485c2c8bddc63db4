/*
 * Binds the seven views of a RoadLinePayDialog from the source by id: the close frame, the road
 * line list, two payment rows with their selection marks, and the pay text. Each view must exist
 * with the expected type.
 */
package com.meldelix.roadbook.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class RoadLinePayDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.RoadLinePayDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.RoadLinePayDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         FrameLayout view;
         RecyclerView view1;
         RelativeLayout view2;
         ImageView view3;
         TextView view4;
         view = finder.findRequiredViewAsType(source, R.id.fl_close, "field \'mFlClose\'", FrameLayout.class);
         target.mFlClose = (FrameLayout)view;
         view1 = finder.findRequiredViewAsType(source, R.id.rv_road_line, "field \'mRecyclerView\'", RecyclerView.class);
         target.mRecyclerView = (RecyclerView)view1;
         // view2 and view3 are reused for the second payment row and its mark; rl_ali and
         // iv_select_1 go into mRlALi and mIvSelect1, and rl_wx and iv_select_2 go into mRlWx and
         // mIvSelect2.
         view2 = finder.findRequiredViewAsType(source, R.id.rl_ali, "field \'mRlALi\'", RelativeLayout.class);
         target.mRlALi = (RelativeLayout)view2;
         view3 = finder.findRequiredViewAsType(source, R.id.iv_select_1, "field \'mIvSelect1\'", ImageView.class);
         target.mIvSelect1 = (ImageView)view3;
         view2 = finder.findRequiredViewAsType(source, R.id.rl_wx, "field \'mRlWx\'", RelativeLayout.class);
         target.mRlWx = (RelativeLayout)view2;
         view3 = finder.findRequiredViewAsType(source, R.id.iv_select_2, "field \'mIvSelect2\'", ImageView.class);
         target.mIvSelect2 = (ImageView)view3;
         // tv_pay is bound like the others, so the layout must provide it even though binding
         // attaches no behaviour to it.
         view4 = finder.findRequiredViewAsType(source, R.id.tv_pay, "field \'mTvPay\'", TextView.class);
         target.mTvPay = (TextView)view4;
      }

      @Override
      public void unbind() {
         // Only the binder's reference is cleared; the views stay assigned in the dialog.
         target = null;
      }
   }
}
