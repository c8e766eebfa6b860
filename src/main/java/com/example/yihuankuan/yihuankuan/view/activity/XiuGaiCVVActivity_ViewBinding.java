/*
 * Binds XiuGaiCVVActivity's layout: the constructor finds five views by id under the source view
 * and assigns them to the activity's fields, and the ll_fanhui row and bt_post_tixian button get a
 * debounced listener that forwards each click to onViewClicked. unbind reverses all of this
 * exactly once.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class XiuGaiCVVActivity_ViewBinding<T extends XiuGaiCVVActivity> implements Unbinder {
  // Null after unbind, which marks the bindings as cleared.
  protected T target;

  // Retained here because unbind nulls the target's fields before removing listeners, so these are
  // the only references left for that step.
  private View llFanhuiView;

  private View btPostTixianView;

  // Main-thread only; findRequiredView and findRequiredViewAsType throw if an id is missing or has
  // the wrong type, naming the field in the message.
  @UiThread
  public XiuGaiCVVActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
    // The listener captures target, keeping the activity reachable from the view until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhangdanri = Utils.findRequiredViewAsType(source, R.id.tv_zhangdanri, "field 'tvZhangdanri'", EditText.class);
    target.tvHuankuanri = Utils.findRequiredViewAsType(source, R.id.tv_huankuanri, "field 'tvHuankuanri'", EditText.class);
    target.tvYouxianqi = Utils.findRequiredViewAsType(source, R.id.tv_youxianqi, "field 'tvYouxianqi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_post_tixian, "field 'btPostTixian' and method 'onViewClicked'");
    target.btPostTixian = Utils.castView(view, R.id.bt_post_tixian, "field 'btPostTixian'", Button.class);
    btPostTixianView = view;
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
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvZhangdanri = null;
    target.tvHuankuanri = null;
    target.tvYouxianqi = null;
    target.btPostTixian = null;

    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;
    btPostTixianView.setOnClickListener(null);
    btPostTixianView = null;

    // Cleared last, so a half-finished unbind is never reported as complete.
    this.target = null;
  }
}
