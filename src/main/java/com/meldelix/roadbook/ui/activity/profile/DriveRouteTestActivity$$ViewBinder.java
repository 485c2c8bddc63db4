/*
 * Attaches the map view from the inflated layout to DriveRouteTestActivity. bind creates a holder
 * whose constructor looks up R.id.map_view and stores it in the activity's mapView field. unbind
 * later drops the holder's link to the activity.
 */
package com.meldelix.roadbook.ui.activity.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.meldelix.roadbook.R;

public class DriveRouteTestActivity$$ViewBinder<T extends DriveRouteTestActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DriveRouteViewHolder<>(target, finder, source);
  }

  protected static class DriveRouteViewHolder<T extends DriveRouteTestActivity> implements Unbinder {
    protected T target;

    protected DriveRouteViewHolder(final T target, Finder finder, Object source) {
      this.target = target;
      // The lookup is required, so a layout without this id fails here with an error that names
      // field 'mapView'.
      target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
