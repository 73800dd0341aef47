/*
 * Startup screen that either sends a launch carrying a sourceId straight to a detail screen, or
 * shows a splash image for three seconds before moving on. With a sourceId it picks the target
 * activity from that value and finishes at once; otherwise it reads preferences, runs initWidget
 * and posts a delayed task. The delayed task opens the guide on the first run of each app version,
 * or else the main screen, first sending a login request if a saved user with both name and
 * password exists. Network replies come back through callBackSuccess and callBackAllFailure, keyed
 * by action id 7 for the splash image and 25 for login.
 */
package com.bm.futuretechcity.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.LoginModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.SettingUtils;
import com.bm.futuretechcity.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始加载页面 应用运行时首先显示的页面
 * 
 */
public class LoadingActivity extends BaseActivity {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private ImageView img_load;
	private FinalDb finalDb;
	private UserSaveTable userSaveTable;
	private FutureApplication futureApplication;
	private String imgUrl="";
	private boolean loadGuide;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bm_atys_loading);

		Intent mIntent = getIntent();
		String sourceId = mIntent.getStringExtra("sourceId");
		String articleId = mIntent.getStringExtra("articleId");
		// With a sourceId present the splash is skipped entirely: both extras are passed on and
		// this activity finishes.
		if (mIntent != null && !TextUtils.isEmpty(sourceId)) {

			Intent i;

			// Routing by sourceId: "1" goes to the company message screen, "5", "7", "8", "9" and
			// "11" go to the policy detail screen, and any other value, e.g. "3", goes to the
			// project detail screen.
			if ("1".equals(sourceId)) {
				i = new Intent(LoadingActivity.this, HomeQiYeMessageActivity.class);
			}else if("5".equals(sourceId) || "7".equals(sourceId)  || 
					"8".equals(sourceId) || "9".equals(sourceId) || "11".equals(sourceId)){
				i = new Intent(LoadingActivity.this, CpZhaoShangZhengCeDetailActivity.class);
			} else {
				i = new Intent(LoadingActivity.this, CpZhaoShangXiangMuDetailActivity.class);
			}
			i.putExtra("sourceId", sourceId);
			i.putExtra("articleId", articleId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else {
			// If other activities already sit below this one in the task, it closes without
			// showing the splash.
			if (!isTaskRoot()) {
				finish();
				return;
			}

			// preferences must be set before initWidget, since isLoadGuidPage reads it; initWidget
			// in turn sets finalDb and loadGuide, which the delayed task uses.
			preferences = getSharedPreferences("phone", MODE_PRIVATE);
			initWidget();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (loadGuide) {
						Intent intent = new Intent();
						intent.setClass(LoadingActivity.this, GuideActivity.class);
						AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
						startActivity(intent);
						finish();
					} else {
						// Only the first saved row is used, and login is sent only when both its
						// name and password are non-empty; the main screen opens either way.
						if(finalDb.findAll(UserSaveTable.class).size()>0){
							userSaveTable=finalDb.findAll(UserSaveTable.class).get(0);
							if(!TextUtils.isEmpty(userSaveTable.getUser_name()) && !TextUtils.isEmpty(userSaveTable.getUser_pswd())){
								GetDataLogin(true);
							}
						}
						Intent intent = new Intent();
						intent.setClass(LoadingActivity.this, MainActivity.class);
						AnimationUtilTool.setLayout(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
						startActivity(intent);
						finish();
					}
				}
			}, 3000);
		}
	}

	/**
	 * Returns true when no version is stored or the stored one differs from the current version
	 * name, and then stores the current one, so the guide shows once per version: a stored "" or
	 * an older name gives true, and the next launch gives false.
	 */
	public boolean isLoadGuidPage() {
		boolean flag = false; // 默认不加载引导页
		String oldVer = preferences.getString("versionTag", "");
		if (TextUtils.isEmpty(oldVer) || !Tools.getAppVersionName(this).equals(oldVer)) {
			flag = true;
			editor = preferences.edit();
			editor.putString("versionTag", Tools.getAppVersionName(this));
			editor.commit();
		}
		return flag;
	}

	/**
	 * Action id 7 routes the reply to the splash-image branch of the callbacks.
	 */
	private void getData(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("status", "0");
		httpPost("http://app.example:8089/WLC/mobi/startpage/MobiStartpageAction/findStartpageByStatus.mobi", params, 7,
				isShow, "正在加载...");
	}

	/**
	 * Sends the saved credentials; action id 25 routes the reply to the login branch of
	 * callBackSuccess.
	 */
	private void GetDataLogin(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("telephone", userSaveTable.getUser_name());
		params.put("password", userSaveTable.getUser_pswd());
		httpPost("http://app.example:8089/WLC/mobi/UserService/login.mobi", params, 25,
				isShow, "正在登录...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 7:
			String json = entry.getData();
			if (!TextUtils.isEmpty(json)) {
				try {
					// The image URL is cached under loading_img_url so later launches load it
					// directly without this request.
					imgUrl = new JSONObject(json).optString("img");
					SettingUtils.set(LoadingActivity.this, "loading_img_url", imgUrl);
					Picasso.with(this).load(imgUrl).into(img_load);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
		case 25:
			if(entry.getData()!=null && ! TextUtils.isEmpty(entry.getData())){
				if(!TextUtils.isEmpty(entry.getData())){
					try {
						String jsonLogin = new JSONObject(entry.getData()).optString("user");
						LoginModel model = mGson.fromJson(jsonLogin,
								LoginModel.class);
						// 推送设置tags
						Set<String> tagSet = new LinkedHashSet<String>();
						tagSet.add("tag" + model.level);
						System.out.println("test loading=========="+model.level);
						JPushInterface.setAliasAndTags(getApplicationContext(), model.company, tagSet, null);
						
						// All stored user rows are deleted and replaced by one new row built from
						// the saved credentials and the returned profile.
						finalDb.deleteAll(UserSaveTable.class);
						// This local shadows the field; this.userSaveTable still holds the
						// credentials that were sent.
						UserSaveTable userSaveTable = new UserSaveTable();
						userSaveTable.setUser_name(this.userSaveTable.getUser_name());
						userSaveTable.setUser_pswd(this.userSaveTable.getUser_pswd());
						userSaveTable.setNickName(model.nickName);
						userSaveTable.setUserId(model.userId+"");
						userSaveTable.setIsActive(model.isActive+"");
						userSaveTable.setCardId(model.cardId+"");
						userSaveTable.setTelephone(model.telephone);
						userSaveTable.setLevel(model.level);
						if(model.company !=null)
						userSaveTable.setCompany(model.company+"");
						System.out.println("========model.company================"+model.company);
						finalDb.save(userSaveTable);
						futureApplication.SaveUserMessage(model);
						futureApplication.SavePswd(userSaveTable.getUser_pswd());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
			case 7:
				// On failure the splash falls back to the cached URL if one exists, or else to the
				// bundled image.
				if(!TextUtils.isEmpty(imgUrl)){
					Picasso.with(this).load(imgUrl).into(img_load);
					
				} else {
					img_load.setImageResource(R.drawable.loading_img);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void widgetClick(View v) {
	}

	@Override
	public void initWidget() {
		finalDb = FinalDb.create(this);
		futureApplication=(FutureApplication) getApplication();
		img_load = (ImageView) findViewById(R.id.img_load);
		imgUrl = SettingUtils.get(this, "loading_img_url");
		System.out.println("imgUrl："+imgUrl);
		
		// On a guide run the bundled image is shown and no request is made; otherwise the cached
		// URL is loaded, or, with none cached, the start page is fetched without a progress
		// dialog.
		loadGuide = isLoadGuidPage();
		if (!loadGuide) {
			if(!TextUtils.isEmpty(imgUrl)){
				Picasso.with(this).load(imgUrl).into(img_load);
			} else {
				getData(false);
			}
		} else {
			img_load.setImageResource(R.drawable.loading_img);
		}

	}

}
