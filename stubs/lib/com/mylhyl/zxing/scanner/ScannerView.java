// Stand-in for zxingscanner's ScannerView (not served here). A camera is a device this host lacks: the
// view opens no camera and only says so; onResume/onPause do nothing. A decoded result comes in through
// handleDecode (tests call it), which parses it with zxing core and reports it to the listener.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public class ScannerView extends FrameLayout {
    private OnScannerCompletionListener listener;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView text = new TextView(context);
        text.setText("相机不可用");
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Reports a decoded code as a scan would; there is no barcode image. */
    public void handleDecode(Result rawResult) {
        if (listener != null) {
            listener.onScannerCompletion(rawResult, ResultParser.parseResult(rawResult), null);
        }
    }
}
