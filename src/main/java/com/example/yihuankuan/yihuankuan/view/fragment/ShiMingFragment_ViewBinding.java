/*
 * Binds seven views of a ShiMingFragment layout to the fragment's fields and sends clicks on every
 * one of them to the fragment's single onViewClicked method. The constructor looks up each view by
 * id in the given root, casts it into the matching target field, keeps its own reference and
 * installs a click listener. unbind later reverses both steps. The constructor must run first, and
 * unbind can run only once, because it clears the target that it checks.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShiMingFragment_ViewBinding<T extends ShiMingFragment> implements Unbinder {
  protected T target;

  /**
   * Each ...ViewRef field holds the same view that was assigned to the target, so unbind can still
   * detach that view's listener after the target's fields have been nulled.
   */
  private View et1ViewRef;

  private View llZhichiViewRef;

  private View et2ViewRef;

  private View iv2ViewRef;

  private View iv1ViewRef;

  private View iv3ViewRef;

  private View buttonViewRef;

  @UiThread
  public ShiMingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et1, "field 'et1' and method 'onViewClicked'");
    target.et1 = Utils.castView(view, R.id.et1, "field 'et1'", EditText.class);
    et1ViewRef = view;
    // DebouncingOnClickListener filters rapid repeated taps before passing the clicked view on.
    // All seven listeners call the same method, so onViewClicked must tell the views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichi, "field 'llZhichi' and method 'onViewClicked'");
    target.llZhichi = Utils.castView(view, R.id.ll_zhichi, "field 'llZhichi'", LinearLayout.class);
    llZhichiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et2, "field 'et2' and method 'onViewClicked'");
    target.et2 = Utils.castView(view, R.id.et2, "field 'et2'", EditText.class);
    et2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    iv2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    iv1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    iv3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here because the last step of this method nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first so the fragment drops its view references. The
    // listeners are removed afterwards because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from its view.
    target.et1 = null;
    target.llZhichi = null;
    target.et2 = null;
    target.iv2 = null;
    target.iv1 = null;
    target.iv3 = null;
    target.button = null;

    et1ViewRef.setOnClickListener(null);
    et1ViewRef = null;
    llZhichiViewRef.setOnClickListener(null);
    llZhichiViewRef = null;
    et2ViewRef.setOnClickListener(null);
    et2ViewRef = null;
    iv2ViewRef.setOnClickListener(null);
    iv2ViewRef = null;
    iv1ViewRef.setOnClickListener(null);
    iv1ViewRef = null;
    iv3ViewRef.setOnClickListener(null);
    iv3ViewRef = null;
    buttonViewRef.setOnClickListener(null);
    buttonViewRef = null;

    // Nulling target last is what makes the check at the top reject any later call.
    this.target = null;
  }
}
