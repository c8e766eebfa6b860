/*
 * Fetches the user's ally counts once from the server and shows them in three tiers. onCreate
 * binds the views, reads the saved token and creates a loading dialog, then init posts the token
 * to /user/mysubordinate. The callback parses the JSON with Gson, fills twelve text views when
 * returnX is 0, and closes the dialog in each branch. Taps on the three tier rows open
 * ShareMoneyMyMengYou with tier 1, 2 or 3 as an extra. The share button opens
 * ShareSDKImageActivity and the back row finishes.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.bean.ShareMoneyMengyouBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.example.yihuankuan.yihuankuan.utils.WeiboDialogUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MengYouActivity extends AppCompatActivity {

	@BindView(R.id.today_money)
	TextView todayMoney;
	@BindView(R.id.yesterday_money)
	TextView yesterdayMoney;
	@BindView(R.id.all_people)
	TextView allPeople;
	@BindView(R.id.yiji_shouyi)
	TextView yijiShouyi;
	@BindView(R.id.yiji_renshu)
	TextView yijiRenshu;
	@BindView(R.id.yiji_money)
	TextView yijiMoney;
	@BindView(R.id.erji_shouyi)
	TextView erjiShouyi;
	@BindView(R.id.erji_renshu)
	TextView erjiRenshu;
	@BindView(R.id.erji_money)
	TextView erjiMoney;
	@BindView(R.id.sanji_shouyi)
	TextView sanjiShouyi;
	@BindView(R.id.sanji_renshu)
	TextView sanjiRenshu;
	@BindView(R.id.sanji_money)
	TextView sanjiMoney;
	private String token;
	/**
	 * Created in onCreate before init runs, so both callbacks can close it through
	 * WeiboDialogUtils.closeDialog.
	 */
	private Dialog mWeiboDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meng_you);
		ButterKnife.bind(this);

		// Has to run before init, because init sends this token as its only request parameter.
		token = SPUtils.getString(MengYouActivity.this, Tools.token, "");

		mWeiboDialog = WeiboDialogUtils.createLoadingDialog(MengYouActivity.this, "请稍候...");

		init();
	}

	/**
	 * The request is asynchronous, so the text views keep whatever they showed until onResponse
	 * runs on the callback.
	 */
	private void init() {
		OkHttpUtils.post().url(Tools.url+"/user/mysubordinate")
				.addParams("token", token).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On a network failure the toast is shown and the dialog closed, but no
						// view is changed.
						ToastUtils.showToast(MengYouActivity.this, "当前网络异常，请检查网络设置");
						WeiboDialogUtils.closeDialog(mWeiboDialog);
					}



					@Override
					public void onResponse(String response, int id) {
						// returnX picks the branch: 0 fills the views, 401 is handed to
						// Tools.checkFourZeroOne, and any other value shows the server's msg as a
						// toast.
						ShareMoneyMengyouBean shareMoneyMengyouBean = new Gson().fromJson(response, ShareMoneyMengyouBean.class);
						int returnX = shareMoneyMengyouBean.getReturnX();
						String msg = shareMoneyMengyouBean.getMsg();
						if (returnX==0){
							int allAlly = shareMoneyMengyouBean.getData().getAll_ally();
							int adoptAlly = shareMoneyMengyouBean.getData().getAdopt_ally();
							Log.d("ffffffffffffffffffffff",""+adoptAlly);
							// Each int is joined with "" so that setText gets a String;
							// TextView.setText(int) would treat the number as a string resource
							// id.
							todayMoney.setText(""+adoptAlly);


							int todayAdd = shareMoneyMengyouBean.getData().getToday_add();
							yesterdayMoney.setText(""+todayAdd);

							// The total is shown with the suffix 人, so for example 25 becomes
							// "25人".
							allPeople.setText(allAlly+"人");




							// Each tier object (one, two, three) supplies all, yes and no, written
							// in that order into the tier's shouyi, renshu and money views;
							// one.all of 10 shows as "10" in yiji_shouyi.
							int all1 = shareMoneyMengyouBean.getData().getOne().getAll();
							yijiShouyi.setText(""+all1);
							int yes1 = shareMoneyMengyouBean.getData().getOne().getYes();
							yijiRenshu.setText(""+yes1);
							int no1 = shareMoneyMengyouBean.getData().getOne().getNo();
							yijiMoney.setText(""+no1);

							int all2 = shareMoneyMengyouBean.getData().getTwo().getAll();
							erjiShouyi.setText(""+all2);
							int yes2 = shareMoneyMengyouBean.getData().getTwo().getYes();
							erjiRenshu.setText(""+yes2);
							int no2 = shareMoneyMengyouBean.getData().getTwo().getNo();
							erjiMoney.setText(""+no2);

							int all3 = shareMoneyMengyouBean.getData().getThree().getAll();
							sanjiShouyi.setText(""+all3);
							int yes3 = shareMoneyMengyouBean.getData().getThree().getYes();
							sanjiRenshu.setText(""+yes3);
							int no3 = shareMoneyMengyouBean.getData().getThree().getNo();
							sanjiMoney.setText(""+no3);
							WeiboDialogUtils.closeDialog(mWeiboDialog);
						}else if (returnX==401){
							WeiboDialogUtils.closeDialog(mWeiboDialog);
							// The dialog is closed first, so it does not stay over whatever
							// Tools.checkFourZeroOne does next.
							Tools.checkFourZeroOne(MengYouActivity.this);
						}else {
							WeiboDialogUtils.closeDialog(mWeiboDialog);
							ToastUtils.showToast(MengYouActivity.this, msg);
						}


					}
				});
	}




	/**
	 * A single handler serves five views. The Intent is built for every click but is started only
	 * for the three tier rows, each putting its tier number under the key shareMoneyMengYou.
	 */
	@OnClick({R.id.ll_fanhui, R.id.textview_share, R.id.erji_mengyou, R.id.yiji_mengyou, R.id.sanji_mengyou})
	public void onViewClicked(View view) {
		Intent intent = new Intent(MengYouActivity.this,ShareMoneyMyMengYou.class);
		switch (view.getId()) {
			//盟友收益页面
			case R.id.erji_mengyou:
				intent.putExtra("shareMoneyMengYou",2);
				startActivity(intent);
				break;
			case R.id.ll_fanhui:
				// The back row finishes without using the prepared intent.
				finish();
				break;
			case R.id.sanji_mengyou:
				intent.putExtra("shareMoneyMengYou",3);
				startActivity(intent);
				break;
			case R.id.textview_share:
				// Sharing goes through Tools.startActivity rather than the prepared intent.
				Tools.startActivity(MengYouActivity.this, ShareSDKImageActivity.class);
				break;
			case R.id.yiji_mengyou:
				intent.putExtra("shareMoneyMengYou",1);
				startActivity(intent);
				break;
		}
	}
}
