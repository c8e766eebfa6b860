/*
 * Connects ShiMingRenZheng's view fields and its single click handler to views under a source
 * view. It is used for a form made of name and id fields, four image slots, a bank card number,
 * name and phone, a post button and a scroll view. Each required view is found by id and cast into
 * the matching target field. Every clickable view gets a debouncing listener that forwards to
 * onViewClicked, so that method must branch on view id. The clickable views are kept in the view
 * fields so that unbind can detach their listeners before nulling everything.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;

public class ShiMingRenZheng_ViewBinding<T extends ShiMingRenZheng> implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null means the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields keeps one view that received a click listener, so unbind can remove it.
     * The views bound for fields only are not kept here.
     */
    private View view2131296590;
    private View view2131296344;
    private View view2131296345;
    private View view2131296297;
    private View view2131296768;
    private View view2131296300;
    private View view2131296321;

    @UiThread
    public ShiMingRenZheng_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes findRequiredView or castView throw,
        // with the quoted description in the message.
        view = Utils.findRequiredView(source, R.id.ll_fanhui, "field 'llFanhui' and method 'onViewClicked'");
        target.llFanhui = Utils.castView(view, R.id.ll_fanhui, "field 'llFanhui'", LinearLayout.class);
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four image views for the id card and bank card photos all report to the same
        // onViewClicked, so they are told apart only by view id.
        view = Utils.findRequiredView(source, R.id.card_facade, "field 'cardFacade' and method 'onViewClicked'");
        target.cardFacade = Utils.castView(view, R.id.card_facade, "field 'cardFacade'", ImageView.class);
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_identity, "field 'cardIdentity' and method 'onViewClicked'");
        target.cardIdentity = Utils.castView(view, R.id.card_identity, "field 'cardIdentity'", ImageView.class);
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_card_front, "field 'bankCardFront' and method 'onViewClicked'");
        target.bankCardFront = Utils.castView(view, R.id.bank_card_front, "field 'bankCardFront'", ImageView.class);
        view2131296297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shouchi_zhengmian, "field 'shouchiZhengmian' and method 'onViewClicked'");
        target.shouchiZhengmian = Utils.castView(view, R.id.shouchi_zhengmian, "field 'shouchiZhengmian'", ImageView.class);
        view2131296768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The name and id number inputs are looked up and cast in one step and get no listener.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // The bank card number field is a SpaceEditText and, unlike the other inputs, also
        // forwards clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.bank_card_number, "field 'bankCardNumber' and method 'onViewClicked'");
        target.bankCardNumber = Utils.castView(view, R.id.bank_card_number, "field 'bankCardNumber'", SpaceEditText.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bank card holder name and phone inputs are bound as plain fields only.
        target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", EditText.class);
        target.bankCardPhone = Utils.findRequiredViewAsType(source, R.id.bank_card_phone, "field 'bankCardPhone'", EditText.class);
        // The post button's clicks also go to onViewClicked, alongside the image slots and the
        // back row.
        view = Utils.findRequiredView(source, R.id.bt_post, "field 'btPost' and method 'onViewClicked'");
        target.btPost = Utils.castView(view, R.id.bt_post, "field 'btPost'", Button.class);
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scroll view is bound last and has no listener.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All twelve bound fields are nulled on the activity, including those that never had a
        // listener.
        target.llFanhui = null;
        target.cardFacade = null;
        target.cardIdentity = null;
        target.bankCardFront = null;
        target.shouchiZhengmian = null;
        target.etName = null;
        target.etIdCard = null;
        target.bankCardNumber = null;
        target.bankCardName = null;
        target.bankCardPhone = null;
        target.btPost = null;
        target.scrollview = null;
        // Listeners are detached view by view so the views no longer hold the forwarding listeners
        // that reference target.
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296297.setOnClickListener(null);
        view2131296297 = null;
        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;

        this.target = null;
    }
}
