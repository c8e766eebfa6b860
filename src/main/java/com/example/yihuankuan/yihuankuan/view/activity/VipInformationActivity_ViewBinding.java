/*
 * Connects VipInformationActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * It also gives the back row and the pay button listeners that forward to onViewClicked. unbind
 * reverses all of this by nulling every field, removing both listeners and dropping the target, so
 * it may run only once per binding.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class VipInformationActivity_ViewBinding<T extends VipInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener even after the target's field has been nulled.
   */
  private View llFanhuiView;

  private View money4View;

  @UiThread
  public VipInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    llFanhuiView = view;
    // The anonymous listener captures target and filters out rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money4, "field 'money4' and method 'onViewClicked'");
    target.money4 = Utils.castView(view, R.id.money4, "field 'money4'", Button.class);
    money4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step. money3 has no annotation, so it
    // is never assigned here.
    target.huiyuanShoukuan = Utils.findRequiredViewAsType(source, R.id.huiyuan_shoukuan, "field 'huiyuanShoukuan'", TextView.class);
    target.huiyuanHuankuan = Utils.findRequiredViewAsType(source, R.id.huiyuan_huankuan, "field 'huiyuanHuankuan'", TextView.class);
    target.dailiShoukuan = Utils.findRequiredViewAsType(source, R.id.daili_shoukuan, "field 'dailiShoukuan'", TextView.class);
    target.dailiHuankuan = Utils.findRequiredViewAsType(source, R.id.daili_huankuan, "field 'dailiHuankuan'", TextView.class);
    target.jiesheng = Utils.findRequiredViewAsType(source, R.id.jiesheng, "field 'jiesheng'", TextView.class);
    target.zhitui = Utils.findRequiredViewAsType(source, R.id.zhitui, "field 'zhitui'", TextView.class);
    target.jiantui = Utils.findRequiredViewAsType(source, R.id.jiantui, "field 'jiantui'", TextView.class);
    target.zhituixiaji = Utils.findRequiredViewAsType(source, R.id.zhituixiaji, "field 'zhituixiaji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails here
    // and does not touch the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.money4 = null;
    target.huiyuanShoukuan = null;
    target.huiyuanHuankuan = null;
    target.dailiShoukuan = null;
    target.dailiHuankuan = null;
    target.jiesheng = null;
    target.zhitui = null;
    target.jiantui = null;
    target.zhituixiaji = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target activity.
    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;
    money4View.setOnClickListener(null);
    money4View = null;

    this.target = null;
  }
}
