/*
 * Binds the five views a PayDialog uses, namely two payment rows, a close icon, and title and hint
 * text, from the source by id, each one required and checked against its expected type.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class PayDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.PayDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.PayDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         LinearLayout view;
         ImageView view1;
         TextView view2;
         // Each lookup throws if the id is absent or the view's type differs, so a layout used
         // with PayDialog must contain all five ids.
         view = finder.findRequiredViewAsType(source, R.id.ll_ali_pay, "field \'mLlAliPay\'", LinearLayout.class);
         target.mLlAliPay = (LinearLayout)view;
         view = finder.findRequiredViewAsType(source, R.id.ll_wx_pay, "field \'mLlWxPay\'", LinearLayout.class);
         target.mLlWxPay = (LinearLayout)view;
         view1 = finder.findRequiredViewAsType(source, R.id.iv_close, "field \'mIvClose\'", ImageView.class);
         target.mIvClose = (ImageView)view1;
         view2 = finder.findRequiredViewAsType(source, R.id.tv_title, "field \'mTvTitle\'", TextView.class);
         target.mTvTitle = (TextView)view2;
         view2 = finder.findRequiredViewAsType(source, R.id.tv_hint, "field \'mTvHint\'", TextView.class);
         target.mTvHint = (TextView)view2;
      }

      @Override
      public void unbind() {
         // After unbind this binding no longer refers to the dialog, but the dialog still holds
         // its views.
         target = null;
      }
   }
}
