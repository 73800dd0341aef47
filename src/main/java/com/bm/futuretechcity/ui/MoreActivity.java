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
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多：使用帮助列表
 */
public class MoreActivity extends BaseActivity {

	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_main_more);
		initWidget();
	}

	@Override
	public void initWidget() {
		((TextView) findViewById(R.id.titleText)).setText("更多");
		lv = (ListView) findViewById(R.id.lv);
		AjaxParams params = new AjaxParams();
		params.put("page", "1");
		params.put("size", "100");
		httpPost(Consts.URL + Consts.APP.moreHelp, params, Consts.actionId.moreHelp, false, null);
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		try {
			String rows = new JSONObject(entry.getData()).optString("rows");
			List<MoreHelpModel> list = mGson.fromJson(rows, new TypeToken<List<MoreHelpModel>>() {
			}.getType());
			lv.setAdapter(new MoreHelpAdapter(this, list));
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
	}
}
