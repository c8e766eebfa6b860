/*
 * Binds PromoteVIPActivity's annotated fields to views found by id in source, and routes clicks on
 * ll_fanhui, bt_zhifu_one, bt_zhifu_two and image_code to target.onViewClicked. The constructor
 * does every lookup at once, so the activity's layout must already be set when it runs. unbind
 * reverses the work by nulling the fields and detaching the listeners, and it can run only once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class PromoteVIPActivity_ViewBinding<T extends PromoteVIPActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these four fields keeps a clickable view, so that unbind can remove its listener
   * without another lookup.
   */
  private View view2131296590;

  private View view2131296324;

  private View view2131296325;

  private View view2131296509;

  @UiThread
  public PromoteVIPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message built from this description if the id is missing from
    // the inflated layout.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on bt_zhifu_two does not post the activation code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_zhifu_one, "field 'btZhifuOne' and method 'onViewClicked'");
    target.btZhifuOne = Utils.castView(view, R.id.bt_zhifu_one, "field 'btZhifuOne'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jihuoma = Utils.findRequiredViewAsType(source, R.id.jihuoma, "field 'jihuoma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_zhifu_two, "field 'btZhifuTwo' and method 'onViewClicked'");
    target.btZhifuTwo = Utils.castView(view, R.id.bt_zhifu_two, "field 'btZhifuTwo'", Button.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear_one = Utils.findRequiredViewAsType(source, R.id.linear_one, "field 'linear_one'", LinearLayout.class);
    target.linear_two = Utils.findRequiredViewAsType(source, R.id.linear_two, "field 'linear_two'", LinearLayout.class);
    // image_code gets a listener but no field, so its description names only the method.
    view = Utils.findRequiredView(source, R.id.image_code, "method 'onViewClicked'");
    view2131296509 = view;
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
    // A second call throws, because this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llFanhui = null;
    target.name = null;
    target.money = null;
    target.btZhifuOne = null;
    target.jihuoma = null;
    target.btZhifuTwo = null;
    target.linear_one = null;
    target.linear_two = null;

    // Removing the listeners lets the views drop their references to the activity, after which the
    // cached views are released too.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;

    this.target = null;
  }
}
