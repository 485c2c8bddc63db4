/*
 * Binds a LoadingDialog's message TextView and its AVLoadingIndicatorView by id from the given
 * source, holding the dialog only until unbind clears the reference.
 */
package com.meldelix.roadbook.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.superlibrary.progressindicator.AVLoadingIndicatorView;

public class LoadingDialog$$ViewBinder<T extends com.meldelix.roadbook.widget.dialog.LoadingDialog> implements ViewBinder<T> {

   @Override
   public Unbinder bind(Finder finder, T target, Object source) {
      return new Binding<>(target, finder, source);
   }

   protected static class Binding<T extends com.meldelix.roadbook.widget.dialog.LoadingDialog> implements Unbinder {
      protected T target;


      protected Binding(T target, Finder finder, Object source) {
            this.target = target;

         TextView view;
         AVLoadingIndicatorView view1;
         view = finder.findRequiredViewAsType(source, R.id.tv_loading, "field \'mTvLoad\'", TextView.class);
         target.mTvLoad = (TextView)view;
         // The indicator is looked up and cast as AVLoadingIndicatorView, so the layout entry with
         // this id must be that view type or binding fails.
         view1 = finder.findRequiredViewAsType(source, R.id.av_loading, "field \'indicatorView\'", AVLoadingIndicatorView.class);
         target.indicatorView = (AVLoadingIndicatorView)view1;
      }

      @Override
      public void unbind() {
         // Unbinding clears only this reference; the dialog's view fields keep the views they were
         // given.
         target = null;
      }
   }
}
