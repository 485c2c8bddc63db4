/*
 * Binds the nineteen annotated views of ShopOrderDetailActivity through ButterKnife, and clears
 * them again. bind delegates to OrderDetailUnbinder, whose constructor looks up every view at once
 * and assigns it to the target's field. unbind nulls the same fields. Both lists have to match the
 * activity's @BindView fields, so a field added there needs a lookup here and a null assignment in
 * unbind.
 */
package com.meldelix.roadbook.ui.activity.shop;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CustomFontTextView;

public class ShopOrderDetailActivity$$ViewBinder<T extends ShopOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderDetailUnbinder<>(target, finder, source);
  }

  /**
   * target stays set from construction until unbind, and that reference is the only state the
   * unbinder keeps.
   */
  protected static class OrderDetailUnbinder<T extends ShopOrderDetailActivity> implements Unbinder {
    protected T target;

    protected OrderDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. A missing id, or a view that is not an instance of the given
      // class, makes the finder throw with the quoted field name.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mFlBack = finder.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
      target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvRoomTitle = finder.findRequiredViewAsType(source, R.id.tv_room_title, "field 'mTvRoomTitle'", TextView.class);
      target.mTvRoomSubTitle = finder.findRequiredViewAsType(source, R.id.tv_room_subtitle, "field 'mTvRoomSubTitle'", TextView.class);
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
      target.mRlHotel = finder.findRequiredViewAsType(source, R.id.rl_hotel, "field 'mRlHotel'", RelativeLayout.class);
      target.mIvHotel = finder.findRequiredViewAsType(source, R.id.iv_hotel, "field 'mIvHotel'", ImageView.class);
      target.mTvHotelName = finder.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
      target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
      target.mTvPeopleNum = finder.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
      target.mTvRoomNum = finder.findRequiredViewAsType(source, R.id.tv_room_num, "field 'mTvRoomNum'", TextView.class);
      // The et_contact_name and et_contact_phone ids are bound as plain TextView here. An EditText
      // in the layout passes this check because EditText extends TextView.
      target.mTvContaceName = finder.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mTvContaceName'", TextView.class);
      target.mTvContactPhone = finder.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mTvContactPhone'", TextView.class);
      target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", CustomFontTextView.class);
      target.mTvOrderTime = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
      // The id tv_cancel_order fills the field mTvCancel.
      target.mTvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancel'", TextView.class);
      target.mTvCall = finder.findRequiredViewAsType(source, R.id.tv_call, "field 'mTvCall'", TextView.class);
      target.mLlLoad = finder.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which throws because target was cleared at the end of the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mFlBack = null;
      target.mTvTitle = null;
      target.mTvRoomTitle = null;
      target.mTvRoomSubTitle = null;
      target.mTvTime = null;
      target.mRlHotel = null;
      target.mIvHotel = null;
      target.mTvHotelName = null;
      target.mTvAddress = null;
      target.mTvPeopleNum = null;
      target.mTvRoomNum = null;
      target.mTvContaceName = null;
      target.mTvContactPhone = null;
      target.mTvMoney = null;
      target.mTvOrderTime = null;
      target.mTvCancel = null;
      target.mTvCall = null;
      target.mLlLoad = null;

      this.target = null;
    }
  }
}
