/*
 * Binds a FourFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id, stores twelve of them in the fragment's fields and puts debounced click
 * listeners on eight, and every listener forwards the clicked view to the fragment's single
 * onViewClicked. Each clickable view is also kept in a private field here, because unbind needs it
 * to detach the listener. unbind should run once, after construction; a second call throws.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FourFragment_ViewBinding<T extends FourFragment> implements Unbinder {
  /**
   * The bound fragment. It is nulled at the end of unbind, which is how a repeated unbind call is
   * detected.
   */
  protected T target;

  /**
   * This field and the seven like it hold the views that carry a listener, so unbind can remove
   * each one. They are set in the constructor and nulled in unbind.
   */
  private View ivHeadClickView;

  private View textPhoneClickView;

  private View yinghangkaClickView;

  private View shimingClickView;

  private View mimazhongxinClickView;

  private View textShezhiClickView;

  private View moreFunctionClickView;

  private View xiaoxigongnengClickView;

  @UiThread
  public FourFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method if
    // iv_head is absent from source. A layout that drops this id therefore fails here rather than
    // later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    // castView fails the same way unless the found view is a CircleImageView. The one view object
    // then serves both as the field and as the click source.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked once. The fragment must tell the eight
    // sources apart from the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_phone, "field 'textPhone' and method 'onViewClicked'");
    target.textPhone = Utils.castView(view, R.id.text_phone, "field 'textPhone'", TextView.class);
    textPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields use findRequiredViewAsType, which combines the lookup and the
    // type check. They get no listener and so need no click-view field.
    target.textPhone2 = Utils.findRequiredViewAsType(source, R.id.text_phone2, "field 'textPhone2'", TextView.class);
    target.image_view_renzheng = Utils.findRequiredViewAsType(source, R.id.image_view_renzheng, "field 'image_view_renzheng'", ImageView.class);
    target.four_image = Utils.findRequiredViewAsType(source, R.id.four_image, "field 'four_image'", ImageView.class);
    target.image_vip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'image_vip'", ImageView.class);
    target.hongdian = Utils.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian'", ImageView.class);
    target.image_daili = Utils.findRequiredViewAsType(source, R.id.image_daili, "field 'image_daili'", TextView.class);
    target.four_image2 = Utils.findRequiredViewAsType(source, R.id.four_image2, "field 'four_image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.yinghangka, "field 'yinghangka' and method 'onViewClicked'");
    target.yinghangka = Utils.castView(view, R.id.yinghangka, "field 'yinghangka'", RelativeLayout.class);
    yinghangkaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shiming, "field 'shiming' and method 'onViewClicked'");
    target.shiming = Utils.castView(view, R.id.shiming, "field 'shiming'", RelativeLayout.class);
    shimingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mimazhongxin, "field 'mimazhongxin' and method 'onViewClicked'");
    target.mimazhongxin = Utils.castView(view, R.id.mimazhongxin, "field 'mimazhongxin'", RelativeLayout.class);
    mimazhongxinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text_shezhi and the two views after it are bound for clicks only. The fragment has no field
    // for them, so the stored click view is the only reference unbind has.
    view = Utils.findRequiredView(source, R.id.text_shezhi, "method 'onViewClicked'");
    textShezhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_function, "method 'onViewClicked'");
    moreFunctionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoxigongneng, "method 'onViewClicked'");
    xiaoxigongnengClickView = view;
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
    // Fragment fields are cleared first, then listeners and held views, and target is nulled last.
    // A second call then throws here instead of calling setOnClickListener on an already-nulled
    // click view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.textPhone = null;
    target.textPhone2 = null;
    target.image_view_renzheng = null;
    target.four_image = null;
    target.image_vip = null;
    target.hongdian = null;
    target.image_daili = null;
    target.four_image2 = null;
    target.yinghangka = null;
    target.shiming = null;
    target.mimazhongxin = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target.
    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    textPhoneClickView.setOnClickListener(null);
    textPhoneClickView = null;
    yinghangkaClickView.setOnClickListener(null);
    yinghangkaClickView = null;
    shimingClickView.setOnClickListener(null);
    shimingClickView = null;
    mimazhongxinClickView.setOnClickListener(null);
    mimazhongxinClickView = null;
    textShezhiClickView.setOnClickListener(null);
    textShezhiClickView = null;
    moreFunctionClickView.setOnClickListener(null);
    moreFunctionClickView = null;
    xiaoxigongnengClickView.setOnClickListener(null);
    xiaoxigongnengClickView = null;

    this.target = null;
  }
}
