/*
 * Connects LoginActivity's views and click handling for ButterKnife. The constructor looks up 14
 * views by id in source, stores each one in the activity's fields, and gives the seven clickable
 * ones a DebouncingOnClickListener that calls onViewClicked. Those seven views are also held here,
 * so unbind can detach their listeners after clearing the activity's fields. unbind may run only
 * once; a second call throws.
 */
package com.jalrabex.topsroboteer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove each clickable view's listener, even after the activity's own
   * fields have been cleared.
   */
  private View btnSendView;
  private View btnLoginView;
  private View imageWxView;
  private View imageQqView;
  private View tvXyView;
  private View tvYoukeView;
  private View tvBjView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so the whole window is searched and the views must
    // already be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is absent or the view has
    // another type, so a layout mismatch fails at bind time rather than as a later null.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    // A clickable view is found as a plain View and then cast, so one lookup fills both the field
    // and the listener; the description names the method so a failure reports both uses.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debounce drops any click that arrives before its posted re-enable has run on the main
    // thread, so rapid taps do not start two requests; every clickable view forwards to the same
    // onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linCode = Utils.findRequiredViewAsType(source, R.id.linCode, "field 'linCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageWx, "field 'imageWx' and method 'onViewClicked'");
    target.imageWx = Utils.castView(view, R.id.imageWx, "field 'imageWx'", ImageView.class);
    imageWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageQq, "field 'imageQq' and method 'onViewClicked'");
    target.imageQq = Utils.castView(view, R.id.imageQq, "field 'imageQq'", ImageView.class);
    imageQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXy, "field 'tvXy' and method 'onViewClicked'");
    target.tvXy = Utils.castView(view, R.id.tvXy, "field 'tvXy'", TextView.class);
    tvXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYouke, "field 'tvYouke' and method 'onViewClicked'");
    target.tvYouke = Utils.castView(view, R.id.tvYouke, "field 'tvYouke'", TextView.class);
    tvYoukeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBj, "field 'tvBj' and method 'onViewClicked'");
    target.tvBj = Utils.castView(view, R.id.tvBj, "field 'tvBj'", TextView.class);
    tvBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no click binding here; LoginActivity attaches listeners to tvLogin1 and
    // tvLogin2 itself in initView.
    target.tvLogin2 = Utils.findRequiredViewAsType(source, R.id.tvLogin2, "field 'tvLogin2'", TextView.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
    target.tvLogin1 = Utils.findRequiredViewAsType(source, R.id.tvLogin1, "field 'tvLogin1'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null.
    target.edPhone = null;
    target.edCode = null;
    target.btnSend = null;
    target.linCode = null;
    target.btnLogin = null;
    target.imageWx = null;
    target.imageQq = null;
    target.tvXy = null;
    target.tvYouke = null;
    target.tvBj = null;
    target.tvLogin2 = null;
    target.lin2 = null;
    target.tvLogin1 = null;
    target.lin1 = null;

    // Each listener is removed so the view no longer reaches back to the activity through it, then
    // the reference is dropped.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imageWxView.setOnClickListener(null);
    imageWxView = null;
    imageQqView.setOnClickListener(null);
    imageQqView = null;
    tvXyView.setOnClickListener(null);
    tvXyView = null;
    tvYoukeView.setOnClickListener(null);
    tvYoukeView = null;
    tvBjView.setOnClickListener(null);
    tvBjView = null;
  }
}
