/*
 * Three buttons, each wired in onCreate to dismiss the dialog and then call the matching listener.
 * The listeners are plain fields read at click time, so they can be set before or after show().
 * Back or outside taps close the dialog without calling any of them.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.yihuankuan.yihuankuan.R;

/**
 * Asks the user to rate the app: praise it (store), give feedback, or decline (cancel). Each
 * button closes the dialog and then calls its listener, if one is set.
 */
public class EvaluateDialog extends Dialog {
    /**
     * These nested listener types hide the ones inherited from DialogInterface.
     * setOnCancelListener below is therefore an overload, and Dialog's own cancel callback never
     * reaches it.
     */
    private OnCancelListener onCancelListener;
    private OnStoreListener onStoreListener;
    private OnFeedbackListener onFeedbackListener;

    public EvaluateDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling with back goes through Dialog's cancel path, not the btn_cancel listener.
        setCancelable(true);
        setContentView(R.layout.dialog_evaluate);
        findViewById(R.id.btn_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener sees a dialog that is already closing.
                dismiss();
                if (onStoreListener != null) {
                    onStoreListener.onStore(v);
                }
            }
        });
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onFeedbackListener != null) {
                    onFeedbackListener.onFeedback(v);
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onCancel(v);
                }
            }
        });
    }

    /**
     * Takes the nested OnCancelListener. Passing a DialogInterface.OnCancelListener picks Dialog's
     * inherited setter instead.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void setOnStoreListener(OnStoreListener listener) {
        this.onStoreListener = listener;
    }

    public void setOnFeedbackListener(OnFeedbackListener listener) {
        this.onFeedbackListener = listener;
    }

    public interface OnCancelListener {
        void onCancel(View v);
    }

    public interface OnStoreListener {
        void onStore(View v);
    }

    public interface OnFeedbackListener {
        void onFeedback(View v);
    }
}
