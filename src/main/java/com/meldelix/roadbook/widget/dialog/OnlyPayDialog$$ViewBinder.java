/*
 * Finds an OnlyPayDialog's close frame, price text and two payment rows in the source by id and
 * assigns them to the dialog's fields. It returns an Unbinder that later releases the dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CustomFontTextView;

public class OnlyPayDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.OnlyPayDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.OnlyPayDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         FrameLayout view;
         CustomFontTextView view1;
         LinearLayout view2;
         // The close control is stored in mFlBack even though its id is fl_close; the field name
         // string only appears in the error raised when the view is missing.
         view = finder.findRequiredViewAsType(source, R.id.fl_close, "field \'mFlBack\'", FrameLayout.class);
         target.mFlBack = (FrameLayout)view;
         view1 = finder.findRequiredViewAsType(source, R.id.tv_price, "field \'mTvPrice\'", CustomFontTextView.class);
         target.mTvPrice = (CustomFontTextView)view1;
         // view2 is reused for both LinearLayout rows, since each lookup's result is stored into
         // the dialog before the next one overwrites it.
         view2 = finder.findRequiredViewAsType(source, R.id.ll_ali_pay, "field \'mLlAli\'", LinearLayout.class);
         target.mLlAli = (LinearLayout)view2;
         view2 = finder.findRequiredViewAsType(source, R.id.ll_wx_pay, "field \'mLlWx\'", LinearLayout.class);
         target.mLlWx = (LinearLayout)view2;
      }

      @Override
      public void unbind() {
         target = null;
      }
   }
}
