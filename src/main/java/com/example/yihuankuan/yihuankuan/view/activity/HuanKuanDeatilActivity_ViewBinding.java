/*
 * Connects a HuanKuanDeatilActivity to the views under a given root view. The constructor looks up
 * each required view by id and stores it in the matching target field. It routes clicks on
 * ll_fanhui, tv_chongxin and tv_letgo to the target's onViewClicked through debouncing listeners.
 * Those three views are also kept in private fields so that unbind can detach their listeners,
 * null every target field and drop the target. Unbind can run only once per binding.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.weight.NoScrollListView;

public class HuanKuanDeatilActivity_ViewBinding<T extends HuanKuanDeatilActivity> implements Unbinder {
  /**
   * Set in the constructor; the views are written straight into its fields, so those fields must
   * be reachable from this package.
   */
  protected T target;

  /**
   * Holds the ll_fanhui view only so unbind can remove its click listener; the next two fields do
   * the same for tv_chongxin and tv_letgo.
   */
  private View view2131296590;

  private View view2131296886;

  private View view2131296904;

  @UiThread
  public HuanKuanDeatilActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if no view with the id exists under source, so
    // a layout without it fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    // All three clickable views share onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views and the list view are only assigned and get no listener, so no private
    // reference is kept for them.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv_shouxufei = Utils.findRequiredViewAsType(source, R.id.tv_shouxufei, "field 'tv_shouxufei'", TextView.class);
    target.tvBishu = Utils.findRequiredViewAsType(source, R.id.tv_bishu, "field 'tvBishu'", TextView.class);
    target.huankuanRiqi = Utils.findRequiredViewAsType(source, R.id.huankuan_riqi, "field 'huankuanRiqi'", TextView.class);
    target.tvDingdan = Utils.findRequiredViewAsType(source, R.id.tv_dingdan, "field 'tvDingdan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chongxin, "field 'tv_chongxin' and method 'onViewClicked'");
    target.tv_chongxin = Utils.castView(view, R.id.tv_chongxin, "field 'tv_chongxin'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_letgo, "field 'tv_letgo' and method 'onViewClicked'");
    target.tv_letgo = Utils.castView(view, R.id.tv_letgo, "field 'tv_letgo'", LinearLayout.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of running the detaches below
    // on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tvMoney = null;
    target.tv_shouxufei = null;
    target.tvBishu = null;
    target.huankuanRiqi = null;
    target.tvDingdan = null;
    target.tv_chongxin = null;
    target.tv_letgo = null;
    target.list_view = null;

    // Each listener refers to the activity through target, so it is detached before the view
    // reference is dropped.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;

    this.target = null;
  }
}
