/*
 * Hosts four tabbed content panes under one title bar and switches them with fragment
 * transactions. onCreate builds the title, the permission dialog and the tab views, then selects
 * tab 0. Each tab click goes through setTabSelection, which asks FutureApplication whether the
 * current level may open that tab, and either shows the returned message in dialogTiShi or
 * highlights the tab and shows its fragment. A fragment is created on its first allowed selection
 * and afterwards only hidden and shown, so its state lasts while this activity lives.
 */
package com.bm.futuretechcity.ui.firstp;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;

public class HomeMainJieShaoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Lazily created panes for tabs 0 to 3; each stays null until its tab is first opened with
	 * permission.
	 */
	private FgGaiKuangViewShow fgGaiKuangView;
	private FgHomeQYView fgQiYeView;
	private FgPeiTaoView fgPeiTaoView;
	private FgFengCaiView fengCaiView;

	private FutureApplication futureApplication;
	private View messageLayout;
	private View contactsLayout;
	private View newsLayout;
	private View settingLayout;

	private TextView messageText;
	private TextView contactsText;
	private TextView newsText;
	private TextView settingText;

	private FragmentManager fragmentManager;
	DialogLevel dialogTiShi;
	LinearLayout leftLayout, rightLayout;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏 title bar (应用程序的名字)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView comes after requestWindowFeature, which the framework accepts only before
		// content is set.
		setContentView(R.layout.activity_home_main_jie_shao);
		// initWidget runs first because it creates futureApplication and dialogTiShi, which
		// setTabSelection uses; fragmentManager is likewise set before the first setTabSelection
		// call.
		initWidget();
		initViews();
		fragmentManager = getFragmentManager();
		setTabSelection(0);
	}

	/**
	 * 在这里获取到各个控件的实例，并完成它们的事件注册工作。
	 */
	private void initViews() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);

		messageLayout = findViewById(R.id.message_layout);
		contactsLayout = findViewById(R.id.contacts_layout);
		newsLayout = findViewById(R.id.news_layout);
		settingLayout = findViewById(R.id.setting_layout);

		messageText = (TextView) findViewById(R.id.message_text);
		contactsText = (TextView) findViewById(R.id.contacts_text);
		newsText = (TextView) findViewById(R.id.news_text);
		settingText = (TextView) findViewById(R.id.setting_text);

		messageLayout.setOnClickListener(this);
		contactsLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示园区概况，1表示入驻企业，2表示园区配套，3表示园区风采。
	 */
	private void setTabSelection(int index) {
		// Every selection, even of the tab already shown, first broadcasts action gaikuang_msg
		// with video_msg set to close.
		Intent intent = new Intent();
		intent.putExtra("video_msg", "close");
		intent.setAction("gaikuang_msg");
		sendBroadcast(intent);
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment,防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// The same steps repeat for each index: check permission, highlight the label, then add
		// the fragment on first use or show it otherwise; an index outside 0 to 3 matches no case
		// and only the hiding is committed.
		switch (index) {
		case 0:
			String str0 = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("园区概况"),
					FutureApplication.GetLevelMsg());
			// CheckLevMsg returns "ok" when allowed, otherwise the text shown in the dialog; since
			// all labels were cleared and all fragments hidden above, a denied tab leaves the
			// content area empty with no tab highlighted.
			if (!str0.equals("ok")) {
				// 如果没有权限的话，出现提示框
				dialogTiShi.Set_Msg(str0 + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + str0);
			} else {
				// 选中园区概况tab时，改变文字颜色
				messageText.setTextColor(Color.parseColor("#319ddd"));
				// add is used only the first time, so one instance per tab is kept in R.id.content
				// rather than stacked.
				if (fgGaiKuangView == null) {
					// 如果fgGaiKuangView为空，则创建一个并添加到界面上
					System.out.println("===0");
					fgGaiKuangView = new FgGaiKuangViewShow();
					transaction.add(R.id.content, fgGaiKuangView);
				} else {
					// 如果fgGaiKuangView不为空，则直接将它显示出来
					transaction.show(fgGaiKuangView);
				}
			}
			break;
		case 1:
			String str1 = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("入驻企业"),
					FutureApplication.GetLevelMsg());
			if (!str1.equals("ok")) {
				// 如果没有权限的话，出现提示框
				dialogTiShi.Set_Msg(str1 + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + str1);
			} else {
				System.out.println("===1");
				contactsText.setTextColor(Color.parseColor("#319ddd"));
				if (fgQiYeView == null) {
					fgQiYeView = new FgHomeQYView();
					transaction.add(R.id.content, fgQiYeView);
				} else {
					transaction.show(fgQiYeView);
				}
			}
			break;
		case 2:
			String str2 = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("园区配套"),
					FutureApplication.GetLevelMsg());
			if (!str2.equals("ok")) {
				// 如果没有权限的话，出现提示框
				dialogTiShi.Set_Msg(str2 + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + str2);
			} else {
				System.out.println("===2");
				newsText.setTextColor(Color.parseColor("#319ddd"));
				if (fgPeiTaoView == null) {
					fgPeiTaoView = new FgPeiTaoView();
					transaction.add(R.id.content, fgPeiTaoView);
				} else {
					transaction.show(fgPeiTaoView);
				}
			}
			break;
		case 3:
			String str3 = FutureApplication.CheckLevMsg(
					futureApplication.StringToInt("园区风采"),
					FutureApplication.GetLevelMsg());
			if (!str3.equals("ok")) {
				// 如果没有权限的话，出现提示框
				dialogTiShi.Set_Msg(str3 + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + str3);
			} else {
				System.out.println("===3");
				settingText.setTextColor(Color.parseColor("#319ddd"));
				if (fengCaiView == null) {
					fengCaiView = new FgFengCaiView();
					transaction.add(R.id.content, fengCaiView);
				} else {
					transaction.show(fengCaiView);
				}
			}

			break;
		}
		// Committed on both branches, so the previous fragment is hidden even when access is
		// denied.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// #82858b is the unselected label color; the chosen tab later gets #319ddd.
		messageText.setTextColor(Color.parseColor("#82858b"));
		contactsText.setTextColor(Color.parseColor("#82858b"));
		newsText.setTextColor(Color.parseColor("#82858b"));
		settingText.setTextColor(Color.parseColor("#82858b"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks skip tabs never opened, whose fragments were never added.
		if (fgGaiKuangView != null) {
			transaction.hide(fgGaiKuangView);
		}
		if (fgQiYeView != null) {
			transaction.hide(fgQiYeView);
		}
		if (fgPeiTaoView != null) {
			transaction.hide(fgPeiTaoView);
		}
		if (fengCaiView != null) {
			transaction.hide(fengCaiView);
		}
	}

	@Override
	public void initWidget() {
		futureApplication = (FutureApplication) this.getApplication();
		dialogTiShi = new DialogLevel(this);
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("园区介绍");

		// The confirm button only closes the dialog; the tab state committed by setTabSelection
		// stays as it is.
		dialogTiShi.submit_ok().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialogTiShi.Close();
					}
				});
	}

	@Override
	public void widgetClick(View v) {
		// Maps the four tab layouts to indexes 0 to 3 in the order the labels were bound in
		// initViews; the left title area closes the screen and the right one opens MainActivity.
		switch (v.getId()) {
		case R.id.message_layout:
			// 选中第1个tab
			setTabSelection(0);
			break;
		case R.id.contacts_layout:
			// 选中第2个tab
			setTabSelection(1);
			break;
		case R.id.news_layout:
			// 选中第3个tab
			setTabSelection(2);
			break;
		case R.id.setting_layout:
			// 选中第4个tab
			setTabSelection(3);
			break;
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;
		}
	}
}
