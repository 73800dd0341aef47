/*
 * Reuses the map screen of MapDingWeiActivity with its own layout, title and extra keys, and adds
 * a button that goes to MainActivity.
 */
package com.bm.futuretechcity.ui.firstp;

import android.view.View;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.trafic.MapDingWeiActivity;
import com.bm.futuretechcity.utils.Tools;

/**
 * An enterprise on the map: one marker at the String extras "weizhi_msg_s" (latitude) and
 * "weizhi_msg_b" (longitude), titled "weizhi_name".
 */
public class HomeMainQiYeLocalMainActivity extends MapDingWeiActivity {

	@Override
	public void initWidget() {
		// This runs before super.initWidget, which returns early on bad coordinates, so the button
		// works either way.
		View rightLayout = findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(this);
		super.initWidget();
	}

	@Override
	protected int layout() {
		return R.layout.activity_home_main_qi_ye_local_main;
	}

	@Override
	protected String[] titleAndExtras() {
		// The order must match titleAndExtras: title, name key, latitude key, longitude key.
		return new String[] { "企业位置", "weizhi_name", "weizhi_msg_s", "weizhi_msg_b" };
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.rightLayout) {
			Tools.goIntent(this, MainActivity.class);
		} else {
			// Every other click, such as the back button, goes to the parent.
			super.widgetClick(v);
		}
	}
}
