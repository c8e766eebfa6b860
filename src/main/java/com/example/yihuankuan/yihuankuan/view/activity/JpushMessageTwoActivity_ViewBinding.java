/*
 * Connects JpushMessageTwoActivity's annotated fields and click handler to views inside a given
 * root view. The constructor looks up every id, casts each view to its field's declared type, and
 * attaches a listener to the three clickable ids that forwards to onViewClicked. It keeps those
 * three views so unbind can detach their listeners. unbind nulls every field and listener, and a
 * second call fails.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class JpushMessageTwoActivity_ViewBinding<T extends JpushMessageTwoActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View llFanhuiView;

  private View llLoginOutView;

  private View llLoginOut1View;

  @UiThread
  public JpushMessageTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one tap
    // does not start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are looked up and cast in one step and are not kept here.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'llLoginOut' and method 'onViewClicked'");
    target.llLoginOut = Utils.castView(view, R.id.ll_login_out, "field 'llLoginOut'", TextView.class);
    llLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reShiming1 = Utils.findRequiredViewAsType(source, R.id.re_shiming1, "field 'reShiming1'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.textview1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textview1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out1, "field 'llLoginOut1' and method 'onViewClicked'");
    target.llLoginOut1 = Utils.castView(view, R.id.ll_login_out1, "field 'llLoginOut1'", TextView.class);
    llLoginOut1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reShiming2 = Utils.findRequiredViewAsType(source, R.id.re_shiming2, "field 'reShiming2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.image = null;
    target.textview = null;
    target.llLoginOut = null;
    target.reShiming1 = null;
    target.image1 = null;
    target.textview1 = null;
    target.textview2 = null;
    target.llLoginOut1 = null;
    target.reShiming2 = null;

    // Detaching the listeners drops their references to the activity, which could otherwise
    // outlive the screen through the views.
    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;
    llLoginOutView.setOnClickListener(null);
    llLoginOutView = null;
    llLoginOut1View.setOnClickListener(null);
    llLoginOut1View = null;

    // Cleared last, so a later unbind hits the IllegalStateException above.
    this.target = null;
  }
}
