/*
 * Lists news articles from the server in a RecyclerView and opens one in MessageDeatil when it is
 * tapped. onCreate reads the saved token, looks up the RecyclerView and creates its layout
 * manager, then initDate requests /index/acticle with num 0 and key news. For each article the
 * callback adds a map with content, title, count_message and created_at to mDataSet and stores the
 * id under Tools.MESSAGE_COUNT. It then sends message 1 to uiHandler, which installs the layout
 * manager and a new adapter over mDataSet. The back row finishes and posts an EventBean on
 * EventBus.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;
import com.example.yihuankuan.yihuankuan.adapter.MyMessageAdapter;
import com.example.yihuankuan.yihuankuan.bean.EventBean;
import com.example.yihuankuan.yihuankuan.bean.MessageBean;
import com.example.yihuankuan.yihuankuan.utils.SPUtils;
import com.example.yihuankuan.yihuankuan.utils.ToastUtils;
import com.example.yihuankuan.yihuankuan.utils.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends AppCompatActivity {

	@BindView(R.id.ll_fanhui)
	LinearLayout llFanhui;
	/**
	 * Not bound by ButterKnife; onCreate assigns it with findViewById before initDate, so it is
	 * set when the handler message arrives.
	 */
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private MyMessageAdapter myAdapter;
	/**
	 * Shared by three parts: the response callback appends to it, the adapter displays it, and the
	 * click listener reads it by adapter position, so list indexes and positions must match.
	 */
	private List<Map<String, Object>> mDataSet = new ArrayList<>();// 要填充到recyclerview的数据集合
	/**
	 * The no-argument Handler uses the looper of the thread that builds the activity, which is the
	 * main thread, so handleMessage can touch views; only what == 1 is acted on.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 需要在主线程更新ui的消息
				// 此处开始填充recyclerview所需要的adapter，更新ui
				recyclerView.setLayoutManager(layoutManager);
				myAdapter = new MyMessageAdapter(MessageActivity.this, mDataSet);


				recyclerView.setAdapter(myAdapter);
				myAdapter.setOnMyItemClickListener(new MyMessageAdapter.OnMyItemClickListener() {
					@Override
					public void myClick(View view, int position) {

						// Reads the tapped row back from mDataSet and passes its fields as string
						// extras under the same keys that MessageDeatil reads.
						String created_at = mDataSet.get(position).get("created_at").toString();
						String title = mDataSet.get(position).get("title").toString();
						String content = mDataSet.get(position).get("content").toString();
						Intent intent = new Intent(MessageActivity.this,MessageDeatil.class);
						intent.putExtra("created_at",created_at);
						intent.putExtra("title",title);
						intent.putExtra("content",content);
						startActivity(intent);
					}

					@Override
					public void mLongClick(View view, int position) {

					}

				});
			}
		}
	};
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);

		token = SPUtils.getString(MessageActivity.this, Tools.token, "");
		// Starts LoginActivity but does not return, so the list request below is still sent.
		if (token.isEmpty()) {
			Tools.startActivity(MessageActivity.this, LoginActivity.class);
		}

		recyclerView = findViewById(R.id.recycler_main);
		layoutManager = new LinearLayoutManager(MessageActivity.this);



		initDate();
	}

	private void initDate() {

		OkHttpUtils.get().url(Tools.url + "/index/acticle")
				.addParams("num", "0")
				.addParams("key", "news")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtils.showToast(MessageActivity.this, "当前网络异常，请检查网络设置");
					}

					@Override
					public void onResponse(String response, int id) {
						MessageBean messageBean = new Gson().fromJson(response, MessageBean.class);
						int returnX = messageBean.getReturnX();
						String msg = messageBean.getMsg();
						if (returnX == 0) {
							List<MessageBean.DataBean> data = messageBean.getData();
							for (int i = 0; i < data.size(); i++) {
								String created_at = messageBean.getData().get(i).getCreated_at();
								String content = messageBean.getData().get(i).getContent();
								// The numeric id is stored as a string in the map and parsed back
								// to an int two steps later.
								String count_message = messageBean.getData().get(i).getId() + "";
								String title = messageBean.getData().get(i).getTitle() ;

								Map<String, Object> itemVIP = new HashMap<String, Object>();
								itemVIP.put("content", content);
								itemVIP.put("title", title);
								itemVIP.put("count_message", count_message);
								itemVIP.put("created_at", created_at);



								mDataSet.add(itemVIP);
								// Written on every pass, so after the loop the stored value is the
								// last article's id; for example, ids 7, 5, 3 leave 3.
								SPUtils.putInt(MessageActivity.this,Tools.MESSAGE_COUNT,Integer.parseInt(count_message));
							}


							/**
							 * 当网络请求之后需要在主线程中更新ui，告知主线程更新ui
							 */
							Message message = new Message();
							// Sent once, after the whole loop, so the adapter is built over the
							// complete list; an empty data list still installs an empty adapter.
							message.what = 1;
							uiHandler.sendMessage(message);
						} else if (returnX == 401) {
							Tools.checkFourZeroOne(MessageActivity.this);
						} else {
							ToastUtils.showToast(MessageActivity.this, msg);
						}
					}
				});
	}
	@Override
	public void finish() { super.finish();}

	//标题栏返回监听，一次根据id来区分的。数目较小可以直接如下分别设置
	@OnClick(R.id.ll_fanhui)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_fanhui:
				finish();
				// finish() only requests the close, so this post still runs afterwards.
				EventBus.getDefault().post(new EventBean("pay_success"));
				break;
		}
	}
}
