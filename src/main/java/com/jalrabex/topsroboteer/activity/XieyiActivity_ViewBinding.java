/*
 * Binds XieyiActivity's back button and its TextView fields tv and tv1 to views found by id under
 * a root view, and routes back-button taps to onViewClicked. unbind clears the fields and the
 * listener.
 */
package com.jalrabex.topsroboteer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class XieyiActivity_ViewBinding implements Unbinder {
  private XieyiActivity target;

  /**
   * Holds the back button so that unbind can remove its listener, because that listener captures
   * the activity and would otherwise keep it reachable.
   */
  private View view2131296458;

  public XieyiActivity_ViewBinding(XieyiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieyiActivity_ViewBinding(final XieyiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType both finds and casts the view, and it fails if the view is missing or
    // is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    XieyiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tv = null;
    target.tv1 = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
