/*
 * The index of the "entry" id in ENTRIES picks, from parallel arrays, the layout, title, request
 * path and action id. The page posts that request and, on success, fills either tv_content or the
 * help list lv. Failures are shown through showTips.
 */
package com.bm.futuretechcity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.MoreHelpAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.MoreHelpModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.utils.Tools;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多中的各项：关于我们、联系我们、关于软件（内容来自服务器）与帮助列表，由"entry"（更多页面中该项的id）决定
 */
public class MoreDetailActivity extends BaseActivity {

	/**
	 * ENTRIES, LAYOUTS, TITLES, URLS and ACTIONS are parallel and must keep the same order.
	 */
	private static final int[] ENTRIES = { R.id.layout_about_us, R.id.layout_contact_us, R.id.layout_about_app,
			R.id.layout_help };
	private static final int[] LAYOUTS = { R.layout.bm_atys_about_us, R.layout.bm_atys_contact_us,
			R.layout.bm_atys_about_app, R.layout.bm_atys_help };
	private static final int[] TITLES = { R.string.more_about_us, R.string.more_contact_us, R.string.more_about_app,
			R.string.more_help };
	private static final String[] URLS = { Consts.APP.aboutUs, Consts.APP.moreContactUs, Consts.APP.aboutApp,
			Consts.APP.moreHelp };
	private static final int[] ACTIONS = { Consts.actionId.aboutUs, Consts.actionId.moreContactUs,
			Consts.actionId.aboutApp, Consts.actionId.moreHelp };

	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, the help page is shown.
		int entry = getIntent().getIntExtra("entry", R.id.layout_help);
		// The search has no other stop, so entry must be one of ENTRIES.
		while (ENTRIES[index] != entry) {
			index++;
		}
		// The layout is set before initWidget, whose findViewById calls depend on it.
		setContentView(LAYOUTS[index]);
		initWidget();
	}

	@Override
	public void initWidget() {
		((TextView) findViewById(R.id.titleText)).setText(TITLES[index]);
		findViewById(R.id.leftLayout).setOnClickListener(this);
		// Only the about-app layout has tv_version.
		if (ENTRIES[index] == R.id.layout_about_app) {
			((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_app_version,
					Tools.getAppVersionName(this)));
		}
		AjaxParams params = new AjaxParams();
		if (ACTIONS[index] == Consts.actionId.moreHelp) {
			// The help list asks for page 1 with size 100, so it loads at most 100 items.
			params.put("page", "1");
			params.put("size", "100");
		}
		httpPost(Consts.URL + URLS[index], params, ACTIONS[index], true, null);
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		try {
			// data must be a JSON object: help reads its "rows" array, the other entries read
			// "content", and a missing key yields "".
			JSONObject data = new JSONObject(entry.getData());
			if (actionId == Consts.actionId.moreHelp) {
				List<MoreHelpModel> list = mGson.fromJson(data.optString("rows"),
						new TypeToken<List<MoreHelpModel>>() {
						}.getType());
				((ListView) findViewById(R.id.lv)).setAdapter(new MoreHelpAdapter(this, list));
			} else {
				((TextView) findViewById(R.id.tv_content)).setText(data.optString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void callBackAllFailure(String str, int actionId) {
		super.callBackAllFailure(str, actionId);
		showTips(str, 200);
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.leftLayout) {
			finish();
		}
	}
}
