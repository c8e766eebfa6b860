/*
 * A ProgressDialog that adds only a constructor taking a Context, and no behaviour of its own.
 */
package com.example.yihuankuan.yihuankuan.weight;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Download progress dialog. The download thread may call setMax and setProgress: ProgressBar hands
 * those to the main thread itself.
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
