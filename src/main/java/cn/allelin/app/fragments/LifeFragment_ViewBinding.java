/*
 * Connects LifeFragment's annotated fields to views in its layout and routes clicks on six views
 * to onViewClicked. The constructor looks each view up by id and casts it to the field's type, and
 * the lookup messages name the field or method that needs it. Each clickable view is also kept in
 * its own view field so that unbind can detach the listener. unbind clears target first, so a
 * second call throws IllegalStateException, then sets to null every field and listener the
 * constructor set.
 */
package cn.allelin.app.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allelin.app.R;
import cn.allelin.app.utils.DrawableCenterTextView;
import cn.allelin.app.widget.indicator.MagicIndicator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private LifeFragment target;

  /**
   * Each of these holds one clickable view, only so unbind can remove the listener attached to it.
   */
  private View view2131231191;

  private View view2131231189;

  private View view2131231190;

  private View view2131231187;

  private View view2131231455;

  private View view2131231395;

  @UiThread
  public LifeFragment_ViewBinding(final LifeFragment target, View source) {
    this.target = target;

    // mtBar and mtList take no clicks, so they are only found and cast.
    target.mtBar = Utils.findRequiredViewAsType(source, R.id.mtBar, "field 'mtBar'", MagicIndicator.class);
    target.mtList = Utils.findRequiredViewAsType(source, R.id.mt_list, "field 'mtList'", GridView.class);
    View view;
    // Views that are both a field and a click source are fetched once as a View, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mt_yh, "field 'mtYh' and method 'onViewClicked'");
    target.mtYh = Utils.castView(view, R.id.mt_yh, "field 'mtYh'", DrawableCenterTextView.class);
    view2131231191 = view;
    // DebouncingOnClickListener skips a click that arrives right after another, then passes the
    // clicked view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt_lwzj, "field 'mtLwzj' and method 'onViewClicked'");
    target.mtLwzj = Utils.castView(view, R.id.mt_lwzj, "field 'mtLwzj'", DrawableCenterTextView.class);
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt_xl, "field 'mtXl' and method 'onViewClicked'");
    target.mtXl = Utils.castView(view, R.id.mt_xl, "field 'mtXl'", DrawableCenterTextView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mt_jg, "field 'mtJg' and method 'onViewClicked'");
    target.mtJg = Utils.castView(view, R.id.mt_jg, "field 'mtJg'", DrawableCenterTextView.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'tvCityName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_title and top_msg have no field in the fragment, only a click binding.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_msg, "method 'onViewClicked'");
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFragment target = this.target;
    // A second unbind is rejected because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment drop its view references when the bindings end.
    target.mtBar = null;
    target.mtList = null;
    target.mtYh = null;
    target.mtLwzj = null;
    target.mtXl = null;
    target.mtJg = null;
    target.tvCityName = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
  }
}
