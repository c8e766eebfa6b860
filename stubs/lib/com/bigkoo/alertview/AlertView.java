// Stand-in for com.bigkoo alertview's AlertView (not served here): a plain dialog with title, message
// and buttons (side by side when there are two at most; the app uses the Alert style only). Pressing a
// button closes it and reports the position: CANCELPOSITION (-1) for the cancel button, 0.. for the
// destructive buttons followed by the others.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView t = text(context, title, Color.BLACK, 18, pad);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(t);
        }
        if (msg != null) {
            root.addView(text(context, msg, Color.DKGRAY, 15, pad));
        }
        List<String> labels = new ArrayList<>();
        if (destructive != null) {
            labels.addAll(Arrays.asList(destructive));
        }
        final int destructiveCount = labels.size();
        if (others != null) {
            labels.addAll(Arrays.asList(others));
        }
        int count = labels.size() + (cancel != null ? 1 : 0);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(count <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.addView(buttons);
        for (int i = 0; i <= labels.size(); i++) {
            final int position = i < labels.size() ? i : CANCELPOSITION;
            if (position == CANCELPOSITION && cancel == null) {
                break;
            }
            TextView b = text(context, position == CANCELPOSITION ? cancel : labels.get(i),
                    position == CANCELPOSITION ? Color.DKGRAY : i < destructiveCount ? Color.RED : Color.rgb(0x00, 0x7a, 0xff), 17, pad);
            if (position == CANCELPOSITION) {
                b.setTypeface(Typeface.DEFAULT_BOLD);
            }
            b.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = buttons.getOrientation() == LinearLayout.HORIZONTAL
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(1, 1, 1, 1);
            buttons.addView(b, lp);
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private static TextView text(Context context, String s, int color, int sp, int pad) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private String title, message, cancel;
        private String[] destructive, others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The style is dropped in this stub, which always builds an Alert; the library's builder
         * keeps it and lays the view out as an ActionSheet or an Alert to match.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(title, message, cancel, destructive, others, context, Style.Alert, onItemClickListener);
        }
    }
}
