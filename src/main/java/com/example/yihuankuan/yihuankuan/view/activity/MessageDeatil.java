/*
 * Shows one message whose title, creation time and content arrive from MessageActivity as Intent
 * string extras, written into three bound TextViews; the back row only finishes.
 */
package com.example.yihuankuan.yihuankuan.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yihuankuan.yihuankuan.R;

public class MessageDeatil extends AppCompatActivity {

	@BindView(R.id.ll_fanhui)
	LinearLayout llFanhui;
	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.created_at)
	TextView tv_createdAt;
	@BindView(R.id.content)
	TextView tv_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_deatil);
		ButterKnife.bind(this);

		init();
	}

	/**
	 * Must run after ButterKnife.bind because it writes to the bound views. A missing extra gives
	 * null from getStringExtra, which TextView shows as empty text.
	 */
	private void init() {
		String created_at = getIntent().getStringExtra("created_at");
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");

		tv_content.setText(content);
		tv_title.setText(title);
		tv_createdAt.setText(created_at);
	}

	@OnClick(R.id.ll_fanhui)
	public void onViewClicked() {
		finish();
	}
}
