/*
 * Connects BindBlankActivity's layout to its fields and click handler. The constructor looks up
 * the required views, stores them in the target's fields and sends clicks on three views to
 * onViewClicked through debouncing listeners. unbind then reverses all of this once and rejects a
 * second call.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class BindBlankActivity_ViewBinding<T extends BindBlankActivity> implements Unbinder {
  protected T target;

  private View tvBlankView;

  private View tvIanjiaView;

  private View llFanhuiView;

  @UiThread
  public BindBlankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_blank, "field 'tvBlank' and method 'onViewClicked'");
    target.tvBlank = Utils.castView(view, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    tvBlankView = view;
    // The debouncing listener passes each click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ianjia, "field 'tvIanjia' and method 'onViewClicked'");
    target.tvIanjia = Utils.castView(view, R.id.tv_ianjia, "field 'tvIanjia'", TextView.class);
    tvIanjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list view only gets a field, with no click binding, since item clicks are set in
    // onCreate.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "method 'onViewClicked'");
    llFanhuiView = view;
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
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBlank = null;
    target.tvIanjia = null;
    target.list_view = null;

    // Clearing the listeners drops their references to the activity after unbinding.
    tvBlankView.setOnClickListener(null);
    tvBlankView = null;
    tvIanjiaView.setOnClickListener(null);
    tvIanjiaView = null;
    llFanhuiView.setOnClickListener(null);
    llFanhuiView = null;

    this.target = null;
  }
}
