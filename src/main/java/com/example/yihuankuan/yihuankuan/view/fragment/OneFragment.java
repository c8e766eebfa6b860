/*
 * Home-tab screen logic that reads the stored login token on view creation and sends the user to
 * login when it is empty. It then wires the click handlers, loads the banner and starts several
 * asynchronous server requests. Those responses fill fields such as vipPrice, isVip, isShiMing,
 * content, onlineCard, loanApplication and urlList, which the click handlers read later, so a
 * click before its response arrives sees the initial value. The static flag limits the notice and
 * repayment-dialog steps to the first view creation. The location lookup may register a listener
 * that onDestroyView removes.
 */
package com.example.yihuankuan.yihuankuan.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.BannerBean;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.HuanKuanRiDialog;
import com.example.yihuankuan.yihuankuan.bean.MyPeopleMyMoney;
import com.example.yihuankuan.yihuankuan.utils.CloseSite;
import com.example.yihuankuan.yihuankuan.utils.DhyDialog;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.SystemUtil;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.view.activity.GatherMoneyActivity;
import com.example.yihuankuan.yihuankuan.view.activity.GongGaoActivity;
import com.example.yihuankuan.yihuankuan.view.activity.JieDaiActivity;
import com.example.yihuankuan.yihuankuan.view.activity.LoginActivity;
import com.example.yihuankuan.yihuankuan.view.activity.MyIdCardActivity;
import com.example.yihuankuan.yihuankuan.view.activity.PaySuccessActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShareSDKImageActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShenKaActivity;
import com.example.yihuankuan.yihuankuan.view.activity.ShiYongShuoMing;
import com.example.yihuankuan.yihuankuan.view.activity.VipInformationActivity;
import com.example.yihuankuan.yihuankuan.view.activity.YongKaPinCe;
import com.example.yihuankuan.yihuankuan.view.activity.ZhangDanMingXi;
import com.example.yihuankuan.yihuankuan.view.common.BaseFragment;
import com.example.yihuankuan.yihuankuan.weight.ShareDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import okhttp3.Call;

import org.apache.commons.collections.map.HashedMap;
import org.greenrobot.eventbus.EventBus;

/**
 * Every request here sends the same user-agent header and token and version parameters, and most
 * response callbacks return early when getActivity() is null.
 */
public class OneFragment extends BaseFragment {

    /**
     * Bound in initData; its adapter and click delegate both rely on the list and urlList fields
     * below.
     */
    private BGABanner banner_guide_content;
    /**
     * Read in onCreateView from SPUtils under Tools.token with an empty default, and sent as the
     * "token" parameter of every request.
     */
    private String token;
    /**
     * Set from the my_Info response and passed on as the "vip_price" extra; it stays null until
     * that response succeeds.
     */
    private String vipPrice;
    /**
     * True only when user_type from my_Info parses to 1; it is rewritten on each successful
     * my_Info response.
     */
    boolean isVip = false;
    /**
     * Banner image URLs; urlList holds the matching link URLs at the same positions, so position n
     * in one belongs to position n in the other.
     */
    private List<String> list = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    /**
     * onlineCard and loanApplication come from the banner response's link object and content from
     * the article response; until then the card and loan clicks pass a null "url" extra.
     */
    private String onlineCard, content, loanApplication;
    private ShareDialog shareDialog;
    /**
     * Taken from the hosting activity's intent extra "gongGao" in onCreateView.
     */
    private String gongGao;
    /**
     * One map of four string entries per repayment record, built by huanKuanTime and handed to
     * DhyDialog.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Set to true when check_auth returns 5; the shown code never sets it back to false.
     */
    boolean isShiMing = false;

    /**
     * On a message whose what is 1 it builds a new DhyDialog over mapList and shows it if not
     * already showing; other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DhyDialog dhyDialog = new DhyDialog(getActivity(), mapList);
                    if (!dhyDialog.isShowing()) {
                        dhyDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Static, so the value is shared by every instance of this fragment for as long as the class
     * is loaded; once cleared, later view creations skip the notice and repayment steps.
     */
    static boolean flag = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.one_fragment, container, false);
        // The empty default is what the check below treats as "not logged in".
        token = SPUtils.getString(getActivity(), Tools.token, "");
        gongGao = getActivity().getIntent().getStringExtra("gongGao");
        // finish() only schedules the activity's end, so the rest of this method still runs,
        // sending requests with the empty token.
        if (token.isEmpty()) {
            getActivity().finish();
            Tools.startActivity(getActivity(), LoginActivity.class);

        }
        Log.d("token", token);
        // Click handlers are wired before initData so the banner view and the other entries are
        // ready when data arrives.
        init(inflate);
        initData(inflate);
        // Both steps run once, then the flag is cleared, so recreating the view does not reopen
        // the notice or re-add repayment entries to mapList.
        if (flag == true) {
            //还款公告
            ShowGongGao();
            // 还款信息
            huanKuanTime();
            flag = false;
        }
        //使用说明
        shiYongShuoMing();
        //到底开没开通
        isOpenMoney();
        //是否实名
        isShiMingTwo();
        //位置
        String s = getLngAndLat(getActivity());
        Log.d("qefavcqafcfqa", s);
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the flag here too means a fragment restored from saved state does not repeat
        // the one-time steps.
        flag = false;
    }

    @Override
    public void onDestroyView() {
        // The super call runs first; the listener removal that follows matches the
        // requestLocationUpdates calls made from getLngAndLat and getLngAndLatWithNetwork.
        super.onDestroyView();
        // The location listener registered while the view was created goes with the view.
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * Opens GongGaoActivity with the text as the "msg" extra, only when gongGao is non-null and
     * non-empty.
     */
    private void ShowGongGao() {
        Log.i("dddd", "gonggao : " + gongGao);
        if (gongGao != null && !gongGao.isEmpty()) {
            Intent intent = new Intent(getActivity(), GongGaoActivity.class);
            intent.putExtra("msg", gongGao);
            startActivity(intent);
        }
    }

    /**
     * POSTs to /user/news. On return 0 it parses the body with Gson, turns each record into a map
     * and shows the repayment dialog when at least one record exists. For example, a record with
     * repayment date 15 and remaining_time 3 yields "15" under bank_card_day and "3" under
     * bank_card_day_two.
     */
    private void huanKuanTime() {
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/user/news")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any transport failure only shows this toast; the fields this
                            // response would set keep their previous values.
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response can arrive after the fragment has left its activity;
                            // without this guard the dialog and toasts below would get a null
                            // context.
                            if (getActivity() == null) return;
                            // json-lib is used only to read "return" and "msg"; Gson then maps the
                            // full body onto the typed bean.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            Log.d("qefgadfvsadvad", msg);
                            Log.d("qefgadfvsadvad", aReturn + "");
                            if (aReturn == 0) {
                                Gson gson = new Gson();
                                HuanKuanRiDialog huanKuanRiDialog = gson.fromJson(response, HuanKuanRiDialog.class);
                                List<HuanKuanRiDialog.DataBean> data = huanKuanRiDialog.getData();
                                Log.d("qefgadfvsadvad", data.toString());
                                // With an empty data array no dialog is created or shown.
                                if (data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        Map<String, Object> map = new HashedMap();
                                        String bank_card_name = data.get(i).getBank_card_name();
                                        String bank_card_number = data.get(i).getBank_card_number();
                                        int remaining_time = data.get(i).getRemaining_time();
                                        // The "+ ''" turns the numeric values into strings, so
                                        // every value in the map is a String.
                                        map.put("bank_card_day", data.get(i).getBank_card_repayment_date() + "");
                                        map.put("bank_card_day_two", remaining_time + "");
                                        map.put("bank_card_name", bank_card_name);
                                        map.put("bank_card_number", bank_card_number);
                                        mapList.add(map);
                                    }
                                    // The dialog is created on the first non-empty response and
                                    // the same instance is shown again on later ones.
                                    if (dhyDialog == null) {
                                        dhyDialog = new DhyDialog(getActivity(), mapList);
                                    }
                                    dhyDialog.show();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily created by huanKuanTime and kept for reuse with the same mapList.
     */
    private DhyDialog dhyDialog = null;

    /**
     * Several entries first check the CLOSESITE preference; when it is true they show the
     * CloseSite dialog and return without navigating.
     */
    private void init(View inflate) {
        inflate.findViewById(R.id.rl_guanjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference defaults to false, so a missing value lets the click through.
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                    return;
                }
                // isShiMing is asynchronous; the navigation happens in its response callback, not
                // here.
                isShiMing();
            }
        });
        inflate.findViewById(R.id.rl_shuoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // content stays null until the article request succeeds, so clicks before that do
                // nothing.
                if (content != null && content.length() > 0) {
                    Intent intent = new Intent(getActivity(), ShiYongShuoMing.class);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }

            }
        });
        inflate.findViewById(R.id.rl_shenka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShenKaActivity.class);
                // The "url" extra is whatever the banner response last stored, or null if it has
                // not arrived.
                intent.putExtra("url", onlineCard);
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.rl_iv_daikuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JieDaiActivity.class);
                intent.putExtra("url", loanApplication);
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.rl_yongkapingce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YongKaPinCe.class);
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.woyaofenxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                    return;
                }
                Tools.startActivity(getActivity(), ShareSDKImageActivity.class);
            }
        });
        inflate.findViewById(R.id.rl_shoukuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                    return;
                }
                startActivity(new Intent(getActivity(), GatherMoneyActivity.class));
            }
        });
        inflate.findViewById(R.id.rl_zhangdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.startActivity(getActivity(), ZhangDanMingXi.class);
            }
        });
        inflate.findViewById(R.id.woyaofangkuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getBoolean(getActivity(), Tools.CLOSESITE, false)) {
                    new CloseSite(getActivity()).showDialogUpdate();
                    return;
                }
                // These two requests are asynchronous, so the branch below reads isVip and
                // isShiMing as left by earlier responses; their results only affect later clicks.
                isOpenMoney();
                isShiMingTwo();
                // isVip true opens PaySuccessActivity; isVip false with isShiMing true opens
                // VipInformationActivity with the price; isVip false with isShiMing false does
                // nothing.
                if (!isVip) {
                    if (isShiMing) {
                        Intent intent = new Intent(getActivity(), VipInformationActivity.class);
                        intent.putExtra("vip_price", vipPrice);
                        startActivity(intent);
                    }
                } else {
                    Tools.startActivity(getActivity(), PaySuccessActivity.class);
                }

            }
        });
        inflate.findViewById(R.id.rl_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyIdCardActivity.class);
                // The "guanjia" extra is 2 here and 1 when isShiMing opens the same activity after
                // a return of 5.
                intent.putExtra("guanjia", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * POSTs to /user/my_Info and maps the body with Gson. Return 0 updates vipPrice and isVip, 401
     * is handed to Tools.checkFourZeroOne and any other code opens PaySuccessActivity.
     */
    private void isOpenMoney() {
        try {
            OkHttpUtils
                    .post()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/user/my_Info")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) return;
                            Gson gson = new Gson();
                            MyPeopleMyMoney myPeopleMyMoney = gson.fromJson(response, MyPeopleMyMoney.class);
                            int aReturn = myPeopleMyMoney.getReturnX();
                            if (aReturn == 0) {
                                String isOpenProfit = myPeopleMyMoney.getData().getIsOpenProfit();
                                // isOpenProfit is parsed only for this log; a non-numeric value
                                // throws NumberFormatException before vipPrice and isVip are set.
                                Log.d("dfdddd", "" + Integer.parseInt(isOpenProfit));
                                String user_type = myPeopleMyMoney.getData().getUser_type();
                                vipPrice = myPeopleMyMoney.getData().getVipPrice();
                                // For example, user_type "1" gives isVip true, while "0" or "2"
                                // gives false; a non-numeric string throws inside the callback.
                                int parseInt = Integer.parseInt(user_type);
                                Log.d("viptype", parseInt + "");
                                if (parseInt == 1) {
                                    isVip = true;
                                } else {
                                    isVip = false;
                                }
                            } else if (aReturn == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            } else {
                                Tools.startActivity(getActivity(), PaySuccessActivity.class);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs /index/check_auth. A return of 5 posts a sticky event and sets isShiMing, 401 goes to
     * Tools.checkFourZeroOne and any other code shows the server's msg as a toast.
     */
    public void isShiMingTwo() {
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/index/check_auth")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) return;
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            // Reading "return" as a string and then parsing it accepts both a JSON
                            // number and a numeric string such as "5".
                            String aReturn = jsonObject.getString("return");
                            String message = jsonObject.getString("msg");
                            int i = Integer.parseInt(aReturn);
                            Log.d("aReturn", i + "");
                            if (i == 5) {
                                // postSticky keeps the event so that subscribers registering after
                                // this point still receive it.
                                EventBus.getDefault().postSticky(new EventBean("shimingrenzheng_chenggong"));
                                isShiMing = true;

                            } else if (i == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            } else {
                                ToastUtils.showToast(getActivity(), message);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the same endpoint as isShiMingTwo, but on a return of 5 it opens MyIdCardActivity with
     * "guanjia" 1 instead of posting an event; the other return codes are handled the same way.
     */
    public void isShiMing() {
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/index/check_auth")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) return;
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            String aReturn = jsonObject.getString("return");
                            String message = jsonObject.getString("msg");
                            int i = Integer.parseInt(aReturn);
                            Log.d("aReturn", i + "");
                            if (i == 5) {
                                Intent intent = new Intent(getActivity(), MyIdCardActivity.class);
                                intent.putExtra("guanjia", 1);
                                startActivity(intent);
                            } else if (i == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            } else {
                                ToastUtils.showToast(getActivity(), message);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 初始化数据加载
     */
    private void initData(View view) {
        // The view lookup and adapter are set before the request so a fast response finds the
        // banner ready.
        banner_guide_content = view.findViewById(R.id.banner_guide_content);
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner model is an image URL; the same drawable serves as placeholder and
                // error image, and dontAnimate skips the fade when the image loads.
                Glide.with(getActivity())
                        .load(model)
                        .placeholder(R.drawable.banner_ic)
                        .error(R.drawable.banner_ic)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/index/banner")
                    .addParams("token", token)
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Without this guard a late response would call Glide and the toasts
                            // with a null activity.
                            if (getActivity() == null) return;
                            Gson gson = new Gson();
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            String aReturn = jsonObject.getString("return");
                            int i = Integer.parseInt(aReturn);
                            // Only a return of 0 fills the banner and the link fields; 401 goes to
                            // Tools.checkFourZeroOne and other codes are ignored.
                            if (i == 0) {
                                BannerBean bannerBean = gson.fromJson(response, BannerBean.class);
                                loanApplication = bannerBean.getData().getLink().getLoanApplication();
                                onlineCard = bannerBean.getData().getLink().getOnlineCard();
                                List<BannerBean.DataBean.BannerBeanTwo> banner = bannerBean.getData().getBanner();
                                // list and urlList are filled in step, so a banner position
                                // indexes both. Both are cleared first, so a repeated successful
                                // response replaces the earlier entries.
                                list.clear();
                                urlList.clear();
                                for (int s = 0; s < banner.size(); s++) {
                                    String imgUrl = banner.get(s).getImage();
                                    list.add(imgUrl);
                                    String url = banner.get(s).getUrl();
                                    urlList.add(url);
                                }
                                // Only the image list is passed as banner models; urlList stays
                                // separate and is read by the click delegate.
                                banner_guide_content.setData(list, Arrays.asList("", "", "", ""));
                            } else if (i == 401) {
                                Tools.checkFourZeroOne(getActivity());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delegate is set right after the request is enqueued, so a click only finds a link
        // once the response has filled urlList.
        banner_guide_content.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The clicked position indexes urlList directly; for example, a tap on the third
                // banner reads urlList.get(2).
                String url = urlList.get(position);
                // An empty link makes the banner item non-clickable.
                if (!url.isEmpty()) {
                    Log.d("urlList", url);
                    Intent intent = new Intent();
                    // This action string is the value of Intent.ACTION_VIEW, so the system picks
                    // an app that can open the parsed URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * GETs /index/acticle with key "useExplain". On return 0 each element of the data array
     * overwrites content, so the last element's content is kept, and an empty array leaves content
     * unchanged.
     */
    private void shiYongShuoMing() {
        try {
            OkHttpUtils
                    .get()
                    .addHeader("user-agent", Tools.APPNAME + "/" + Tools.VERSION + " " + Tools.DEVICEINFO)
                    .url(Tools.url + "/index/acticle")
                    .addParams("token", token)
                    .addParams("key", "useExplain")
                    .addParams("version", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel() + "-" + SystemUtil.getSystemVersion() + " 版本名-" + Tools.getVersionName(getActivity()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(getActivity(), "当前网络异常，请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // This callback has no getActivity() check; it only writes the content
                            // field and logs.
                            JSONObject jsonObject = JSONObject.fromObject(response);
                            int aReturn = jsonObject.getInt("return");
                            String msg = jsonObject.getString("msg");
                            if (aReturn == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int s = 0; s < jsonArray.size(); s++) {
                                    JSONObject object = jsonArray.getJSONObject(s);
                                    content = object.getString("content");
                                    Log.d("wfjscscsc", content);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the app's own PackageInfo and returns versionName, or the empty string when the
     * package lookup throws NameNotFoundException.
     */
    private String getVersionName() throws Exception {
        String version = "";
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            Log.e("TAG", "版本号" + pi.versionCode);
            Log.e("TAG", "版本名" + pi.versionName);
            version = pi.versionName;
            SPUtils.putString(getActivity(), "", pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * All four callbacks are empty; the listener exists so that updates can be requested, and
     * positions are read through getLastKnownLocation instead.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // 位置发生改变后调用
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // provider 状态改变时调用
        }

        @Override
        public void onProviderEnabled(String provider) {
            // provider 被用户开启后调用
        }

        @Override
        public void onProviderDisabled(String provider) {
            // provider 被用户关闭后调用
        }
    };
    /**
     * 获取位置信息经纬度
     *
     * @param context
     * @return "经度,纬度" 格式的字符串
     */
    private String getLngAndLat(Context context) {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled only its last known fix is used; no updates are requested on this
        // branch.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) { //从gps获取经纬度
            // getLastKnownLocation and requestLocationUpdates both need a granted location
            // permission; without it Android throws SecurityException.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                //当GPS信号弱没获取到位置的时候又从网络获取
                return getLngAndLatWithNetwork();
            } else {
                //当前的经纬度计算
                latitude = location.getLatitude();
                longitude = location.getLongitude();

            }
        } else { //从网络获取经纬度
            // Updates every 1000 ms with a 0 m minimum distance. The listener is removed in
            // onDestroyView.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                //当前的经纬度计算
                latitude = location.getLatitude();
                longitude = location.getLongitude();

            }
        }
        // Longitude comes first, matching the format getLngAndLatWithNetwork returns.
        return longitude + "," + latitude;
    }

    //从网络获取经纬度
    public String getLngAndLatWithNetwork() {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Same 1000 ms interval and zero minimum distance as the other branch; onDestroyView
        // removes this registration too.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            //当前的经纬度计算
            latitude = location.getLatitude();
            longitude = location.getLongitude();

        }
        // Without a network fix both values stay 0.0, giving "0.0,0.0".
        return longitude + "," + latitude;
    }
}
