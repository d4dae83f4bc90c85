/*
 * Binds SportListActivity's back button and RecyclerView fields to views found under a root view
 * and routes back-button taps to onViewClicked. unbind reverses this and can succeed only once.
 */
package com.jalrabex.topsroboteer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class SportListActivity_ViewBinding implements Unbinder {
  private SportListActivity target;

  private View view2131296458;

  public SportListActivity_ViewBinding(SportListActivity target) {
    // The one-argument constructor uses the activity's window decor view as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SportListActivity_ViewBinding(final SportListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description, when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.rec = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
