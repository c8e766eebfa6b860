/*
 * Checks the promotion screens: HomeActivity's three category tabs and their picture grids, the
 * preview a tap opens and the share sheet a long press opens. It also checks the QR poster of
 * ShareSDKImageActivity. Pictures come from the stub's PromoApi area, where images(n) holds the
 * pictures of the n-th tab as these tests use it. Grids fill asynchronously, so grid() waits for
 * the expected item count, and touch() feeds raw MotionEvents so the app's own tap and long-press
 * handling runs. Sharing reports failure here, yet the WeChat platforms keep their last share
 * parameters, which are compared with what was shown.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.HomeActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PicturePreView;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.PromoApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion material (categories, pictures, preview, sharing) and the invitation QR poster. */
public class PromotionTest extends AppTestBase {

    @Test
    public void categoriesPicturesPreviewAndShare() {
        loggedIn("13800000015");
        HomeActivity home = launch(HomeActivity.class);
        View root = home.getWindow().getDecorView();
        assertEquals("产品海报", text(root, R.id.rel_tv_respiratoryRate));
        assertEquals("朋友圈素材", text(root, R.id.rel_tv_respiratoryRate2));
        assertEquals("节日海报", text(root, R.id.rel_tv_respiratoryRate3));

        PromoApi promo = server.area(PromoApi.class);
        RecyclerView grid = grid(home, 3);
        // A tap on the second picture opens the preview with the whole category's list; its index
        // reads 2/3, one-based, out of three pictures.
        touch(grid, 1, false);
        Intent preview = nextStarted(home, PicturePreView.class);
        assertEquals(promo.images(1), preview.getStringArrayListExtra("infolist"));
        PicturePreView pv = launch(PicturePreView.class, preview);
        assertEquals("2/3", text(pv, R.id.tv_index));

        click(home, R.id.rel_tv_respiratoryRate2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.respiratoryRate_view2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.respiratoryRate_view).getVisibility());
        grid = grid(home, 2);
        // A long press on the second picture of the second tab shows the large picture in one
        // dialog and the share sheet in another.
        touch(grid, 1, true);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.large_image) != null));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sheet.isShowing());
        // Item 0 of the sheet shares to Wechat; the share parameters carry that picture's URL even
        // though the share reports failure.
        shadowOf(sheet).clickOnItem(0);
        idle();
        assertEquals("分享失败", toast());
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals(promo.images(2).get(1), shared.getImageUrl());
    }

    @Test
    public void posterQrCodeIsTheRegistrationAddressAndIsShared() throws Exception {
        loggedIn("13800000016");
        ShareSDKImageActivity poster = launch(ShareSDKImageActivity.class);
        // The QR bitmap's pixels are copied out and decoded with ZXing, so the test checks the
        // encoded text rather than the drawing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.image_zxing)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(Tools.url + "/pc/register?mobile=13800000016", text);

        click(poster, R.id.textview_zxing);
        // Item 1 of the poster's sheet shares to WechatMoments.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("分享失败", toast());
        // The shared image is the activity's own bitmap field, the very same object.
        Bitmap screen = ReflectionHelpers.getField(poster, "bitmap");
        assertNotNull(screen);
        assertSame(screen, ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().getImageData());
    }

    /** The tab's grid once it shows the category's pictures. */
    private RecyclerView grid(HomeActivity home, int count) {
        // The pictures arrive asynchronously; waiting for the adapter and the exact child count
        // ensures the item to be touched exists.
        settle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.id_recyclerview);
        waitFor("the pictures", () -> grid.getAdapter() != null && grid.getChildCount() == count);
        return grid;
    }

    /** Taps the grid item, or presses it long. */
    private void touch(RecyclerView grid, int position, boolean longPress) {
        View item = grid.getChildAt(position);
        // Aims at the centre of the item, whose bounds are relative to the grid that receives the
        // events.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // No ACTION_UP is sent: advancing the main looper by a second lets the long-press
            // callback fire while the press is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            // A release 50 ms after the press counts as a tap.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }
}
