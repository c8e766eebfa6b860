/*
 * Connects MengYouActivity to its inflated layout. The constructor looks up each annotated
 * TextView by id and stores it in the activity's fields. It then attaches to each of the five
 * clickable views a listener that forwards to onViewClicked. It keeps a reference to each of those
 * views so that unbind can detach the listeners and drop both the views and the target, after
 * which the binding cannot be used again.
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

public class MengYouActivity_ViewBinding<T extends MengYouActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  protected T target;

  /**
   * Stored so that unbind can remove the listener set on the ll_fanhui view; the next four fields
   * do the same for their own views.
   */
  private View view2131296590;

  private View view2131296843;

  private View view2131296411;

  private View view2131296961;

  private View view2131296733;

  @UiThread
  public MengYouActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView, so the layout and these fields must stay in step.
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
    target.yesterdayMoney = Utils.findRequiredViewAsType(source, R.id.yesterday_money, "field 'yesterdayMoney'", TextView.class);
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
    // The description string only appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_fanhui, "method 'onViewClicked'");
    view2131296590 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_share, "method 'onViewClicked'");
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.erji_mengyou, "method 'onViewClicked'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yiji_mengyou, "method 'onViewClicked'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sanji_mengyou, "method 'onViewClicked'");
    view2131296733 = view;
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
    // A second unbind fails here, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to the views after unbind.
    target.todayMoney = null;
    target.yesterdayMoney = null;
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

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // target.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;

    this.target = null;
  }
}
