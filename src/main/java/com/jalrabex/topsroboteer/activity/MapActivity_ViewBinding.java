/*
 * Connects MapActivity's views for ButterKnife. The constructor finds 14 views by id in source,
 * stores them in the activity's fields, and gives six of them a DebouncingOnClickListener that
 * calls the activity's onViewClicked. Those six views are also held here, so unbind can detach
 * their listeners after clearing the activity's fields. unbind may run only once; a second call
 * throws.
 */
package com.jalrabex.topsroboteer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private MapActivity target;

  /**
   * The six clickable views are kept so unbind can remove their listeners without going through
   * the activity's fields.
   */
  private View imageXlView;
  private View imageEndView;
  private View imageJdlbView;
  private View imageJdlxView;
  private View imageXyyzView;
  private View imageWsjView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // The one-argument form searches the activity's whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or the view is
    // of another type, so a layout mismatch fails at bind time.
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", LinearLayout.class);
    // The view is found as a plain View first and then cast, so one lookup fills the field and
    // also gets the click listener.
    view = Utils.findRequiredView(source, R.id.imageXl, "field 'imageXl' and method 'onViewClicked'");
    target.imageXl = Utils.castView(view, R.id.imageXl, "field 'imageXl'", ImageView.class);
    imageXlView = view;
    // All six listeners forward the tapped view to the same onViewClicked; the debounce drops
    // clicks that arrive before its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageEnd, "field 'imageEnd' and method 'onViewClicked'");
    target.imageEnd = Utils.castView(view, R.id.imageEnd, "field 'imageEnd'", ImageView.class);
    imageEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageJdlb, "field 'imageJdlb' and method 'onViewClicked'");
    target.imageJdlb = Utils.castView(view, R.id.imageJdlb, "field 'imageJdlb'", ImageView.class);
    imageJdlbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageJdlx, "field 'imageJdlx' and method 'onViewClicked'");
    target.imageJdlx = Utils.castView(view, R.id.imageJdlx, "field 'imageJdlx'", ImageView.class);
    imageJdlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageXyyz, "field 'imageXyyz' and method 'onViewClicked'");
    target.imageXyyz = Utils.castView(view, R.id.imageXyyz, "field 'imageXyyz'", ImageView.class);
    imageXyyzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageWsj, "field 'imageWsj' and method 'onViewClicked'");
    target.imageWsj = Utils.castView(view, R.id.imageWsj, "field 'imageWsj'", ImageView.class);
    imageWsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last seven views are only stored; no click handler is attached to them here.
    target.linManu = Utils.findRequiredViewAsType(source, R.id.linManu, "field 'linManu'", LinearLayout.class);
    target.imageMai = Utils.findRequiredViewAsType(source, R.id.imageMai, "field 'imageMai'", ImageView.class);
    target.imageFa = Utils.findRequiredViewAsType(source, R.id.imageFa, "field 'imageFa'", ImageView.class);
    target.tvYy = Utils.findRequiredViewAsType(source, R.id.tvYy, "field 'tvYy'", TextView.class);
    target.tvDh = Utils.findRequiredViewAsType(source, R.id.tvDh, "field 'tvDh'", TextView.class);
    target.iamgeDw = Utils.findRequiredViewAsType(source, R.id.iamgeDw, "field 'iamgeDw'", ImageView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null.
    target.mapContainer = null;
    target.imageXl = null;
    target.imageEnd = null;
    target.imageJdlb = null;
    target.imageJdlx = null;
    target.imageXyyz = null;
    target.imageWsj = null;
    target.linManu = null;
    target.imageMai = null;
    target.imageFa = null;
    target.tvYy = null;
    target.tvDh = null;
    target.iamgeDw = null;
    target.imageBack = null;

    // Listeners are removed and the references dropped, so neither the views nor this binding keep
    // a path back to the activity.
    imageXlView.setOnClickListener(null);
    imageXlView = null;
    imageEndView.setOnClickListener(null);
    imageEndView = null;
    imageJdlbView.setOnClickListener(null);
    imageJdlbView = null;
    imageJdlxView.setOnClickListener(null);
    imageJdlxView = null;
    imageXyyzView.setOnClickListener(null);
    imageXyyzView = null;
    imageWsjView.setOnClickListener(null);
    imageWsjView = null;
  }
}
