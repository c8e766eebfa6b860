/*
 * Connects ShareMoneyFragmentTwo to its inflated layout. The constructor looks up each id in the
 * source view, casts it to the field's type and stores it in the fragment. The four clickable
 * views also get a DebouncingOnClickListener that forwards to onViewClicked. Those four views are
 * also kept here, so unbind can detach their listeners after it has nulled every fragment field. A
 * second unbind throws IllegalStateException.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

public class ShareMoneyFragmentTwo_ViewBinding<T extends ShareMoneyFragmentTwo> implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * This field and the three after it keep the clickable views only so that unbind can remove
   * their listeners.
   */
  private View view2131296843;

  private View view2131296733;

  private View view2131296961;

  private View view2131296411;

  @UiThread
  public ShareMoneyFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has another type, so a
    // layout change shows up when the view is bound.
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
    // For a view that is both a field and a click target, it is looked up once, cast into the
    // field, kept for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.textview_share, "field 'textviewShare' and method 'onViewClicked'");
    target.textviewShare = Utils.castView(view, R.id.textview_share, "field 'textviewShare'", TextView.class);
    view2131296843 = view;
    // The debouncing listener ignores a click that comes in before the previous one has finished,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the target is only null after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment drop its references to destroyed views, and gives
    // onResponse its null signal.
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
    target.textviewShare = null;
    target.sanji_mengyou = null;
    target.yiji_mengyou = null;
    target.erji_mengyou = null;

    // Each listener holds the target, so clearing it stops the old views from reaching the
    // fragment through a click.
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;

    // Done last so that the null check above fails only after every field and listener is cleared.
    this.target = null;
  }
}
