/*
 * Shows search results as an XListView with the same three fixed line names, and opens
 * TraBanCheLineActivity for any tapped row. onCreate calls initWidget, findId and initData in that
 * order, since initData sets the adapter on the list that findId finds.
 */
package com.bm.futuretechcity.ui.trafic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.TraSearchResultAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.TraSearchMessage;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TraSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	TextView titleTv;

	private String[] hos_line_name={"高新一号线","高新二号线","高新三号线"};
	private	List<TraSearchMessage> list_hos_line=new ArrayList<TraSearchMessage>();

	private ListView hos_search_msg;
	private XListView show_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tra_search_result);
		initWidget();
		findId();
		initData();
	}

	private void findId() {
		show_result = (XListView) findViewById(R.id.show_result);
		// Pull-to-refresh and pull-to-load are both off, so the list shows only the fixed rows.
		show_result.setPullRefreshEnable(false);
		show_result.setPullLoadEnable(false);
		show_result.setOnItemClickListener(this);
	}

	private void initData() {
		// Appends one TraSearchMessage per fixed name, giving three rows.
		for(int i=0;i<hos_line_name.length;i++){
			TraSearchMessage traSearchMessage=new TraSearchMessage();
			traSearchMessage.setHos_line_name(hos_line_name[i]);
			list_hos_line.add(traSearchMessage);
		}
		TraSearchResultAdapter traSearchResultAdapter=new TraSearchResultAdapter(this, list_hos_line);
		show_result.setAdapter(traSearchResultAdapter);
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("搜索结果");

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		startActivity(new Intent(this,TraBanCheLineActivity.class));
		AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

}
