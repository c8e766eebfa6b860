/*
 * Connects ShareMoneyFragment to its layout the same way. The constructor finds each id in the
 * source view, casts it and stores it into the fragment's fields. The six clickable views get a
 * DebouncingOnClickListener that calls onViewClicked. Five of those six are also fragment fields,
 * but tixianjilu is only a click target, so its own reference here is the only way to reach it.
 * unbind nulls the fragment fields, removes and drops the six listeners, then clears the target;
 * calling it twice throws IllegalStateException.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShareMoneyFragment_ViewBinding<T extends ShareMoneyFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind, and the null check in unbind relies on that.
   */
  protected T target;

  /**
   * This field and the five after it keep one reference per clickable view, so unbind can detach
   * each listener.
   */
  private View view2131296843;

  private View view2131296853;

  private View view2131296733;

  private View view2131296961;

  private View view2131296411;

  /**
   * Holds the tixianjilu view. The fragment has no field for it, so this is the only way to clear
   * its listener.
   */
  private View view2131296854;

  @UiThread
  public ShareMoneyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the type differs;
    // views that need no click handling are only cast and stored.
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.allPeople = Utils.findRequiredViewAsType(source, R.id.all_people, "field 'allPeople'", TextView.class);
    target.yijiShouyi = Utils.findRequiredViewAsType(source, R.id.yiji_shouyi, "field 'yijiShouyi'", TextView.class);
    target.yijiRenshu = Utils.findRequiredViewAsType(source, R.id.yiji_renshu, "field 'yijiRenshu'", TextView.class);
    target.yijiMoney = Utils.findRequiredViewAsType(source, R.id.yiji_money, "field 'yijiMoney'", TextView.class);
    target.erjiShouyi = Utils.findRequiredViewAsType(source, R.id.erji_shouyi, "field 'erjiShouyi'", TextView.class);
    target.erjiRenshu = Utils.findRequiredViewAsType(source, R.id.erji_renshu, "field 'erjiRenshu'", TextView.class);
    target.erjiMoney = Utils.findRequiredViewAsType(source, R.id.erji_money, "field 'erjiMoney'", TextView.class);
    target.sanjiShouyi = Utils.findRequiredViewAsType(source, R.id.sanji_shouyi, "field 'sanjiShouyi'", TextView.class);
    target.sanjiRenshu = Utils.findRequiredViewAsType(source, R.id.sanji_renshu, "field 'sanjiRenshu'", TextView.class);
    target.sanjiMoney = Utils.findRequiredViewAsType(source, R.id.sanji_money, "field 'sanjiMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_share, "field 'textviewShare' and method 'onViewClicked'");
    target.textviewShare = Utils.castView(view, R.id.textview_share, "field 'textviewShare'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound like the share text: stored in a field, kept here, and sent to the shared
    // onViewClicked, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tixian, "field 'tixian' and method 'onViewClicked'");
    target.tixian = Utils.castView(view, R.id.tixian, "field 'tixian'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view placed among the click targets; it gets no listener and has no reference
    // kept here.
    target.ketixian_shouiyi = Utils.findRequiredViewAsType(source, R.id.ketixian_shouiyi, "field 'ketixian_shouiyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sanji_mengyou, "field 'sanji_mengyou' and method 'onViewClicked'");
    target.sanji_mengyou = Utils.castView(view, R.id.sanji_mengyou, "field 'sanji_mengyou'", LinearLayout.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yiji_mengyou, "field 'yiji_mengyou' and method 'onViewClicked'");
    target.yiji_mengyou = Utils.castView(view, R.id.yiji_mengyou, "field 'yiji_mengyou'", LinearLayout.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.erji_mengyou, "field 'erji_mengyou' and method 'onViewClicked'");
    target.erji_mengyou = Utils.castView(view, R.id.erji_mengyou, "field 'erji_mengyou'", LinearLayout.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: the view is found and given a listener but never stored into the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tixianjilu, "method 'onViewClicked'");
    view2131296854 = view;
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
    // Fails on a second call, because the target is cleared only at the end of a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every fragment field bound above is nulled; tixianjilu has no field, so it appears only in
    // the listener cleanup below.
    target.allMoney = null;
    target.todayMoney = null;
    target.imageView = null;
    target.textView6 = null;
    target.allPeople = null;
    target.yijiShouyi = null;
    target.yijiRenshu = null;
    target.yijiMoney = null;
    target.erjiShouyi = null;
    target.erjiRenshu = null;
    target.erjiMoney = null;
    target.sanjiShouyi = null;
    target.sanjiRenshu = null;
    target.sanjiMoney = null;
    target.textviewShare = null;
    target.tixian = null;
    target.ketixian_shouiyi = null;
    target.sanji_mengyou = null;
    target.yiji_mengyou = null;
    target.erji_mengyou = null;

    // Each click view's listener is removed and its reference dropped, in the order they were
    // bound, before the target is released.
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;

    this.target = null;
  }
}
