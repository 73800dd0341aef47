/*
 * Hosts four child activities inside an ActivityGroup. A tab tap starts or resumes its child
 * through the LocalActivityManager, under the class's simple name, and puts the child's decor view
 * into layout_content. The static arrays are parallel, so position i holds tab i's page, views and
 * icons. onCreate also fetches the permission table and stores it in FinalDb.
 */
package com.bm.futuretechcity.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.ui.compass.CompassActivity;
import com.bm.futuretechcity.ui.firstp.HomeActivity;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 主界面：底部导航切换 首页、服务指南、交通信息、更多 四个页面
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {

	private static final Class<?>[] PAGES = { HomeActivity.class, CompassActivity.class,
			TraficHomeActivity.class, MoreActivity.class };
	/**
	 * LAYOUTS, IMAGES, TEXTS and both icon arrays must keep the length and order of PAGES.
	 */
	private static final int[] LAYOUTS = { R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4 };
	private static final int[] IMAGES = { R.id.img1, R.id.img2, R.id.img3, R.id.img4 };
	private static final int[] TEXTS = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };
	private static final int[] ICONS_ON = { R.drawable.icon_home_pressed, R.drawable.icon_compass_pressed,
			R.drawable.icon_jiaotong_pressed, R.drawable.icon_more_pressed };
	private static final int[] ICONS_OFF = { R.drawable.icon_home_unpressed, R.drawable.icon_compass_unpressed,
			R.drawable.icon_jiaotong_unpressed, R.drawable.icon_more_unpressed };

	private FrameLayout layout_content;
	/**
	 * Starts at -1 so the first showPage(0) is not skipped.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_main);
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		for (int id : LAYOUTS) {
			findViewById(id).setOnClickListener(this);
		}
		getLevelData();
		showPage(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent returns to the home tab, or does nothing when it is already showing.
		showPage(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < LAYOUTS.length; i++) {
			if (v.getId() == LAYOUTS[i]) {
				showPage(i);
			}
		}
	}

	private void showPage(int index) {
		// Tapping the current tab again does nothing, so its page is not restarted.
		if (index == current) {
			return;
		}
		current = index;
		for (int i = 0; i < LAYOUTS.length; i++) {
			((ImageView) findViewById(IMAGES[i])).setImageResource(i == index ? ICONS_ON[i] : ICONS_OFF[i]);
			((TextView) findViewById(TEXTS[i])).setTextColor(i == index ? Color.parseColor("#319ddd") : Color.GRAY);
		}
		// With the same id and SINGLE_TOP, a child that is already running keeps its state and
		// receives the intent, instead of being created again.
		Intent intent = new Intent(this, PAGES[index]).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		View page = getLocalActivityManager().startActivity(PAGES[index].getSimpleName(), intent).getDecorView();
		// Clearing first leaves exactly one page in the container.
		layout_content.removeAllViews();
		layout_content.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** 返回键交给当前页面处理（首页、服务指南、交通信息的两次返回退出） */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Activity page = getLocalActivityManager().getCurrentActivity();
		// The child returns true when it consumed back; otherwise the group's default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && page != null && page.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 页面打开新界面时使用其记录的进出场动画 */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		super.startActivityFromChild(child, intent, requestCode, options);
		// Posted so the override runs after the start call has returned. The static animation
		// values are applied and then cleared with clear().
		layout_content.post(new Runnable() {
			@Override
			public void run() {
				// Both values 0 means no animation was recorded, so the default transition stays.
				if (AnimationUtilTool.ANIM_IN != 0 || AnimationUtilTool.ANIM_OUT != 0) {
					overridePendingTransition(AnimationUtilTool.ANIM_IN, AnimationUtilTool.ANIM_OUT);
					AnimationUtilTool.clear();
				}
			}
		});
	}

	/** 获取各模块的权限表，每个模块存一行 LevelNewModel */
	private void getLevelData() {
		new FinalHttp().post(Consts.URL + Consts.APP.quanxianNewPost, new AjaxParams(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jo = new JSONObject(t);
					// Any repCode other than "000000" leaves the stored table untouched.
					if (!"000000".equals(jo.optString("repCode"))) {
						return;
					}
					List<LevelNewModel> list = new Gson().fromJson(jo.optString("data"),
							new TypeToken<List<LevelNewModel>>() {
							}.getType());
					FinalDb finalDb = FinalDb.create(MainActivity.this);
					finalDb.deleteAll(LevelNewModel.class);
					// The old rows are deleted and every new row is saved, so the table mirrors
					// the response; LevelDataMsg is then called on the application.
					for (LevelNewModel model : list) {
						finalDb.save(model);
					}
					((FutureApplication) getApplication()).LevelDataMsg();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
