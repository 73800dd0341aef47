package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.CommonDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 个人中心：登录用户的资料与各项设置入口
 */
public class UserCenterActivity extends BaseActivity {

	private FinalDb finalDb;
	private UserSaveTable model;
	private TextView name_msg, person_phonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		initWidget();
	}

	@Override
	public void initWidget() {
		finalDb = FinalDb.create(this);
		name_msg = (TextView) findViewById(R.id.name_msg);
		person_phonenumber = (TextView) findViewById(R.id.person_phonenumber);
		int[] ids = { R.id.leftLayout, R.id.person_name, R.id.person_phone, R.id.person_pswd, R.id.person_card,
				R.id.person_col, R.id.person_fankui, R.id.person_huancun, R.id.person_exit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<UserSaveTable> list = finalDb.findAll(UserSaveTable.class);
		if (list.size() == 0) {
			finish();
			return;
		}
		model = list.get(0);
		name_msg.setText(model.getNickName());
		person_phonenumber.setText(model.getTelephone());
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.person_name:
			startActivity(new Intent(this, UserNameUpdateActivity.class).putExtra("name_msg", model.getNickName()));
			break;
		case R.id.person_phone:
			Tools.goIntent(this, UserPhoneActivity.class);
			break;
		case R.id.person_pswd:
			Tools.goIntent(this, UserPswdActivity.class);
			break;
		case R.id.person_card:
			Tools.goIntent(this, TextUtils.isEmpty(model.getCardId()) ? UserNoCardActivity.class : UserCardActivity.class);
			break;
		case R.id.person_col:
			Tools.goIntent(this, UserCollectActivity.class);
			break;
		case R.id.person_fankui:
			Tools.goIntent(this, UserYiJianActivity.class);
			break;
		case R.id.person_huancun:
			final CommonDialog dialog = new CommonDialog(this, "确定要清除缓存吗？", 0);
			dialog.submit_ok().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					delete(getCacheDir());
					dialog.Close();
					ToastUtil.show(UserCenterActivity.this, "缓存已清除");
				}
			});
			dialog.submit_no().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.Close();
				}
			});
			dialog.Show();
			break;
		case R.id.person_exit:
			finalDb.deleteAll(UserSaveTable.class);
			((FutureApplication) getApplication()).ExitUserMessage(null);
			finish();
			break;
		}
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
				f.delete();
			}
		}
	}
}
