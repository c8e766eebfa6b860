/*
 * Exercises real-name verification through the ShiMingRenZheng form opened from the account tab.
 * It also covers the screens that report a passed or refused verification, the form's checks
 * before posting, and ShiMingFragment2 hosted alone. In these tests ID passes while
 * 110101199003074515 is refused with a reason that later screens fetch. Photos are supplied by
 * answering each camera request, either with a bitmap in the result intent or with a JPEG written
 * to the requested file. In the second case MediaStoreScan answers the media store's file scan.
 */
package com.example.yihuankuan.yihuankuan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JpushMessageTwoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MainActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShiMingRenZheng;
import com.example.yihuankuan.yihuankuan.view.fragment.ShiMingFragment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Map;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification from the account tab, its refusal with the reason, the form's checks. */
public class RealNameTest extends AppTestBase {
    /**
     * ID is accepted by the stub; CARD resolves to 工商银行 with bank_card_type 1, as
     * verificationPassesFromAccountTab asserts.
     */
    private static final String ID = "11010519491231002X", CARD = "6222021234567890123";

    @Test
    public void verificationPassesFromAccountTab() {
        User u = loggedIn("13800000001");
        MainActivity main = accountTab();
        // For an unverified user shiming opens the form.
        click(main, R.id.shiming);
        ShiMingRenZheng form = follow(main, ShiMingRenZheng.class);
        fill(form, "张三", ID, CARD);
        takePhotos(form);
        click(form, R.id.bt_post);
        waitForCall("/bank/authentication");
        assertEquals("实名认证成功", toast());
        assertTrue(form.isFinishing());
        assertEquals(User.AUTH_OK, u.auth);
        assertEquals("张三", u.name);
        // The verified card is stored on the stub user with the bank name and type the lookup
        // returned.
        Map<String, Object> card = u.cards.get(0);
        assertEquals(CARD, card.get("bank_card_number"));
        assertEquals("工商银行", card.get("bank_card_name"));
        assertEquals(1, card.get("bank_card_type"));

        drain(main);
        // Once verified, the same entry opens JpushMessageActivity with its re_shiming1 panel
        // instead of the form.
        click(main, R.id.shiming);
        JpushMessageActivity result = follow(main, JpushMessageActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.re_shiming1).getVisibility());
    }

    @Test
    public void refusalShowsReasonAndLeadsBack() {
        User u = loggedIn("13800000002");
        MainActivity main = accountTab();
        click(main, R.id.shiming);
        ShiMingRenZheng form = follow(main, ShiMingRenZheng.class);
        fill(form, "张三", "110101199003074515", CARD);
        takePhotos(form);
        click(form, R.id.bt_post);
        waitForCall("/bank/authentication");
        assertEquals("实名认证失败：身份证号码有误，请核对后重新提交", toast());
        // A refusal leaves the form open, marks the user refused and stores no card.
        assertFalse(form.isFinishing());
        assertEquals(User.AUTH_REFUSED, u.auth);
        assertTrue(u.cards.isEmpty());

        // The account tab sees status 10: it says why, clears the stored ID number and opens the
        // refusal notice, which fetches the reason.
        drain(main);
        click(main, R.id.shiming);
        Intent refused = nextStarted(main, JpushMessageTwoActivity.class);
        assertEquals("实名认证未通过：身份证号码有误，请核对后重新提交", toast());
        // With "x" as the default, this holds only if the key is present and was overwritten with
        // an empty value.
        assertEquals("", SPUtils.getString(main, Tools.ID_CARD, "x"));
        JpushMessageTwoActivity notice = launch(JpushMessageTwoActivity.class, refused);
        waitForCall("/index/get_reason");
        assertEquals(View.VISIBLE, notice.findViewById(R.id.re_shiming2).getVisibility());
        assertEquals("身份证号码有误，请核对后重新提交", text(notice, R.id.textview2));
        // ll_login_out1 leads back to the form so the user can submit again.
        click(notice, R.id.ll_login_out1);
        nextStarted(notice, ShiMingRenZheng.class);

        // A pushed refusal opens the other notice screen with the same reason.
        JpushMessageActivity pushed = launch(JpushMessageActivity.class,
                new Intent(main, JpushMessageActivity.class).putExtra("message_result", "实名认证失败"));
        // Started with message_result 实名认证失败, JpushMessageActivity shows the same reason in
        // textview2.
        assertEquals("身份证号码有误，请核对后重新提交", text(pushed, R.id.textview2));
    }

    @Test
    public void formChecksBeforePosting() {
        User u = loggedIn("13800000003");
        ShiMingRenZheng form = launch(ShiMingRenZheng.class);
        // The checks run in a fixed order and each one stops the post: name and ID number first,
        // then the card number, then the card's bank, then the photos.
        click(form, R.id.bt_post);
        assertEquals("请填写姓名和身份证号", toast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, ID);
        click(form, R.id.bt_post);
        assertEquals("你的银行卡号为空", toast());

        // Typing the card number alone triggers a getbankinfo lookup; this number is not
        // supported, so posting then reports the card as unrecorded.
        type(form, R.id.bank_card_number, "9999991234567890");
        waitForCall("/bank/getbankinfo");
        assertEquals("暂不支持该银行卡，请更换其他银行卡", toast());
        click(form, R.id.bt_post);
        assertEquals("该卡信息暂未录入，请联系客服为您解决", toast());

        fill(form, "张三", ID, CARD);
        click(form, R.id.bt_post);
        assertEquals("相片不能为空", toast());
        // None of the refused attempts reached the authentication endpoint, and the user's status
        // is unchanged.
        assertFalse(server.calls.contains("POST /bank/authentication"));
        assertEquals(User.AUTH_NONE, u.auth);
    }

    /** ShiMingFragment2, held by no screen: the card and its photo, sent with what the step before stored. */
    @Test
    public void cardStepPostsWhatTheStepBeforeStored() throws Exception {
        User u = loggedIn("13800000004");
        Context app = RuntimeEnvironment.getApplication();
        // The fragment takes the name, ID number and three photos from preferences; each photo
        // value is the Base64 of its own key, which is enough to make it non-empty.
        SPUtils.putString(app, Tools.realName, "张三");
        SPUtils.putString(app, Tools.ID_CARD, ID);
        for (String photo : new String[]{Tools.IMG_64, Tools.IMG_64_TWO, Tools.IMG_64_three}) {
            SPUtils.putString(app, photo, Base64.getEncoder().encodeToString(photo.getBytes()));
        }
        // host() attaches the fragment to a bare FragmentActivity, which is what finishes after a
        // successful post.
        FragmentActivity host = host(new ShiMingFragment2());
        type(host, R.id.et1, CARD);
        // et2 is filled by the bank lookup for the card typed in et1; settle() lets that reply's
        // handling finish.
        waitFor("the card's bank", () -> !text(host, R.id.et2).isEmpty());
        settle();
        type(host, R.id.et3, "13800000009");

        // The device's media store scans the photo's file before the camera is asked; the camera
        // writes the card's photo to it.
        ContentProviderController.of(new MediaStoreScan()).create(MediaStore.AUTHORITY);
        click(host, R.id.iv1);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // The camera gets a file address in EXTRA_OUTPUT; a 64×40 JPEG is written there and the
        // result carries no data, so the photo can only come from that file.
        Uri file = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, null);

        click(host, R.id.button);
        waitForCall("/bank/authentication");
        assertEquals("实名认证成功", toast());
        assertTrue(host.isFinishing());
        assertEquals(User.AUTH_OK, u.auth);
        assertEquals("张三", u.name);
        assertEquals(CARD, u.cards.get(0).get("bank_card_number"));
        // After a successful post IMG_64_blank is stored as empty; the "x" default tells a cleared
        // key from a missing one.
        assertEquals("", SPUtils.getString(app, Tools.IMG_64_blank, "x"));
    }

    /** Answers MediaStore.scanFile with the file's own address. */
    public static class MediaStoreScan extends ContentProvider {
        /**
         * The path arrives as the second parameter and is handed back as a file Uri under
         * Intent.EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The scan uses only call(), so the remaining operations answer null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opens MainActivity on the tab at index 3, which holds the shiming entry.
     */
    private MainActivity accountTab() {
        MainActivity main = launch(MainActivity.class);
        tab(main, 3);
        drain(main);
        return main;
    }

    private void fill(ShiMingRenZheng form, String name, String id, String card) {
        type(form, R.id.et_name, name);
        type(form, R.id.et_id_card, id);
        type(form, R.id.bank_card_number, card);
        type(form, R.id.bank_card_phone, "13800000009");
        // Waiting for bank_card_name matters: a post made before the bank lookup fills it is
        // refused as unrecorded, as formChecksBeforePosting shows.
        waitFor("the card's bank", () -> !text(form, R.id.bank_card_name).isEmpty());
        settle();
    }

    /** Each photo view asks the camera for a picture; the camera hands back a bitmap in "data". */
    private void takePhotos(Activity form) {
        // Each of the four photo views must start an ACTION_IMAGE_CAPTURE request when clicked.
        for (int id : new int[]{R.id.card_facade, R.id.card_identity, R.id.shouchi_zhengmian, R.id.bank_card_front}) {
            click(form, id);
            ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // Every view receives the same kind of picture: a 64×40 bitmap filled with one colour.
            Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(200, 180, 120));
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
    }
}
