/*
 * Connects a ShouYiActivity to its layout. The constructor looks up twelve TextViews by resource
 * id and stores them in the activity's fields. It then finds six more views and sends each one's
 * clicks to the activity's single onViewClicked(View). Those six views are also kept in this
 * object's own fields, because unbind() needs them to detach the listeners. unbind() may run only
 * once; afterwards the target's view fields are null and this object holds no references.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShouYiActivity_ViewBinding<T extends ShouYiActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind(); a null here marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Held only so unbind() can remove its click listener; the five View fields below serve the same
   * purpose.
   */
  private View fanhuiView;

  private View erjiMengyouView;

  private View yijiMengyouView;

  private View sanjiMengyouView;

  private View tixianView;

  private View tixianjiluView;

  @UiThread
  public ShouYiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the source view or
    // the view is not a TextView, so a layout without one of these ids fails at binding time.
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
    target.yijiShouyi = Utils.findRequiredViewAsType(source, R.id.yiji_shouyi, "field 'yijiShouyi'", TextView.class);
    target.yijiRenshu = Utils.findRequiredViewAsType(source, R.id.yiji_renshu, "field 'yijiRenshu'", TextView.class);
    target.yijiMoney = Utils.findRequiredViewAsType(source, R.id.yiji_money, "field 'yijiMoney'", TextView.class);
    target.erjiShouyi = Utils.findRequiredViewAsType(source, R.id.erji_shouyi, "field 'erjiShouyi'", TextView.class);
    target.erjiRenshu = Utils.findRequiredViewAsType(source, R.id.erji_renshu, "field 'erjiRenshu'", TextView.class);
    target.erjiMoney = Utils.findRequiredViewAsType(source, R.id.erji_money, "field 'erjiMoney'", TextView.class);
    target.sanjiShouyi = Utils.findRequiredViewAsType(source, R.id.sanji_shouyi, "field 'sanjiShouyi'", TextView.class);
    target.sanjiRenshu = Utils.findRequiredViewAsType(source, R.id.sanji_renshu, "field 'sanjiRenshu'", TextView.class);
    target.sanjiMoney = Utils.findRequiredViewAsType(source, R.id.sanji_money, "field 'sanjiMoney'", TextView.class);
    target.ketixian_shouiyi = Utils.findRequiredViewAsType(source, R.id.ketixian_shouiyi, "field 'ketixian_shouiyi'", TextView.class);
    // Click-only views are not stored on the activity; the local variable is reused for each one
    // and copied into the matching field before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "method 'onViewClicked'");
    fanhuiView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, then passes the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method and differ only in the view passed, so the
        // activity has to branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.erji_mengyou, "method 'onViewClicked'");
    erjiMengyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yiji_mengyou, "method 'onViewClicked'");
    yijiMengyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sanji_mengyou, "method 'onViewClicked'");
    sanjiMengyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian, "method 'onViewClicked'");
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixianjilu, "method 'onViewClicked'");
    tixianjiluView = view;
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
    // A second unbind() stops here with an exception, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allMoney = null;
    target.todayMoney = null;
    target.yijiShouyi = null;
    target.yijiRenshu = null;
    target.yijiMoney = null;
    target.erjiShouyi = null;
    target.erjiRenshu = null;
    target.erjiMoney = null;
    target.sanjiShouyi = null;
    target.sanjiRenshu = null;
    target.sanjiMoney = null;
    target.ketixian_shouiyi = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    erjiMengyouView.setOnClickListener(null);
    erjiMengyouView = null;
    yijiMengyouView.setOnClickListener(null);
    yijiMengyouView = null;
    sanjiMengyouView.setOnClickListener(null);
    sanjiMengyouView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    tixianjiluView.setOnClickListener(null);
    tixianjiluView = null;

    this.target = null;
  }
}
