/*
 * Binds an UpdateAppDialog's update text, content text and close icon from the source by id. It
 * returns an Unbinder whose unbind drops the binder's hold on the dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class UpdateAppDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.UpdateAppDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.UpdateAppDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         TextView view;
         ImageView view1;
         // view is reused for both TextViews, each result being copied to the dialog before the
         // next lookup; the close icon needs its own ImageView variable.
         view = finder.findRequiredViewAsType(source, R.id.tv_update, "field \'mTvUpdate\'", TextView.class);
         target.mTvUpdate = (TextView)view;
         view = finder.findRequiredViewAsType(source, R.id.tv_content, "field \'mTvContent\'", TextView.class);
         target.mTvContent = (TextView)view;
         view1 = finder.findRequiredViewAsType(source, R.id.iv_close, "field \'mIvClose\'", ImageView.class);
         target.mIvClose = (ImageView)view1;
      }

      @Override
      public void unbind() {
         target = null;
      }
   }
}
