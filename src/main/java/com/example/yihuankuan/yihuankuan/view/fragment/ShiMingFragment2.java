/*
 * Collects a bank card number, the bank name looked up for it, a phone number and a camera photo
 * of the card, then posts them with an ID number, a real name and three earlier images read from
 * SPUtils to the server's authentication endpoint. Typing 13 to 23 characters into et1 posts a
 * what-1 message to handler, which calls getCardName to fill et2 and set banktype. The button
 * checks the fields and the stored card photo, then runs uploadImage and tiJiao on a new thread,
 * in that order. The photo passes through getBitmapFormUri, compressImage and
 * rotateBitmapByDegree, is Base64-encoded and stored under Tools.IMG_64_blank, where tiJiao reads
 * it back.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.AddBlankCard;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SpaceEditText;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.util.BitmapUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import okhttp3.Call;

public class ShiMingFragment2 extends Fragment {
    @BindView(R.id.ll_zhichi)
    LinearLayout llZhichi;
    @BindView(R.id.et1)
    SpaceEditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.button)
    Button button;
    Unbinder unbinder;
    @BindView(R.id.iv1)
    ImageView iv1;
    /**
     * Base64 images loaded by uploadImage from SPUtils; tiJiao prefixes each with a JPEG data-URI
     * header before sending.
     */
    private String ima_64, ima_64_2, ima_64_3;
    private String token;
    private String realName;
    private String id_Card;
    /**
     * Latest card photo as Base64; it is also written to SPUtils, and both the button check and
     * tiJiao read the stored copy, not this field.
     */
    private String bankCardImg64;
    /**
     * Loading dialog opened on each button press and closed by the validation branches below or by
     * tiJiao's callbacks.
     */
    private Dialog mWeiboDialog;
    /**
     * Card type text from the lookup reply; set only in getCardName and read by the button branch
     * to choose type.
     */
    private String banktype;
    /**
     * Sent as bank_card_type: 1 when banktype contains the debit-card wording, otherwise 5.
     */
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shiming2, null);
        unbinder = ButterKnife.bind(this, view);
        token = SPUtils.getString(getActivity(), Tools.token, "");
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);
        }
        // Both number fields get the phone keypad, so the card and mobile numbers are typed as
        // digits.
        et1.setInputType(InputType.TYPE_CLASS_PHONE);
        et3.setInputType(InputType.TYPE_CLASS_PHONE);
        init();
        // et2 is only filled by getCardName's reply, so the user cannot edit the bank name.
        et2.setEnabled(false);
        return view;
    }

    /**
     * Reloads the name, ID number and three identity images from SPUtils just before tiJiao sends
     * them, so the values sent are those stored when the button was pressed.
     */
    private void uploadImage() {
        realName = SPUtils.getString(getActivity(), Tools.realName, "");
        id_Card = SPUtils.getString(getActivity(), Tools.ID_CARD, "");
        ima_64 = SPUtils.getString(getActivity(), Tools.IMG_64, "");
        ima_64_2 = SPUtils.getString(getActivity(), Tools.IMG_64_TWO, "");
        ima_64_3 = SPUtils.getString(getActivity(), Tools.IMG_64_three, "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null.
        unbinder.unbind();
    }

    @OnClick({R.id.et1, R.id.ll_zhichi, R.id.et2, R.id.et3, R.id.button, R.id.iv1})
    @SuppressWarnings("unused")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et1:
                // Restores focusability, which the text watcher turns off once the card text
                // reaches 24 characters.
                et1.setFocusable(true);
                et1.setFocusableInTouchMode(true);
                et1.requestFocus();
                break;
            case R.id.ll_zhichi:
                break;
            case R.id.button:
                // The dialog opens before validation, so every rejecting branch below closes it
                // again.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍候...");
                // Read from SPUtils, not bankCardImg64, so a card photo stored earlier also passes
                // this check.
                final String imgBlank = SPUtils.getString(getActivity(), Tools.IMG_64_blank, "");
                if (!et1.getText().toString().isEmpty()) {
                    // et2 is non-empty only after a successful getCardName reply has filled in the
                    // bank name.
                    if (!et2.getText().toString().isEmpty()) {
                        if (!imgBlank.isEmpty()) {
                            if (banktype.contains("借记卡")) {
                                type = 1;
                            } else {
                                type = 5;
                            }
                            // The upload runs off the UI thread; uploadImage must run before
                            // tiJiao because tiJiao sends the fields it loads.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage();
                                    tiJiao();
                                }
                            });
                            thread.start();
                        } else {
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            ToastUtils.showToast(getActivity(), "相片不能为空");
                        }
                    } else {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        ToastUtils.showToast(getActivity(), "该卡信息暂未录入，请联系客服为您解决");
                    }
                } else {
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    ToastUtils.showToast(getActivity(), "你的银行卡号为空");
                }
                break;
            case R.id.iv1:
                // The camera writes the full-size photo to test.jpg in external storage; request
                // code 5 is the one onActivityResult matches.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "test.jpg")));
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==  Activity.RESULT_OK && 5 == requestCode) {
            File file = new File(Environment.getExternalStorageDirectory() + "/test.jpg");
            Bitmap bt = null;
            try {
                bt = getBitmapFormUri(getActivity(),Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The rotation degree must be read from the file before the next line deletes it.
            int degree  = BitmapUtil.getBitmapDegree(file.getAbsolutePath());
            file.delete();
            if (bt == null) {
                iv1.setClickable(true);
                return;
            }
            bt = rotateBitmapByDegree(bt,degree);
            int bytecount = bt.getByteCount();
            bankCardImg64= Bitmap2StrByBase64(bt);
            // Storing the string here is what lets the button check pass and what tiJiao sends.
            SPUtils.putString(getActivity(), Tools.IMG_64_blank, bankCardImg64);
            // The logged count is the rotated bitmap's size in memory, not the length of the
            // encoded string.
            Log.d("dddd","" + bytecount);
            iv1.setImageBitmap(bt);
        } else {
            iv1.setClickable(true);
        }
    }

    /**
     * Only what-1 messages act, each starting one card lookup; getCardName's success removes any
     * still queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getCardName();
            }
        }
    };
    /**
     * Each change that leaves 13 to 23 characters sends a fresh what-1 message, so typing a
     * 16-digit number one digit at a time starts lookups at lengths 13, 14, 15 and 16. The length
     * counts any spaces in the text, which getCardName strips before sending.
     */
    private void init() {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len  = et1.getText().length();
                // Below 24 characters focus is requested again on each change; at 24 or more the
                // field stops being focusable.
                if (len < 24) {
                    et1.setFocusableInTouchMode(true);
                    et1.setFocusable(true);
                    et1.requestFocus();
                    // a card number of 13 to 23 characters triggers the bank lookup
                    if (13 <= len && len <= 23) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    et1.setFocusable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Encodes as JPEG at quality 100 and returns Base64 with DEFAULT flags, which insert line
     * breaks; returns null for a null bitmap or an IOException. Closing a ByteArrayOutputStream
     * has no effect, so toByteArray still works after the close in the try, and the second close
     * in finally is harmless.
     */
    private String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = null;
        try {
            if (bit != null) {
                bos=new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
                bos.flush();
                bos.close();
                return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Posts the card number without spaces and the token to /bank/getbankinfo, tagged with this
     * fragment. Return code 0 fills et2 with the bank name and stores banktype; 401 is passed to
     * Tools.checkFourZeroOne; any other code shows the server's msg.
     */
    public void getCardName() {
        final String res;
        res = et1.getText().toString().replace(" ", "");
        OkHttpUtils.post().url(Tools.url + "/bank/getbankinfo").tag(this)
                .addParams("bankcard", res)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(getActivity(), "联网失败，请检查手机网络");
                        Log.d("cont", e.toString());
                    }
                    @Override
                    public void onResponse(String s, int id) {
                        Gson gson = new Gson();
                        JSONObject object = null;
                        try {
                            // A body that is not JSON throws JSONException, which is only printed,
                            // so the user sees no message.
                            object = JSONObject.fromObject(s);
                            String returns = object.getString("return");
                            String msg = object.getString("msg");
                            int returnsInt = Integer.parseInt(returns);
                            if (returnsInt == 0) {
                                AddBlankCard addBlankCard = gson.fromJson(s, AddBlankCard.class);
                                String bankname = addBlankCard.getData().getBankname();
                                banktype = addBlankCard.getData().getBanktype();
                                et2.setText(bankname);
                                // Drops lookups queued by further typing, since a bank name has
                                // now been found.
                                handler.removeMessages(1);
                                et3.setInputType(InputType.TYPE_CLASS_PHONE);
                            } else {
                                if (returnsInt ==401) {
                                    Tools.checkFourZeroOne(getActivity());
                                } else {
                                    et3.setInputType(InputType.TYPE_CLASS_PHONE);
                                    ToastUtils.showToast(getActivity(), msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the image twice: first only its bounds, then a decode with an integer sample size so
     * the larger side comes near 480 wide or 800 high, and passes the result to compressImage.
     * Example: a 4000x3000 landscape photo gives be = (int)(4000 / 480) = 8, so the decode is
     * about 500x375. A square image matches neither branch and keeps be = 1.
     */
    public  static  Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;//optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;
            // A width or height of -1 means the bounds pass could not read the image; the caller
            // then makes iv1 clickable again.
            if ((originalWidth == -1) || (originalHeight == -1))
                return null;
        //图片分辨率以480x800为标准
              float hh =800f;//这里设置高度为800f
              float ww = 480f;//这里设置宽度为480f
                //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
            if (originalWidth > originalHeight && originalWidth > ww) {
                //如果宽度大的话根据宽度固定大小缩放
                be =  (int) (originalWidth / ww);
            } else if (originalWidth < originalHeight && originalHeight > hh) {
                 //如果高度高的话根据高度固定大小缩放
                be = (int) (originalHeight / hh);
            }
            // Keeps inSampleSize at least 1.
            if (be <= 0)
                be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = be;//设置缩放比例
                bitmapOptions.inDither = true;//optional
                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
                input = ac.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
                input.close();
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Encodes at quality 75; while the result is over the limit it re-encodes, starting at quality
     * 100 and lowering it by 10 each pass, then decodes the final bytes into a new bitmap. The
     * check uses integer division, so any size under 103,424 bytes ends the loop; for example
     * 103,423 / 1024 = 100, which is not greater than 100.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 75, baos); //质量压缩方法，把压缩后的数据存放到baos中
            int options = 100;
           while ( baos.toByteArray().length / 1024>100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;//每次都减少10
            }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Returns a rotated copy, or the input itself when createBitmap throws OutOfMemoryError. The
     * input is recycled only when a different bitmap came back, so callers must use the returned
     * bitmap and never the argument.
     */
    public  static Bitmap rotateBitmapByDegree(Bitmap bm, int degree)
    {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try
        {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e)
        {
        }
        if (returnBm == null)
        {
            returnBm = bm;
        }
        // createBitmap can hand back the same object, and recycling it then would destroy the
        // result.
        if (bm != returnBm)
        {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Sends every authentication field with 30-second connect, read and write timeouts. The card
     * number has spaces removed, as in getCardName. Each image gets a JPEG data-URI prefix, so an
     * empty stored image is sent as the bare prefix.
     */
    public void tiJiao() {
        String res;
        res = et1.getText().toString().replace(" ", "");

        // Reads the card photo from SPUtils again instead of using bankCardImg64.
        String imgBlank = SPUtils.getString(getActivity(), Tools.IMG_64_blank, "");
        OkHttpUtils.post().url(Tools.url + "/bank/authentication")
                .addParams("token", token)
                .addParams("idcard", id_Card)
                .addParams("realname", realName)
                .addParams("bankcard", res)
                .addParams("bank_card_name", et2.getText().toString().trim())
                .addParams("mobile", et3.getText().toString().trim())
                .addParams("bank_card_type", type + "")
                .addParams("id_card_img01", "data:image/jpeg;base64," + ima_64)
                .addParams("id_card_img02", "data:image/jpeg;base64," + ima_64_2)
                .addParams("id_card_img03", "data:image/jpeg;base64," + ima_64_3)
                .addParams("bank_card_img", "data:image/jpeg;base64," + imgBlank)
                .build()
                .connTimeOut(30000)
                .readTimeOut(30000)
                .writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(getActivity(), "联网失败，请检查手机网络");
                        Log.d("contdddddd", e.toString());
                        // Closing the dialog here lets the user press the button again after a
                        // network failure.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        JSONObject object = null;
                        try {
                            object = JSONObject.fromObject(s);
                            String returns = object.getString("return");
                            String msg = object.getString("msg");
                            int returnsInt = Integer.parseInt(returns);
                            Log.d("return", returnsInt + "");
                            // Codes 0 and 10 act only when msg contains the success wording: they
                            // then close the dialog, set Tools.isShiMing, clear the four stored
                            // images and finish the activity. Code 401 and all other codes also
                            // clear the images, so a retry starts without them.
                            switch (returnsInt) {
                                case 0:
                                    if (msg.contains("成功")) {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ToastUtils.showToast(getActivity(), msg);
                                        SPUtils.putBoolean(getActivity(), Tools.isShiMing, true);
                                        SPUtils.putString(getActivity(), Tools.IMG_64, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_TWO, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_three, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_blank, "");
                                        getActivity().finish();
                                    }
                                    break;
                                case 10:
                                    if (msg.contains("成功")) {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        ToastUtils.showToast(getActivity(), msg);
                                        SPUtils.putBoolean(getActivity(), Tools.isShiMing, true);
                                        SPUtils.putString(getActivity(), Tools.IMG_64, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_TWO, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_three, "");
                                        SPUtils.putString(getActivity(), Tools.IMG_64_blank, "");
                                        getActivity().finish();
                                    }
                                    break;
                                case 401:
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    SPUtils.putString(getActivity(), Tools.IMG_64, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_TWO, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_three, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_blank, "");
                                    // Tools.checkFourZeroOne runs only after the stored images are
                                    // cleared.
                                    Tools.checkFourZeroOne(getActivity());
                                    break;
                                default:
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    SPUtils.putString(getActivity(), Tools.IMG_64, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_TWO, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_three, "");
                                    SPUtils.putString(getActivity(), Tools.IMG_64_blank, "");
                                    ToastUtils.showToast(getActivity(), msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
