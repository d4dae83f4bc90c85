/*
 * Butter Knife binding for FragmentHome. The constructor looks up each required view in source by
 * id and stores it in the fragment's matching field. It also wires the linAdress, linJuli and
 * linRedu rows to the fragment's onViewClicked through debouncing click listeners, and keeps its
 * own references to those three views so unbind can detach them later. The fragment fields are
 * assigned directly, so they must be reachable from this package. unbind clears the fields and
 * listeners, and calling it a second time throws.
 */
package com.jalrabex.topsroboteer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrabex.topsroboteer.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null marks the binding as already released.
   */
  private FragmentHome target;

  /**
   * These clickable views are kept only so unbind can remove their listeners once the fragment
   * fields are nulled.
   */
  private View linAdressView;
  private View linJuliView;
  private View linReduView;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout change that drops or retypes a view fails here, at bind time.
    target.imageCityBg = Utils.findRequiredViewAsType(source, R.id.imageCityBg, "field 'imageCityBg'", ImageView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
    // The view is fetched once as a plain View to attach the listener, then cast for the field.
    // The description string names both uses so error messages can point to either one.
    view = Utils.findRequiredView(source, R.id.linAdress, "field 'linAdress' and method 'onViewClicked'");
    target.linAdress = Utils.castView(view, R.id.linAdress, "field 'linAdress'", LinearLayout.class);
    linAdressView = view;
    // Debounced listener that collapses rapid repeated taps. Each accepted tap goes to the shared
    // onViewClicked, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSport = Utils.findRequiredViewAsType(source, R.id.edSport, "field 'edSport'", EditText.class);
    target.imageWeather = Utils.findRequiredViewAsType(source, R.id.imageWeather, "field 'imageWeather'", ImageView.class);
    target.tvDuNum = Utils.findRequiredViewAsType(source, R.id.tvDuNum, "field 'tvDuNum'", TextView.class);
    target.tvBiqian = Utils.findRequiredViewAsType(source, R.id.tvBiqian, "field 'tvBiqian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linJuli, "field 'linJuli' and method 'onViewClicked'");
    target.linJuli = Utils.castView(view, R.id.linJuli, "field 'linJuli'", LinearLayout.class);
    linJuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linRedu, "field 'linRedu' and method 'onViewClicked'");
    target.linRedu = Utils.castView(view, R.id.linRedu, "field 'linRedu'", LinearLayout.class);
    linReduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is bound without a listener, so nothing needs detaching for it in unbind.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // Guards against a second unbind. The field is nulled before the clearing starts, so this
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCityBg = null;
    target.tvAdress = null;
    target.linAdress = null;
    target.edSport = null;
    target.imageWeather = null;
    target.tvDuNum = null;
    target.tvBiqian = null;
    target.linJuli = null;
    target.linRedu = null;
    target.rec = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so these
    // views no longer keep it reachable.
    linAdressView.setOnClickListener(null);
    linAdressView = null;
    linJuliView.setOnClickListener(null);
    linJuliView = null;
    linReduView.setOnClickListener(null);
    linReduView = null;
  }
}
