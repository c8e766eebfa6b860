/*
 * Binds MessageDeatil's layout. ll_fanhui is stored in llFanhui and gets a debounced listener that
 * calls the no-argument onViewClicked. The title, created_at and content views are looked up as
 * TextViews. unbind nulls all four fields and the listener, and throws if it is called twice.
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

public class MessageDeatil_ViewBinding<T extends MessageDeatil> implements Unbinder {
  protected T target;

  private View view2131296590;

  @UiThread
  public MessageDeatil_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
    target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no View, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    // Each lookup throws, naming the field, if its id is absent or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_createdAt = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'tv_createdAt'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFanhui = null;
    target.tv_title = null;
    target.tv_createdAt = null;
    target.tv_content = null;

    // Dropping the listener and the stored view lets unbind leave no reference from the view back
    // to target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
