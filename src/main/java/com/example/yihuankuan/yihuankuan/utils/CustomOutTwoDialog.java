/*
 * Only a constructor passing the context up the chain, so all views and behavior are inherited.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.content.Context;

/**
 * The log-out confirm dialog: the same two-button dialog as CustomDialog.
 */
public class CustomOutTwoDialog extends CustomDialog {

    public CustomOutTwoDialog(Context context) {
        super(context);
    }
}
