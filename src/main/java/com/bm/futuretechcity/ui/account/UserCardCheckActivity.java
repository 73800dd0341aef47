/*
 * Shows a two-tab query screen whose buttons swap a ChongZhiMsg or a XiaoFeiMsg fragment into the
 * card_buju_show container. Each tab click restyles both buttons and replaces the fragment inside
 * one transaction begun in widgetClick, and the first tab is selected by a simulated click once
 * the FragmentManager is set.
 */
package com.bm.futuretechcity.ui.account;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;

public class UserCardCheckActivity extends BaseActivity implements View.OnClickListener {
	private FragmentTransaction transaction;
	private FragmentManager manager;

	LinearLayout leftLayout, rightLayout;
	private TextView titleTv;

	private Button huoyuan_msg, huoyuan_dangan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_card_check);
		initWidget();
		huoyuan_msg = (Button) findViewById(R.id.huoyuan_msg);// 充值信息Button
		huoyuan_dangan = (Button) findViewById(R.id.huoyuan_dangan);// 消费信息Button
		// 给Button设置监听
		huoyuan_msg.setOnClickListener(this);
		huoyuan_dangan.setOnClickListener(this);
		// manager must be assigned before performClick, because the click handler begins its
		// transaction from it.
		manager = getFragmentManager();
		huoyuan_msg.performClick();// 手动触发button点击事件
	}
	@Override
	public void onBackPressed() {
		// super pops the fragment back stack, but finish() still closes the activity on the same
		// press even when tab switches were pushed onto the stack.
		super.onBackPressed();
		finish();
	}
	@Override
	public void initWidget() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("一卡通查询");

	}

	@Override
	public void widgetClick(View v) {
		// A transaction is begun for every click and committed at the end, including the title-bar
		// clicks that put nothing into it.
		transaction = manager.beginTransaction();
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		// 点击切换充值信息的fragment按钮
		case R.id.huoyuan_msg:
			// The chosen tab gets its _ok drawable and white text, the other its _no drawable and
			// blue text, so only one looks selected.
			huoyuan_msg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.choice_left_ok));
			huoyuan_msg.setTextColor(Color.parseColor("#ffffff"));
			huoyuan_dangan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.choice_rigth_no));
			huoyuan_dangan.setTextColor(Color.parseColor("#319ddd"));
			ChongZhiMsg fgHuoYuanMsg = new ChongZhiMsg();
			// replace swaps out whichever fragment holds the container, and each switch is pushed
			// to the back stack under its tag.
			transaction.replace(R.id.card_buju_show, fgHuoYuanMsg, "fragment1");
			transaction.addToBackStack("fragment1");
			break;
		// 点击切换消费信息的fragment按钮
		case R.id.huoyuan_dangan:
			huoyuan_dangan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.choice_rigth_ok));
			huoyuan_dangan.setTextColor(Color.parseColor("#ffffff"));
			huoyuan_msg.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.choice_left_no));
			huoyuan_msg.setTextColor(Color.parseColor("#319ddd"));
			XiaoFeiMsg fgHuoYuanDangAn = new XiaoFeiMsg();
			transaction.replace(R.id.card_buju_show, fgHuoYuanDangAn,
					"fragment2");
			transaction.addToBackStack("fragment2");
			break;
		}
		transaction.commit();

	}
}
