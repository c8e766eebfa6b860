/*
 * Opens the VIP upgrade screen in activation-code mode and taps its scan icon to capture the
 * Intent that starts CamreaActivity. It then launches the scanner from that Intent and feeds
 * decode results straight into its ScannerView, so no camera frames are involved. The upgrade
 * screen and the captured Intent stay in fields, so a result can be routed back by hand and a
 * second scanner can be started from the same request.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.Intent;

import com.example.yihuankuan.yihuankuan.view.activity.CamreaActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PromoteVIPActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner hands a plain-text code back to the screen that opened it. */
public class ScanTest extends AppTestBase {

    private PromoteVIPActivity promote;
    private Intent scan;

    /**
     * Must run before decode or any result check, because it sets promote and scan, which the
     * tests read later.
     */
    private CamreaActivity openScanner() {
        loggedIn("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PromoteVIPActivity.class);
        i.putExtra("jihuofangshi", "jihuoma");
        i.putExtra("vip_price", "198");
        promote = launch(PromoteVIPActivity.class, i);
        click(promote, R.id.image_code);
        scan = nextStarted(promote, CamreaActivity.class);
        return launch(CamreaActivity.class, scan);
    }

    /**
     * Builds a QR result that carries only the text and the format; the raw bytes and the result
     * points are null.
     */
    private static void decode(CamreaActivity camera, String text) {
        ((ScannerView) camera.findViewById(R.id.image_code)).handleDecode(
                new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** A plain-text code fills the activation code field of the upgrade screen. */
    @Test
    public void plainTextCodeIsHandedBack() {
        CamreaActivity camera = openScanner();
        decode(camera, "VIP8K2Q7");
        assertTrue(camera.isFinishing());
        assertEquals(2, shadowOf(camera).getResultCode());
        // Robolectric does not return results on its own, so the camera's result code and Intent
        // are handed to the upgrade screen as the answer to the scan request.
        shadowOf(promote).receiveResult(scan, 2, shadowOf(camera).getResultIntent());
        assertEquals("VIP8K2Q7", text(promote, R.id.jihuoma));
    }

    /** A web address or contact card is refused and closes; another kind leaves the scanner open. */
    @Test
    public void otherCodesAreNotTaken() {
        CamreaActivity camera = openScanner();
        decode(camera, "tel:10086");
        assertFalse(camera.isFinishing());
        decode(camera, "http://127.0.0.1/pay");
        assertEquals("请重新扫描正确的二维码", toast());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());

        // The first scanner has finished, so a fresh one is started from the same captured Intent.
        camera = launch(CamreaActivity.class, scan);
        decode(camera, "MECARD:N:Zhang San;TEL:13800000001;;");
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // Neither refused code reached the upgrade screen, whose code field stays empty.
        assertEquals("", text(promote, R.id.jihuoma));
    }
}
