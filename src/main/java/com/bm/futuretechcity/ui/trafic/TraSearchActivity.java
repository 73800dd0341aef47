/*
 * Search screen for shuttle lines. It lists three fixed line names; tapping any row opens
 * TraBanCheLineActivity, and the search button opens TraSearchResultActivity. onCreate hides the
 * soft keyboard and sets the title, then calls findId before initData, because initData attaches
 * the adapter to the ListView that findId looks up.
 */
package com.bm.futuretechcity.ui.trafic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.TraSearchHosAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.TraSearchMessage;
import com.bm.futuretechcity.utils.AnimationUtilTool;

import java.util.ArrayList;
import java.util.List;

public class TraSearchActivity extends BaseActivity{

	TextView titleTv;
	private ListView hos_search_msg;

	/**
	 * Fixed names for the list; initData builds one TraSearchMessage per entry.
	 */
	private String[] hos_line_name={"高新一号线","高新二号线","高新三号线"};
	private Button search_ok;

	/**
	 * Filled by initData, which appends to it, so a second call would add duplicate rows.
	 */
	private	List<TraSearchMessage> list_hos_line=new ArrayList<TraSearchMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tra_search);
		// Keeps the keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initWidget();
		findId();
		initData();
	}

	private void findId() {
		search_ok = (Button) findViewById(R.id.search_ok);
		search_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button passes no extras to the result screen.
				startActivity(new Intent(TraSearchActivity.this,TraSearchResultActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
		hos_search_msg = (ListView) findViewById(R.id.hos_search_msg);
	}

	private void initData() {
		
		for(int i=0;i<hos_line_name.length;i++){
			TraSearchMessage traSearchMessage=new TraSearchMessage();
			traSearchMessage.setHos_line_name(hos_line_name[i]);
			list_hos_line.add(traSearchMessage);
		}
		TraSearchHosAdapter traSearchHosAdapter=new TraSearchHosAdapter(this, list_hos_line);
		hos_search_msg.setAdapter(traSearchHosAdapter);
		hos_search_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The tapped position is ignored: every row opens the same screen with no extras.
				startActivity(new Intent(TraSearchActivity.this,TraBanCheLineActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("班车搜索");
	}

	@Override
	public void widgetClick(View v) {

	}

}
