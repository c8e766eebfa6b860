/*
 * Connects WeChatAndAlipayActivity's layout to its fields and click handling. The constructor
 * finds seven views by id under the given source view, assigns them to the activity's fields, and
 * gives four of them (ll_fanhui, ll_we_chat, ll_alipay and bt_zhifu_one) a debounced listener that
 * forwards each click to the activity's onViewClicked. unbind undoes this exactly once, clearing
 * fields and listeners.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class WeChatAndAlipayActivity_ViewBinding<T extends WeChatAndAlipayActivity> implements Unbinder {
  // Activity whose fields are filled; becomes null after unbind, which is how a second unbind is
  // detected.
  protected T target;

  // Kept separately from the target's field because unbind nulls the target's fields before it
  // detaches listeners, so these references are what let it reach the views.
  private View llFanhuiView;

  private View llWeChatView;

  private View llAlipayView;

  private View btZhifuOneView;

  // Must run on the main thread. findRequiredView throws if an id is absent from the layout, and
  // the description string is used in that error message; castView throws if the view has another
  // type.
  @UiThread
  public WeChatAndAlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
    // The anonymous listener captures target, so the view holds the activity until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.boxOne = Utils.findRequiredViewAsType(source, R.id.box_one, "field 'boxOne'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "field 'llWeChat' and method 'onViewClicked'");
    target.llWeChat = Utils.castView(view, R.id.ll_we_chat, "field 'llWeChat'", LinearLayout.class);
    llWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.boxTwo = Utils.findRequiredViewAsType(source, R.id.box_two, "field 'boxTwo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhifu_one, "field 'btZhifuOne' and method 'onViewClicked'");
    target.btZhifuOne = Utils.castView(view, R.id.bt_zhifu_one, "field 'btZhifuOne'", Button.class);
    btZhifuOneView = view;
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
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvMoney = null;
    target.boxOne = null;
    target.llWeChat = null;
    target.boxTwo = null;
    target.llAlipay = null;
    target.btZhifuOne = null;

    // Detaching listeners drops the views' references to the activity held through the anonymous
    // listeners.
    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;
    llWeChatView.setOnClickListener(null);
    llWeChatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    btZhifuOneView.setOnClickListener(null);
    btZhifuOneView = null;

    // Cleared last so that the null check above only trips after a full, completed unbind.
    this.target = null;
  }
}
