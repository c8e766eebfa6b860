/*
 * Connects JieChuActivity's annotated fields to views found under source and sends clicks on the
 * back and unbind views to onViewClicked. The constructor has to finish before the activity
 * touches any bound field. unbind reverses the work once by clearing the fields and listeners, and
 * a second call throws.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class JieChuActivity_ViewBinding<T extends JieChuActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is what the repeat-unbind
   * check tests.
   */
  protected T target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131296590;

  /**
   * Holds the unbind button so unbind can remove its click listener.
   */
  private View view2131296591;

  @UiThread
  public JieChuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class and throws with the field name on a
    // mismatch.
    target.sipleIv = Utils.findRequiredViewAsType(source, R.id.siple_iv, "field 'sipleIv'", ImageView.class);
    target.sipleTv1 = Utils.findRequiredViewAsType(source, R.id.siple_tv1, "field 'sipleTv1'", TextView.class);
    target.sipleTv2 = Utils.findRequiredViewAsType(source, R.id.siple_tv2, "field 'sipleTv2'", TextView.class);
    target.sipleTv3 = Utils.findRequiredViewAsType(source, R.id.siple_tv3, "field 'sipleTv3'", TextView.class);
    target.simpleAdapter = Utils.findRequiredViewAsType(source, R.id.simple_adapter, "field 'simpleAdapter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'llLoginOut' and method 'onViewClicked'");
    target.llLoginOut = Utils.castView(view, R.id.ll_login_out, "field 'llLoginOut'", TextView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of clearing a released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.sipleIv = null;
    target.sipleTv1 = null;
    target.sipleTv2 = null;
    target.sipleTv3 = null;
    target.simpleAdapter = null;
    target.llLoginOut = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;

    this.target = null;
  }
}
