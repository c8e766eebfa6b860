/*
 * Collects a user's name, ID number, bank card and four camera photos and submits them as one
 * verification request. The activity reads the login token on start and looks up the card's bank
 * whenever the typed number has a plausible length. Each photo is stored as base64 in preferences
 * the moment it arrives. post checks the inputs in a fixed order, reads the photos back from
 * storage and sends them as data URIs. Depending on the reply, it marks the user as verified,
 * clears the stored photos, or leaves them for another try.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.AddBlankCard;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

/**
 * Real-name verification on one screen: name, ID number, the four photos (ID front and back,
 * hand-held ID, bank card) and the settlement card, posted to /bank/authentication the way
 * ShiMingFragment2 posts them. Each photo is kept under its Tools key as soon as it is taken.
 */
public class ShiMingRenZheng extends AppCompatActivity {

    @BindView(R.id.ll_fanhui)
    LinearLayout llFanhui;
    @BindView(R.id.card_facade)
    ImageView cardFacade;
    @BindView(R.id.card_identity)
    ImageView cardIdentity;
    @BindView(R.id.bank_card_front)
    ImageView bankCardFront;
    @BindView(R.id.shouchi_zhengmian)
    ImageView shouchiZhengmian;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    /**
     * A SpaceEditText whose text can contain spaces; they are stripped before the number is sent
     * anywhere.
     */
    @BindView(R.id.bank_card_number)
    SpaceEditText bankCardNumber;
    @BindView(R.id.bank_card_name)
    EditText bankCardName;
    @BindView(R.id.bank_card_phone)
    EditText bankCardPhone;
    @BindView(R.id.bt_post)
    Button btPost;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Read from preferences in onCreate and sent with every request.
     */
    private String token;
    /**
     * Set only by a successful bank lookup; while it is null, post refuses to submit.
     */
    private String banktype;
    /**
     * Loading dialog shown during submission and closed in both callbacks.
     */
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ming_ren_zheng);
        ButterKnife.bind(this);
        token = SPUtils.getString(this, Tools.token, "");
        if (token.isEmpty()) {
            finish();
            Tools.startActivity(this, LoginActivity.class);
        }
        bankCardNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        bankCardPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The bank name is filled in only by getCardName and cannot be typed.
        bankCardName.setEnabled(false);
        // A card number of 13 to 23 characters (spaces included) asks the server for its bank.
        bankCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A 16-digit number typed in groups of four is 19 characters with its three spaces
                // and triggers a lookup; each further keystroke that stays within the range
                // triggers another.
                int len = s.length();
                if (13 <= len && len <= 23) {
                    getCardName();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.ll_fanhui, R.id.card_facade, R.id.card_identity, R.id.bank_card_front, R.id.shouchi_zhengmian, R.id.bank_card_number, R.id.bt_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // The request code is the photo's position: 1 ID front, 2 ID back, 3 hand-held, 4 card.
            case R.id.card_facade:
                takePhoto(1);
                break;
            case R.id.card_identity:
                takePhoto(2);
                break;
            case R.id.shouchi_zhengmian:
                takePhoto(3);
                break;
            case R.id.bank_card_front:
                takePhoto(4);
                break;
            case R.id.bt_post:
                post();
                break;
        }
    }

    private void takePhoto(int requestCode) {
        // Without an output URI, the camera app returns only a small thumbnail Bitmap in the
        // result's "data" extra, which is what onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * The camera returns its picture as the "data" extra; it is shown and stored as base64.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without extras leaves the previous photo and its stored
        // value unchanged.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        // The request code chooses both the ImageView and the preference key, following the
        // numbering in onViewClicked.
        String base64 = bitmap2StrByBase64(bitmap);
        switch (requestCode) {
            case 1:
                cardFacade.setImageBitmap(bitmap);
                // Stored at once under its key; post reads the photos only from these keys, never
                // from the ImageViews.
                SPUtils.putString(this, Tools.IMG_64, base64);
                break;
            case 2:
                cardIdentity.setImageBitmap(bitmap);
                SPUtils.putString(this, Tools.IMG_64_TWO, base64);
                break;
            case 3:
                shouchiZhengmian.setImageBitmap(bitmap);
                SPUtils.putString(this, Tools.IMG_64_three, base64);
                break;
            case 4:
                bankCardFront.setImageBitmap(bitmap);
                SPUtils.putString(this, Tools.IMG_64_blank, base64);
                break;
        }
    }

    private String bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the thumbnail's detail; Base64.DEFAULT wraps its output with
        // line breaks, which end up inside the data URI that post sends.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    public void getCardName() {
        // Spaces inserted by the field are removed, so only the typed characters are sent.
        String res = bankCardNumber.getText().toString().replace(" ", "");
        OkHttpUtils.post().url(Tools.url + "/bank/getbankinfo").tag(this)
                .addParams("bankcard", res)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only a toast is shown; banktype and the bank name keep their earlier
                        // values.
                        ToastUtils.showToast(ShiMingRenZheng.this, "联网失败，请检查手机网络");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        try {
                            JSONObject object = JSONObject.fromObject(s);
                            // Code 0 fills in the bank, 401 hands over to Tools.checkFourZeroOne,
                            // and any other code shows the server's msg.
                            int returnsInt = Integer.parseInt(object.getString("return"));
                            if (returnsInt == 0) {
                                AddBlankCard addBlankCard = new Gson().fromJson(s, AddBlankCard.class);
                                // Kept for post, where it gates submission and decides the card
                                // type that is sent.
                                banktype = addBlankCard.getData().getBanktype();
                                bankCardName.setText(addBlankCard.getData().getBankname());
                            } else if (returnsInt == 401) {
                                Tools.checkFourZeroOne(ShiMingRenZheng.this);
                            } else {
                                ToastUtils.showToast(ShiMingRenZheng.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Validates in order: name and ID, card number, bank lookup result, then all four photos. It
     * shows one message and stops at the first gap; only after every check passes does it open the
     * dialog and send the request.
     */
    private void post() {
        // Final because the success callback stores it as the user's real name.
        final String realName = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        String bankcard = bankCardNumber.getText().toString().replace(" ", "");
        String img64 = SPUtils.getString(this, Tools.IMG_64, "");
        String img64Two = SPUtils.getString(this, Tools.IMG_64_TWO, "");
        String img64Three = SPUtils.getString(this, Tools.IMG_64_three, "");
        String imgBlank = SPUtils.getString(this, Tools.IMG_64_blank, "");
        if (realName.isEmpty() || idCard.isEmpty()) {
            ToastUtils.showToast(this, "请填写姓名和身份证号");
            return;
        }
        if (bankcard.isEmpty()) {
            ToastUtils.showToast(this, "你的银行卡号为空");
            return;
        }
        if (bankCardName.getText().toString().isEmpty() || banktype == null) {
            ToastUtils.showToast(this, "该卡信息暂未录入，请联系客服为您解决");
            return;
        }
        // An empty string is what clearPhotos writes and what a photo never taken reads as, so
        // both count as missing.
        if (img64.isEmpty() || img64Two.isEmpty() || img64Three.isEmpty() || imgBlank.isEmpty()) {
            ToastUtils.showToast(this, "相片不能为空");
            return;
        }
        // Same card type rule as ShiMingFragment2: 1 for a debit card, 5 otherwise.
        int type = banktype.contains("借记卡") ? 1 : 5;
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "请稍候...");
        OkHttpUtils.post().url(Tools.url + "/bank/authentication")
                .addParams("token", token)
                .addParams("idcard", idCard)
                .addParams("realname", realName)
                .addParams("bankcard", bankcard)
                .addParams("bank_card_name", bankCardName.getText().toString().trim())
                .addParams("mobile", bankCardPhone.getText().toString().trim())
                .addParams("bank_card_type", type + "")
                .addParams("id_card_img01", "data:image/jpeg;base64," + img64)
                .addParams("id_card_img02", "data:image/jpeg;base64," + img64Two)
                .addParams("id_card_img03", "data:image/jpeg;base64," + img64Three)
                .addParams("bank_card_img", "data:image/jpeg;base64," + imgBlank)
                .build()
                .connTimeOut(30000)
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(ShiMingRenZheng.this, "联网失败，请检查手机网络");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        try {
                            JSONObject object = JSONObject.fromObject(s);
                            int returnsInt = Integer.parseInt(object.getString("return"));
                            String msg = object.getString("msg");
                            // A 401 hands over to Tools.checkFourZeroOne without showing msg.
                            if (returnsInt == 401) {
                                Tools.checkFourZeroOne(ShiMingRenZheng.this);
                                return;
                            }
                            ToastUtils.showToast(ShiMingRenZheng.this, msg);
                            // 0 and 10 with a success message mean the submission was accepted.
                            if ((returnsInt == 0 || returnsInt == 10) && msg.contains("成功")) {
                                SPUtils.putBoolean(ShiMingRenZheng.this, Tools.isShiMing, true);
                                SPUtils.putString(ShiMingRenZheng.this, Tools.realname, realName);
                                clearPhotos();
                                finish();
                            } else if (returnsInt != 0 && returnsInt != 10) {
                                clearPhotos();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Writes empty strings rather than removing the keys; post treats an empty value as a photo
     * not taken.
     */
    private void clearPhotos() {
        SPUtils.putString(this, Tools.IMG_64, "");
        SPUtils.putString(this, Tools.IMG_64_TWO, "");
        SPUtils.putString(this, Tools.IMG_64_three, "");
        SPUtils.putString(this, Tools.IMG_64_blank, "");
    }
}
