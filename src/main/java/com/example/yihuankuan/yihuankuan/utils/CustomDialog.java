/*
 * Adds nothing over CustomQingChuDialog but a type of its own, which CustomOutTwoDialog extends in
 * turn.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;

/**
 * Two-button confirm dialog: the same dialog as CustomQingChuDialog. The setters work only once
 * show() has built the views.
 */
public class CustomDialog extends CustomQingChuDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
