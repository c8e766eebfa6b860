/*
 * Scans a code with a ScannerView and returns plain-text results to the calling activity. onCreate
 * inflates the layout and registers a completion listener. That listener branches on the parsed
 * result type. TEXT results are put under the extra "code" and returned with result code 2.
 * Contact-card and URI results show a toast and finish without setting a result, so the caller
 * gets the default canceled result. onResume and onPause pass the activity lifecycle on to the
 * scanner so the camera starts and stops with the screen.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

public class CamreaActivity extends Activity{
    /**
     * Assigned in onCreate, which runs before onResume and onPause, so both lifecycle calls can
     * use it without a null check.
     */
    ScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camrea);
        scannerView = findViewById(R.id.image_code);
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                // 根据Type找到相对应的处理, 获取不同类型的数据分支
                ParsedResultType type = parsedResult.getType();
                // Only these three result types are handled here.
                switch (type) {
                    case ADDRESSBOOK: // 名片信息
                        ToastUtils.showToast(CamreaActivity.this,"请重新扫描正确的二维码");
                        finish();
                        break;
                    case URI: // 网址信息
                        ToastUtils.showToast(CamreaActivity.this,"请重新扫描正确的二维码");
                        finish();
                        break;
                    case TEXT: // 文本信息
                        String s = rawResult.getText();
                        Log.d("fuwnfwfwfwfwf",s);
                        Intent intent = new Intent();
                        intent.putExtra("code",s);
                        // Callers must check for result code 2 and read the scanned text from the
                        // "code" extra.
                        CamreaActivity.this.setResult(2,intent);
                        CamreaActivity.this.finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Resumes the scanner after the activity itself is resumed.
        super.onResume();
        // 相机在Resume时还原
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 相机在Pause时进入等待状态
        scannerView.onPause();
    }
}
