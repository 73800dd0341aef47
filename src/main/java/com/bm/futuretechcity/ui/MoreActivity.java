/*
 * Every entry except update opens MoreDetailActivity, passing the clicked view's id as "entry".
 * Update compares the stored "server_version" with the installed version name, then either shows a
 * toast or offers a dialog that opens the stored "verUrl".
 */
package com.bm.futuretechcity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.dialog.CommonDialog;
import com.bm.futuretechcity.utils.SettingUtils;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;

/**
 * 更多：关于我们、联系我们、关于软件、检查更新、帮助
 */
public class MoreActivity extends BaseActivity {

	/**
	 * MoreDetailActivity looks these ids up in its own ENTRIES, so every id here except update
	 * must appear there.
	 */
	private static final int[] ENTRIES = { R.id.layout_about_us, R.id.layout_contact_us, R.id.layout_about_app,
			R.id.layout_update_app, R.id.layout_help };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_main_more);
		initWidget();
	}

	@Override
	public void initWidget() {
		((TextView) findViewById(R.id.titleText)).setText("更多");
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.layout_update_app) {
			checkUpdate();
		} else {
			startActivity(new Intent(this, MoreDetailActivity.class).putExtra("entry", v.getId()));
		}
	}

	/** 与绑定/解绑一卡通时保存的服务器版本比较，有新版本时提示下载 */
	private void checkUpdate() {
		String server = SettingUtils.get(this, "server_version");
		// No stored server version counts as up to date.
		if (!isNewer(server, Tools.getAppVersionName(this))) {
			ToastUtil.show(this, "当前已是最新版本");
			return;
		}
		final CommonDialog dialog = new CommonDialog(this, "发现新版本" + server + "，是否下载？", 0);
		dialog.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.Close();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SettingUtils.get(MoreActivity.this, "verUrl"))));
			}
		});
		dialog.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.Close();
			}
		});
		dialog.Show();
	}

	/** 按点分的各段数字比较版本号 */
	private static boolean isNewer(String server, String current) {
		if (TextUtils.isEmpty(server)) {
			return false;
		}
		String[] a = server.split("\\."), b = current.split("\\.");
		// Compares segment by segment up to the longer length: "1.10" vs "1.9" is newer because 10
		// > 9, while "2.0" vs "2" is equal because a missing segment counts as 0.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			if (part(a, i) != part(b, i)) {
				return part(a, i) > part(b, i);
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		// A segment that is not all digits counts as 0, e.g. "2b" in "1.2b".
		return i < parts.length && parts[i].trim().matches("\\d+") ? Integer.parseInt(parts[i].trim()) : 0;
	}
}
