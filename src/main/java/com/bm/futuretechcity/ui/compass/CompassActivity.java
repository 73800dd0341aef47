/*
 * Shows the service-guide home screen: five tiles, each of which opens its own service screen. The
 * four service tiles are checked on click through FutureApplication.CheckLevMsg, using the tile
 * name mapped by StringToInt and the level from GetLevelMsg. A result of "ok" allows navigation,
 * and any other text is shown in a DialogLevel prompt. The video tile is checked in onResume
 * instead, and it is hidden when refused. The back key needs two presses within 2000 ms to close
 * every activity and end the process.
 */
package com.bm.futuretechcity.ui.compass;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.Tools;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 职责：服务指南主界面
 */
public class CompassActivity extends BaseActivity {
	TextView titleTv;// 标题栏

	LinearLayout leftLayout;// 左上角布局

	LinearLayout layout_zhaoshang;// 招商服务

	LinearLayout layout_rencai;// 人才服务

	LinearLayout layout_keyan;// 科研服务

	LinearLayout layout_bianmin;// 便民服务

	LinearLayout layout_shiping;

	private FutureApplication futureApplication;

	private DialogLevel dialogTiShi;

	private FinalDb finalDb;

	private List<UserSaveTable> list_saveTable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_main_compass);
		// Loads every stored UserSaveTable row when the screen is created.
		finalDb = FinalDb.create(this);
		list_saveTable = finalDb.findAll(UserSaveTable.class);
		initWidget();
	}

	@Override
	public void initWidget() {
		futureApplication = (FutureApplication) this.getApplication();
		dialogTiShi = new DialogLevel(this);
		// The prompt's confirm button only closes the dialog.
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogTiShi.Close();
			}
		});
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("服务指南");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		leftLayout.setVisibility(View.GONE);

		layout_zhaoshang = (LinearLayout) findViewById(R.id.layout_zhaoshang);
		layout_rencai = (LinearLayout) findViewById(R.id.layout_rencai);
		layout_keyan = (LinearLayout) findViewById(R.id.layout_keyan);
		layout_bianmin = (LinearLayout) findViewById(R.id.layout_bianmin);
		layout_shiping = (LinearLayout) findViewById(R.id.layout_shiping);
		onListener();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-checked on every resume, so the tile follows any level change made while another
		// screen was open.
		String message = FutureApplication.CheckLevMsg(
				futureApplication.StringToInt("园区影像"),
				FutureApplication.GetLevelMsg());
		if (!message.equals("ok")) {
			layout_shiping.setVisibility(View.GONE);
			System.out.println("此时的权限问题是：" + message);
		} else {

			layout_shiping.setVisibility(View.VISIBLE);
		}

	}

	private void onListener() {
		layout_zhaoshang.setOnClickListener(this);
		layout_rencai.setOnClickListener(this);
		layout_keyan.setOnClickListener(this);
		layout_bianmin.setOnClickListener(this);
		layout_shiping.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// Each of the four service tiles repeats the same pattern with its own name: ask
		// CheckLevMsg, show the returned text in the dialog if it is not "ok", and otherwise open
		// the screen sliding in from the right.
		case R.id.layout_zhaoshang:
			String message = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("招商服务"),
					FutureApplication.GetLevelMsg());
			if (!message.equals("ok")) {

				dialogTiShi.Set_Msg(message + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + message);
			} else {

				Tools.goIntent(CompassActivity.this,
						CpZhaoShangActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}

			break;
		case R.id.layout_keyan:
			String messageKy = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("科研服务"),
					FutureApplication.GetLevelMsg());
			if (!messageKy.equals("ok")) {

				dialogTiShi.Set_Msg(messageKy + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + messageKy);
			} else {

				Tools.goIntent(CompassActivity.this, CpKeYanActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}

			break;
		case R.id.layout_rencai:
			String messageRC = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("人才服务"),
					FutureApplication.GetLevelMsg());
			if (!messageRC.equals("ok")) {

				dialogTiShi.Set_Msg(messageRC + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + messageRC);
			} else {

				Tools.goIntent(CompassActivity.this, CpRenCaiActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}

			break;
		case R.id.layout_bianmin:

			String messageBM = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("便民服务"),
					FutureApplication.GetLevelMsg());
			if (!messageBM.equals("ok")) {

				dialogTiShi.Set_Msg(messageBM + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + messageBM);
			} else {

				Tools.goIntent(CompassActivity.this, CpBianMinActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}

			break;
		// No check happens here, because onResume has already hidden this tile when its level
		// check fails.
		case R.id.layout_shiping:
			Tools.goIntent(CompassActivity.this, CpShiPingActivity.class);
			AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);

			break;

		default:
			break;
		}
	}

	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// For example, a first press at 10,000 ms stores that time; a second press at 11,500
			// ms (a gap of 1,500 ms) exits, while one at 12,500 ms (a gap of 2,500 ms) prompts
			// again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {

				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();

				exitTime = System.currentTimeMillis();

			} else {

				finish();
				// Closes this screen, then every activity tracked by AppManager, then ends the
				// process.
				AppManager.getInstance().killAllAty();
				System.exit(0);

				return true;

			}

			// Both branches consume the back press, so the default back handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
