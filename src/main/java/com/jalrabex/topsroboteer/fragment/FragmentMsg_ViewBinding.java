/*
 * Binds the message fragment's views from a source view into its fields and routes clicks on the
 * clear label to onViewClicked through a debouncing listener. unbind reverses this and may run
 * only once.
 */
package com.jalrabex.topsroboteer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class FragmentMsg_ViewBinding implements Unbinder {
  private FragmentMsg target;

  /**
   * Holds the clear label so that unbind can detach its click listener after the fragment's fields
   * are set to null.
   */
  private View view7f090179;

  public FragmentMsg_ViewBinding(final FragmentMsg target, View source) {
    this.target = target;

    View view;
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tvMsgNum, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMsg target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNum = null;
    target.tvClear = null;
    target.edSearch = null;
    target.rec = null;

    view7f090179.setOnClickListener(null);
    view7f090179 = null;
  }
}
