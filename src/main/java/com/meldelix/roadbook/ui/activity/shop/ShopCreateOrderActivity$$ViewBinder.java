/*
 * Binds the views of ShopCreateOrderActivity's layout to its annotated fields through ButterKnife,
 * and releases them again. bind hands the finder, target and source to CreateOrderUnbinder, whose
 * constructor does every lookup at once. unbind later nulls the same sixteen fields. Both lists
 * must stay in step with the activity's @BindView fields, so adding or renaming a field means
 * changing the constructor and unbind together.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.AmountView;
import com.meldelix.roadbook.widget.CustomFontTextView;

public class ShopCreateOrderActivity$$ViewBinder<T extends ShopCreateOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CreateOrderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so unbind can reach it; target is non-null from construction until
   * the first unbind call.
   */
  protected static class CreateOrderUnbinder<T extends ShopCreateOrderActivity> implements Unbinder {
    protected T target;

    protected CreateOrderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup resolves the id in source and checks it against the given class. The quoted
      // string names the field in the exception the finder raises when the view is missing or has
      // another type, so a layout lacking any of these ids fails at bind time.
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      // The layout id tv_name fills the field mTvShopName, so the id and the field name differ
      // here.
      target.mTvShopName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvShopName'", TextView.class);
      target.mTvRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'mTvRoomTitle'", TextView.class);
      target.mTvRoomSubtitle = finder.findRequiredViewAsType(source, R.id.tv_room_subtitle, "field 'mTvRoomSubtitle'", TextView.class);
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
      target.mAvAdult = finder.findRequiredViewAsType(source, R.id.av_adult, "field 'mAvAdult'", AmountView.class);
      target.mAvChild = finder.findRequiredViewAsType(source, R.id.av_child, "field 'mAvChild'", AmountView.class);
      target.mAvRooms = finder.findRequiredViewAsType(source, R.id.av_rooms, "field 'mAvRooms'", AmountView.class);
      target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", CustomFontTextView.class);
      target.mEtContactName = finder.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtContactName'", EditText.class);
      target.mEtContactPhone = finder.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
      target.mTvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
      target.mTvLoad = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoad'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlBack = null;
      target.mToolbar = null;
      target.mTvTitle = null;
      target.mTvShopName = null;
      target.mTvRoomTitle = null;
      target.mTvRoomSubtitle = null;
      target.mTvTime = null;
      target.mAvAdult = null;
      target.mAvChild = null;
      target.mAvRooms = null;
      target.mTvMoney = null;
      target.mEtContactName = null;
      target.mEtContactPhone = null;
      target.mTvOrder = null;
      target.mLlLoad = null;
      target.mTvLoad = null;

      // Clearing target last is what makes the check above fire on a repeat call.
      this.target = null;
    }
  }
}
