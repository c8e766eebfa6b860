/*
 * Connects TwoFragment's layout to its fields and its click handler. The constructor looks up the
 * four required views, assigns them to the target, and routes clicks on three of them to
 * onViewClicked through debouncing listeners. unbind undoes all of this exactly once, clearing the
 * fields and the listeners.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class TwoFragment_ViewBinding<T extends TwoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the tv_blank click listener; the next two fields do the
   * same for tv_ianjia and ll_fanhui.
   */
  private View view2131296884;

  private View view2131296897;

  private View view2131296590;

  @UiThread
  public TwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_blank, "field 'tvBlank' and method 'onViewClicked'");
    target.tvBlank = Utils.castView(view, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ianjia, "field 'tvIanjia' and method 'onViewClicked'");
    target.tvIanjia = Utils.castView(view, R.id.tv_ianjia, "field 'tvIanjia'", TextView.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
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
    // A second unbind throws, because target is cleared at the end of the first; clearing
    // list_view here is why TwoFragment's handler checks it for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBlank = null;
    target.tvIanjia = null;
    target.list_view = null;
    target.llFanhui = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
