/*
 * Presents a menu of six talent-service categories, and each one opens its own screen only after a
 * permission check. initWidget binds the views, prepares one reusable notice dialog whose confirm
 * button closes it, and registers the activity as the click listener for the back button and every
 * tile. For a tile, widgetClick maps the category label to a number with StringToInt and checks it
 * with CheckLevMsg against the level data from GetLevelMsg. It opens the screen only when the
 * result is exactly "ok"; any other result becomes the dialog's message.
 */
package com.bm.futuretechcity.ui.compass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.utils.Tools;

/**
 * @category 人才服务
 * 
 */
public class CpRenCaiActivity extends BaseActivity {

	LinearLayout leftLayout, layout_zhufang, layout_jiaoyu, layout_jiaotong,
			layout_shenghuo, layout_zhengce, layout_zhichi;
	TextView titleTv;
	
	private DialogLevel dialogTiShi;
	private FutureApplication futureApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_rencai);
		initWidget();
	}

	@Override
	public void initWidget() {
		// Kept in a field because StringToInt is an instance method, while CheckLevMsg and
		// GetLevelMsg are called statically.
		futureApplication = ((FutureApplication)getApplication());
		// One dialog is reused for every refused tile; only its message text changes between
		// clicks.
		dialogTiShi = new DialogLevel(this);
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTiShi.Close();
			}				
		});
		
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("人才服务");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		layout_zhufang = (LinearLayout) findViewById(R.id.layout_zhufang);
		layout_jiaoyu = (LinearLayout) findViewById(R.id.layout_jiaoyu);
		layout_jiaotong = (LinearLayout) findViewById(R.id.layout_jiaotong);
		layout_shenghuo = (LinearLayout) findViewById(R.id.layout_shenghuo);
		layout_zhengce = (LinearLayout) findViewById(R.id.layout_zhengce);
		layout_zhichi = (LinearLayout) findViewById(R.id.layout_zhichi);
		onListener();
	}

	private void onListener() {
		// The activity itself listens to all seven views, and the clicked view's id picks the
		// branch in widgetClick.
		leftLayout.setOnClickListener(this);
		layout_zhengce.setOnClickListener(this);
		layout_zhichi.setOnClickListener(this);
		layout_zhufang.setOnClickListener(this);
		layout_jiaoyu.setOnClickListener(this);
		layout_jiaotong.setOnClickListener(this);
		layout_shenghuo.setOnClickListener(this);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.layout_zhichi:
			// The label must match what StringToInt expects for this category; the check returns
			// "ok" when access is allowed, and otherwise the text to show the user.
			String zhichi = FutureApplication.CheckLevMsg(futureApplication.StringToInt("人才支持"), FutureApplication.GetLevelMsg());
			if (zhichi.equals("ok")) {
				Tools.goIntent(this, CpRenCaiZhiChiActivity.class);
			} else {
				// Any result other than "ok" counts as a refusal and is shown word for word.
				dialogTiShi.Set_Msg(zhichi + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+zhichi);
			}
			break;
		case R.id.layout_jiaoyu:
			String jiaoyu = FutureApplication.CheckLevMsg(futureApplication.StringToInt("教育"), FutureApplication.GetLevelMsg());
			if (jiaoyu.equals("ok")) {
				Tools.goIntent(this, CpRenCaiJiaoYuActivity.class);
			} else {
				dialogTiShi.Set_Msg(jiaoyu + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+jiaoyu);
			}
			break;
		case R.id.layout_jiaotong:
			String jiaotong = FutureApplication.CheckLevMsg(futureApplication.StringToInt("交通"), FutureApplication.GetLevelMsg());
			if (jiaotong.equals("ok")) {
				Tools.goIntent(this, CpRenCaiJiaoTongActivity.class);
			} else {
				dialogTiShi.Set_Msg(jiaotong + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+jiaotong);
			}
			break;
		case R.id.layout_shenghuo:
			String shenghuo = FutureApplication.CheckLevMsg(futureApplication.StringToInt("生活配套"), FutureApplication.GetLevelMsg());
			if (shenghuo.equals("ok")) {
				Tools.goIntent(this, CpRenCaiShengHuoActivity.class);
			} else {
				dialogTiShi.Set_Msg(shenghuo + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+shenghuo);
			}
			break;
		case R.id.layout_zhengce:
			String zhengce = FutureApplication.CheckLevMsg(futureApplication.StringToInt("人才政策"), FutureApplication.GetLevelMsg());
			if (zhengce.equals("ok")) {
				Tools.goIntent(this, CpRenCaiZhengCeActivity.class);
			} else {
				dialogTiShi.Set_Msg(zhengce + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+zhengce);
			}
			break;
		case R.id.layout_zhufang:
			String zhufang = FutureApplication.CheckLevMsg(futureApplication.StringToInt("住房"), FutureApplication.GetLevelMsg());
			if (zhufang.equals("ok")) {
				Tools.goIntent(this, CpRenCaiZhuFangActivity.class);
			} else {
				dialogTiShi.Set_Msg(zhufang + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是："+zhufang);
			}
			break;
		// Clicks from views with no case here do nothing.
		default:
			break;
		}
	}

}
