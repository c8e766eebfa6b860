package com.example.yihuankuan.yihuankuan.weight;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Download progress dialog. The download thread calls setMax and setProgress directly, so both
 * are handed to the main thread when called from any other thread.
 */
public class CommonProgressDialog extends ProgressDialog {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void setMax(final int max) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setMax(max);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonProgressDialog.super.setMax(max);
                }
            });
        }
    }

    @Override
    public void setProgress(final int value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setProgress(value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonProgressDialog.super.setProgress(value);
                }
            });
        }
    }
}
