/*
 * Static helpers that create and show a loading dialog and close it again. The caller keeps the
 * returned Dialog and passes it back to closeDialog.
 */
package com.example.yihuankuan.yihuankuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.yihuankuan.yihuankuan.R;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class WeiboDialogUtils {

    /**
     * Builds and shows the dialog with msg under a spinner. Back closes it; a touch outside does
     * not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflated with a null root, so the layout's root parameters are dropped and the dialog
        // sizes the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.CustomDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        // Shown before returning, so context must be able to host a window, such as an Activity.
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Safe with null or with a dialog already closed.
     */
    public static void closeDialog(Dialog mDialogUtils) {
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }
}
