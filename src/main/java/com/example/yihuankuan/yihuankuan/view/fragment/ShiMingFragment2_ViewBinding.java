/*
 * Connects ShiMingFragment2's view fields and click handling to an inflated layout. The
 * constructor finds each of six views by id, casts it into the matching field of target, and
 * routes its clicks through a DebouncingOnClickListener to onViewClicked. unbind undoes all of
 * this and may run only once.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;

public class ShiMingFragment2_ViewBinding<T extends ShiMingFragment2> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners set on these views.
   */
  private View et1Click;
  private View llZhichiClick;
  private View et2Click;
  private View et3Click;
  private View buttonClick;
  private View iv1Click;

  @UiThread
  public ShiMingFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so the layout must
    // contain all six ids.
    view = Utils.findRequiredView(source, R.id.et1, "field 'et1' and method 'onViewClicked'");
    target.et1 = Utils.castView(view, R.id.et1, "field 'et1'", SpaceEditText.class);
    et1Click = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichi, "field 'llZhichi' and method 'onViewClicked'");
    target.llZhichi = Utils.castView(view, R.id.ll_zhichi, "field 'llZhichi'", LinearLayout.class);
    llZhichiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et2, "field 'et2' and method 'onViewClicked'");
    target.et2 = Utils.castView(view, R.id.et2, "field 'et2'", EditText.class);
    et2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et3, "field 'et3' and method 'onViewClicked'");
    target.et3 = Utils.castView(view, R.id.et3, "field 'et3'", EditText.class);
    et3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T t = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.et1 = null;
    t.llZhichi = null;
    t.et2 = null;
    t.et3 = null;
    t.button = null;
    t.iv1 = null;

    // Detaching the listeners means the views no longer hold references to target.
    et1Click.setOnClickListener(null);
    et1Click = null;
    llZhichiClick.setOnClickListener(null);
    llZhichiClick = null;
    et2Click.setOnClickListener(null);
    et2Click = null;
    et3Click.setOnClickListener(null);
    et3Click = null;
    buttonClick.setOnClickListener(null);
    buttonClick = null;
    iv1Click.setOnClickListener(null);
    iv1Click = null;

    this.target = null;
  }
}
