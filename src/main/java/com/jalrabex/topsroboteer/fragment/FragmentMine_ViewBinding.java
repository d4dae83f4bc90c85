/*
 * Butter Knife binding for FragmentMine. The constructor finds each required view by id, assigns
 * it to the fragment's field and attaches debouncing listeners to linFaq, linAbout, linFeeback and
 * btnLoginOut that forward to onViewClicked. lin1 and lin2 are only looked up here, since the
 * fragment sets their listeners itself. References to the four clickable views are kept so unbind
 * can detach their listeners. unbind nulls the fragment fields and throws if called again.
 */
package com.jalrabex.topsroboteer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null marks the binding as already released.
   */
  private FragmentMine target;

  /**
   * Kept only so unbind can clear this view's listener. The three fields below serve the same
   * purpose for their views.
   */
  private View linFaqView;

  private View linAboutView;

  private View linFeebackView;

  private View btnLoginOutView;

  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so layout mismatches fail at bind time.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
    // The view is fetched once as a plain View to attach the listener, then cast for the field.
    // The description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.linFaq, "field 'linFaq' and method 'onViewClicked'");
    target.linFaq = Utils.castView(view, R.id.linFaq, "field 'linFaq'", LinearLayout.class);
    linFaqView = view;
    // Collapses rapid repeated taps and forwards each accepted tap to the shared onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAbout, "field 'linAbout' and method 'onViewClicked'");
    target.linAbout = Utils.castView(view, R.id.linAbout, "field 'linAbout'", LinearLayout.class);
    linAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linFeeback, "field 'linFeeback' and method 'onViewClicked'");
    target.linFeeback = Utils.castView(view, R.id.linFeeback, "field 'linFeeback'", LinearLayout.class);
    linFeebackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button is wired the same way as the rows, so it shares the debouncing and the
    // onViewClicked dispatch.
    view = Utils.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without listeners here, because FragmentMine.initData sets plain click listeners on
    // these two rows itself.
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentMine target = this.target;
    // Guards against a second unbind. The target is nulled before the fields are cleared, so this
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvUid = null;
    target.linFaq = null;
    target.linAbout = null;
    target.linFeeback = null;
    target.btnLoginOut = null;
    target.lin1 = null;
    target.lin2 = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment, so the
    // views no longer keep it reachable.
    linFaqView.setOnClickListener(null);
    linFaqView = null;
    linAboutView.setOnClickListener(null);
    linAboutView = null;
    linFeebackView.setOnClickListener(null);
    linFeebackView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
