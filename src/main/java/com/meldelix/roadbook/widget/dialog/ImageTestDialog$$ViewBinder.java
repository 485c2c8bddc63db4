/*
 * Looks up the two image views of an ImageTestDialog in a source by id and stores them in the
 * dialog's fields. It returns an Unbinder whose unbind drops only this binder's reference to the
 * dialog.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;

public class ImageTestDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.ImageTestDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.ImageTestDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         ImageView view;
         // findRequiredViewAsType fails if the id is absent or the view is not an ImageView; the
         // quoted field name is passed so that failure can name the field.
         view = finder.findRequiredViewAsType(source, R.id.iv_1, "field \'mIv1\'", ImageView.class);
         target.mIv1 = (ImageView)view;
         view = finder.findRequiredViewAsType(source, R.id.iv_2, "field \'mIv2\'", ImageView.class);
         target.mIv2 = (ImageView)view;
      }

      @Override
      public void unbind() {
         target = null;
      }
   }
}
