package com.bm.futuretechcity.ui.trafic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.test.TestContentAdp;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BanCheListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shuttles a station search found ("list_search"). Tapping one hands it to the shuttle tab
 * (FgBanCheView) as the "post_msg" of a "top_add_msg" broadcast: the tab asks whether it runs and
 * opens its live map. A long press hands it over as "add_msg": the tab pins it to the top.
 */
public class TraficSearchReslutActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	TextView titleTv;
	LinearLayout leftLayout;
	private ListView lv;
	private TestContentAdp mAdapter;
	private List<BanCheListModel> list;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_trafic_search_result);
		list = (List<BanCheListModel>) getIntent().getSerializableExtra("list_search");
		if (list == null) {
			list = new ArrayList<BanCheListModel>();
		}
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("搜索结果");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		leftLayout.setOnClickListener(this);

		lv = (ListView) findViewById(R.id.lv);
		mAdapter = new TestContentAdp(this, list);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent("top_add_msg");
				intent.setPackage(getPackageName());
				intent.putExtra("add_msg", mAdapter.getItem(position));
				sendBroadcast(intent);
				return true;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent("top_add_msg");
		intent.setPackage(getPackageName());
		intent.putExtra("post_msg", mAdapter.getItem(position));
		sendBroadcast(intent);
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.leftLayout) {
			finish();
		}
	}
}
