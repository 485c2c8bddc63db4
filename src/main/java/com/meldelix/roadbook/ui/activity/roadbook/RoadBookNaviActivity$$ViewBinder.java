/*
 * Binds 43 views of RoadBookNaviActivity to its fields and clears them again; unlike the image
 * screen's binder it attaches no listeners, so every click, check and seek handler must be set up
 * by the activity. Each lookup is required and typed: if an id is missing from the inflated
 * layout, or its view is not of the class passed in, binding fails with an error naming the field.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.widget.CircleCountDownView;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.DriveWayLinear;

/**
 * Holds no state; everything tied to one binding lives in Binding.
 */
public class RoadBookNaviActivity$$ViewBinder<T extends RoadBookNaviActivity> implements ViewBinder<T> {
    public RoadBookNaviActivity$$ViewBinder() {
    }

    /**
     * Each call returns a new Binding, so binding twice gives two independent Unbinders over the
     * same fields.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends RoadBookNaviActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled by unbind; null here marks the binding as already
         * cleared.
         */
        protected T target;

        /**
         * Lookups run in field order, and the first failure throws out of the constructor, leaving
         * the fields before it already assigned.
         */
        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            // These first four ids have _zoom counterparts that are bound further down into
            // separate fields.
            target.mIvRoad = finder.findRequiredViewAsType(source, R.id.iv_road, "field 'mIvRoad'", ImageView.class);
            // Requested as CustomFontTextView, so the layout must declare that class or a subclass
            // under tv_mile_next, not a plain TextView.
            target.mTvNextMile = finder.findRequiredViewAsType(source, R.id.tv_mile_next, "field 'mTvNextMile'", CustomFontTextView.class);
            target.mTvMeterTag = finder.findRequiredViewAsType(source, R.id.tv_meter_tag, "field 'mTvMeterTag'", TextView.class);
            target.mTvNextRoadName = finder.findRequiredViewAsType(source, R.id.tv_next_road_name, "field 'mTvNextRoadName'", TextView.class);
            target.mTvQuite = finder.findRequiredViewAsType(source, R.id.tv_quit_navi, "field 'mTvQuite'", TextView.class);
            // Only the container is bound, so its child views get no fields from this lookup.
            target.mRlNaviIntro = finder.findRequiredViewAsType(source, R.id.rl_navi_intro, "field 'mRlNaviIntro'", RelativeLayout.class);
            target.mTvMile = finder.findRequiredViewAsType(source, R.id.tv_mile, "field 'mTvMile'", CustomFontTextView.class);
            target.mTvPointCnt = finder.findRequiredViewAsType(source, R.id.tv_point_cnt, "field 'mTvPointCnt'", CustomFontTextView.class);
            target.mTvGoOnNavi = finder.findRequiredViewAsType(source, R.id.tv_go_on_navi, "field 'mTvGoOnNavi'", TextView.class);
            target.mTvMeterTag2 = finder.findRequiredViewAsType(source, R.id.tv_meter_tag_2, "field 'mTvMeterTag2'", TextView.class);
            target.mLlVoice = finder.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
            target.mIvVoice = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
            // The field has an Ll prefix but is requested as a RelativeLayout, so the view under
            // rl_park must be a RelativeLayout; the same holds for mLlPianHang.
            target.mLlPark = finder.findRequiredViewAsType(source, R.id.rl_park, "field 'mLlPark'", RelativeLayout.class);
            // Two CircleCountDownView fields come from distinct ids, count_down here and
            // count_down_ph below, so the two countdowns are separate views.
            target.mCountDown = finder.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", CircleCountDownView.class);
            target.mTvParkName = finder.findRequiredViewAsType(source, R.id.tv_park_name, "field 'mTvParkName'", TextView.class);
            target.mLlPianHang = finder.findRequiredViewAsType(source, R.id.rl_pian_hang, "field 'mLlPianHang'", RelativeLayout.class);
            target.mPHCountDown = finder.findRequiredViewAsType(source, R.id.count_down_ph, "field 'mPHCountDown'", CircleCountDownView.class);
            target.mTvSkip = finder.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
            // Only the reference to the AMapNaviView is stored; nothing in this binder forwards
            // lifecycle calls to it.
            target.mAMapNaviView = finder.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
            target.mRlNaviInfo = finder.findRequiredViewAsType(source, R.id.rl_navi_info, "field 'mRlNaviInfo'", RelativeLayout.class);
            // Starts the zoom set: a CardView container, then the views under tv_mile_next_zoom,
            // iv_road_zoom, tv_next_road_name_zoom and tv_meter_tag_zoom, which mirror the first
            // four ids, then a ZoomInIntersectionView.
            target.mLlZoom = finder.findRequiredViewAsType(source, R.id.ll_zoom, "field 'mLlZoom'", CardView.class);
            target.mTvNextZoom = finder.findRequiredViewAsType(source, R.id.tv_mile_next_zoom, "field 'mTvNextZoom'", CustomFontTextView.class);
            target.mIvRoadZoom = finder.findRequiredViewAsType(source, R.id.iv_road_zoom, "field 'mIvRoadZoom'", ImageView.class);
            target.mTvNextRoadZoom = finder.findRequiredViewAsType(source, R.id.tv_next_road_name_zoom, "field 'mTvNextRoadZoom'", TextView.class);
            target.mTvTagZoom = finder.findRequiredViewAsType(source, R.id.tv_meter_tag_zoom, "field 'mTvTagZoom'", TextView.class);
            target.mIvZoom = finder.findRequiredViewAsType(source, R.id.zoomView, "field 'mIvZoom'", ZoomInIntersectionView.class);
            // DriveWayLinear comes from the app's widget package; the view under drive_way_view
            // must be that class or a subclass.
            target.mDriveWayView = finder.findRequiredViewAsType(source, R.id.drive_way_view, "field 'mDriveWayView'", DriveWayLinear.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            // The CheckBox is bound with no change listener set here.
            target.mCbList = finder.findRequiredViewAsType(source, R.id.cb_list, "field 'mCbList'", CheckBox.class);
            target.mLlPointLayout = finder.findRequiredViewAsType(source, R.id.ll_point_layout, "field 'mLlPointLayout'", LinearLayout.class);
            target.mTvPointName = finder.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
            // The distance value and its unit are separate views, with the value requested as
            // CustomFontTextView.
            target.mTvToPointDist = finder.findRequiredViewAsType(source, R.id.tv_to_point_dist, "field 'mTvToPointDist'", CustomFontTextView.class);
            target.mTvDistUnit = finder.findRequiredViewAsType(source, R.id.tv_dist_unit, "field 'mTvDistUnit'", TextView.class);
            target.mLlParkLayout = finder.findRequiredViewAsType(source, R.id.ll_park_layout, "field 'mLlParkLayout'", LinearLayout.class);
            // The field name and the id differ here (mTvLocationInfo for tv_location); the string
            // argument names the field, not the id, in any error.
            target.mTvLocationInfo = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocationInfo'", TextView.class);
            target.mLlGps = finder.findRequiredViewAsType(source, R.id.ll_gps, "field 'mLlGps'", LinearLayout.class);
            target.mLlVoiceLayout = finder.findRequiredViewAsType(source, R.id.ll_voice_layout, "field 'mLlVoiceLayout'", LinearLayout.class);
            // The SeekBar is bound without a change listener here.
            target.mSbVoice = finder.findRequiredViewAsType(source, R.id.sb_voice, "field 'mSbVoice'", SeekBar.class);
            target.mTvRemainDistance = finder.findRequiredViewAsType(source, R.id.tv_remain_distance, "field 'mTvRemainDistance'", TextView.class);
            // Despite the Iv prefix, fl_close is requested as a FrameLayout, so the field must be
            // typed to accept one.
            target.mIvClose = finder.findRequiredViewAsType(source, R.id.fl_close, "field 'mIvClose'", FrameLayout.class);
            target.mTvOpenVoice = finder.findRequiredViewAsType(source, R.id.tv_open_navi_voice, "field 'mTvOpenVoice'", TextView.class);
            target.mTvCloseVoice = finder.findRequiredViewAsType(source, R.id.tv_close_navi_voice, "field 'mTvCloseVoice'", TextView.class);
            // Last lookup; the target holds a complete set of fields only if this one succeeds.
            target.mFlClosePark = finder.findRequiredViewAsType(source, R.id.fl_close_park, "field 'mFlClosePark'", FrameLayout.class);
        }

        /**
         * Clears all 43 fields and then the target, so a second call finds target null and throws.
         */
        public void unbind() {
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulling lets the views be collected with the layout while the activity object is
                // kept; code that touches these fields after unbind gets a NullPointerException.
                target.mIvRoad = null;
                target.mTvNextMile = null;
                target.mTvMeterTag = null;
                target.mTvNextRoadName = null;
                target.mTvQuite = null;
                target.mRlNaviIntro = null;
                target.mTvMile = null;
                target.mTvPointCnt = null;
                target.mTvGoOnNavi = null;
                target.mTvMeterTag2 = null;
                target.mLlVoice = null;
                target.mIvVoice = null;
                target.mLlPark = null;
                target.mCountDown = null;
                target.mTvParkName = null;
                target.mLlPianHang = null;
                target.mPHCountDown = null;
                target.mTvSkip = null;
                // The AMapNaviView reference is dropped like the others, and no cleanup of the
                // view itself happens here.
                target.mAMapNaviView = null;
                target.mRlNaviInfo = null;
                target.mLlZoom = null;
                target.mTvNextZoom = null;
                target.mIvRoadZoom = null;
                target.mTvNextRoadZoom = null;
                target.mTvTagZoom = null;
                target.mIvZoom = null;
                target.mDriveWayView = null;
                target.mRecyclerView = null;
                target.mCbList = null;
                target.mLlPointLayout = null;
                target.mTvPointName = null;
                target.mTvToPointDist = null;
                target.mTvDistUnit = null;
                target.mLlParkLayout = null;
                target.mTvLocationInfo = null;
                target.mLlGps = null;
                target.mLlVoiceLayout = null;
                target.mSbVoice = null;
                target.mTvRemainDistance = null;
                target.mIvClose = null;
                target.mTvOpenVoice = null;
                target.mTvCloseVoice = null;
                target.mFlClosePark = null;
                this.target = null;
            }
        }
    }
}
