/*
 * Presents five service entries plus back and home buttons. Each entry click asks
 * FutureApplication.CheckLevMsg whether the user may open it. The check uses the id that
 * StringToInt gives for the entry's title and the current level from GetLevelMsg. A reply of
 * exactly "ok" opens the matching activity. Any other reply is shown in a shared DialogLevel and
 * printed to standard output.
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
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;

/**
 * 招商服务
 * 
 */
public class CpZhaoShangActivity extends BaseActivity {
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	TextView titleTv;

	LinearLayout layout_zhengce;
	LinearLayout layout_banshi;
	LinearLayout layout_ruzhu;
	LinearLayout layout_xiangmu;
	LinearLayout layout_rongzi;
	/**
	 * Created once in initWidget and reused by all five entries, each setting its own message
	 * before Show.
	 */
	private DialogLevel dialogTiShi;

	/**
	 * Needed only for the instance method StringToInt; CheckLevMsg and GetLevelMsg are called
	 * statically.
	 */
	private FutureApplication futureApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_zhaoshang);
		initWidget();
	}

	@Override
	public void initWidget() {
		futureApplication = (FutureApplication) getApplication();
		dialogTiShi = new DialogLevel(CpZhaoShangActivity.this);
		// The OK button only closes the dialog; no entry is opened from it.
		dialogTiShi.submit_ok().setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialogTiShi.Close();
					}
				});
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("招商服务");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		// Visible here, unlike the video screen, because it leads to MainActivity.
		rightLayout.setVisibility(View.VISIBLE);

		layout_zhengce = (LinearLayout) findViewById(R.id.layout_zhengce);
		layout_banshi = (LinearLayout) findViewById(R.id.layout_banshi);
		layout_ruzhu = (LinearLayout) findViewById(R.id.layout_ruzhu);
		layout_xiangmu = (LinearLayout) findViewById(R.id.layout_xiangmu);
		layout_rongzi = (LinearLayout) findViewById(R.id.layout_rongzi);
		// Must run after all the lookups above, since it sets listeners on every one of those
		// views.
		onListener();
	}

	private void onListener() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		layout_zhengce.setOnClickListener(this);
		layout_banshi.setOnClickListener(this);
		layout_ruzhu.setOnClickListener(this);
		layout_xiangmu.setOnClickListener(this);
		layout_rongzi.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(CpZhaoShangActivity.this, MainActivity.class);
			break;
		case R.id.layout_zhengce:
			// Each case differs only in the title given to StringToInt and the target activity. A
			// new entry needs a layout id, a listener in onListener and a case of this shape.
			String msg_zhengce = FutureApplication
					.CheckLevMsg(futureApplication.StringToInt("招商政策"),
							FutureApplication.GetLevelMsg());
			// Only the exact string "ok" grants access; any other string, including an empty one,
			// is shown as the denial text.
			if (!msg_zhengce.equals("ok")) {
				dialogTiShi.Set_Msg(msg_zhengce + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + msg_zhengce);
			} else {
				Tools.goIntent(CpZhaoShangActivity.this,
						CpZhaoShangZhengCeActivity.class);
			}
			break;
		// Same permission check, keyed by this entry's title.
		case R.id.layout_banshi:
			String msg_banshi = FutureApplication
					.CheckLevMsg(futureApplication.StringToInt("办事指南"),
							FutureApplication.GetLevelMsg());
			if (!msg_banshi.equals("ok")) {
				dialogTiShi.Set_Msg(msg_banshi + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + msg_banshi);
			} else {
				Tools.goIntent(CpZhaoShangActivity.this,
						CpZhaoShangBanshiActivity.class);
			}
			break;
		// Same permission check, keyed by this entry's title.
		case R.id.layout_ruzhu:
			String msg_ruzhu = FutureApplication
					.CheckLevMsg(futureApplication.StringToInt("入驻方式"),
							FutureApplication.GetLevelMsg());
			if (!msg_ruzhu.equals("ok")) {
				dialogTiShi.Set_Msg(msg_ruzhu + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + msg_ruzhu);
			} else {
				Tools.goIntent(CpZhaoShangActivity.this,
						CpZhaoShangRuZhuActivity.class);
			}
			break;
		// Same permission check, keyed by this entry's title.
		case R.id.layout_xiangmu:
			String msg_xiangmu = FutureApplication
					.CheckLevMsg(futureApplication.StringToInt("招商项目"),
							FutureApplication.GetLevelMsg());
			if (!msg_xiangmu.equals("ok")) {
				dialogTiShi.Set_Msg(msg_xiangmu + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + msg_xiangmu);
			} else {
				Tools.goIntent(CpZhaoShangActivity.this,
						CpZhaoShangXiangMuActivity.class);
			}
			break;
		// Same permission check, keyed by this entry's title.
		case R.id.layout_rongzi:
			String msg_rongzi = FutureApplication
					.CheckLevMsg(futureApplication.StringToInt("投融资服务"),
							FutureApplication.GetLevelMsg());
			if (!msg_rongzi.equals("ok")) {
				dialogTiShi.Set_Msg(msg_rongzi + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + msg_rongzi);
			} else {
				Tools.goIntent(CpZhaoShangActivity.this,
						CpZhaoShangRongZiActivity.class);
			}
			break;
		}
	}
}
