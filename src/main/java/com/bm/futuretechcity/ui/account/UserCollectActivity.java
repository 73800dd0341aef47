/*
 * Lists the user's favorites, stored as Collect rows in the local FinalDb, in a swipe list.
 * Swiping a row reveals a delete button that removes that row; tapping a row opens a detail screen
 * chosen by its type; the title bar's right area asks for confirmation and then deletes all
 * favorites. onCreate's order matters: initWidget opens the database and loads list_collect,
 * findId sets up the list view, initData attaches the adapter, and setListener adds item clicks.
 */
package com.bm.futuretechcity.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.CollectAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ChongZhiMessage;
import com.bm.futuretechcity.bean.Collect;
import com.bm.futuretechcity.deleteview.SwipeMenu;
import com.bm.futuretechcity.deleteview.SwipeMenuCreator;
import com.bm.futuretechcity.deleteview.SwipeMenuItem;
import com.bm.futuretechcity.deleteview.SwipeMenuListView;
import com.bm.futuretechcity.dialog.DialogTiShi;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class UserCollectActivity extends BaseActivity {

	LinearLayout leftLayout, rightLayout;
	private TextView titleTv;
	private SwipeMenuListView collect_show;
	private CollectAdapter chongZhiAdapter;
	private List<ChongZhiMessage> list_msg = new ArrayList<ChongZhiMessage>();
	private FinalDb finalDb;
	private DialogTiShi dialogTiShi;
	/**
	 * Loaded in initWidget and reloaded after clearing; positions reported by the list view index
	 * into it.
	 */
	private List<Collect> list_collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collect);
		initWidget();
		findId();
		initData();
		setListener();
	}

	private void findId() {
		collect_show = (SwipeMenuListView) findViewById(R.id.collect_show);
		// Every row's swipe menu holds one delete item, 90 dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		collect_show.setMenuCreator(creator);
		collect_show.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is deleted from the database by its id before it leaves the list, so
				// position still points at the tapped entry; the adapter is then told to redraw.
				finalDb.deleteByWhere(Collect.class, "id=" + list_collect.get(position).getId());
				list_collect.remove(position);
				chongZhiAdapter.notifyDataSetChanged();
			}
		});

	}

	private void initData() {
		// If findAll returned null, no adapter is set and the list stays empty.
		if (list_collect != null) {
			chongZhiAdapter = new CollectAdapter(this, list_collect);
			collect_show.setAdapter(chongZhiAdapter);
		}
	}

	private void setListener() {
		collect_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				
				// Types "0", "1" and "2" open the policy, project and enterprise detail screens,
				// each passed the row's sourceId and articleId; any other type does nothing.
				if(list_collect.get(pos).getType().equals("0")){//招商政策
					Intent mIntent = new Intent(UserCollectActivity.this, CpZhaoShangZhengCeDetailActivity.class);
					mIntent.putExtra("sourceId", list_collect.get(pos).getSourceId());
					mIntent.putExtra("articleId", list_collect.get(pos).getArticleId());
					startActivity(mIntent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}else if(list_collect.get(pos).getType().equals("1")){//招商项目
					Intent mIntent = new Intent(UserCollectActivity.this, CpZhaoShangXiangMuDetailActivity.class);
					mIntent.putExtra("sourceId", list_collect.get(pos).getSourceId());
					mIntent.putExtra("articleId", list_collect.get(pos).getArticleId());
					startActivity(mIntent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}else if(list_collect.get(pos).getType().equals("2")){//招商企业
					Intent mIntent = new Intent(UserCollectActivity.this, HomeQiYeMessageActivity.class);
					mIntent.putExtra("sourceId", list_collect.get(pos).getSourceId());
					mIntent.putExtra("articleId", list_collect.get(pos).getArticleId());
					startActivity(mIntent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			}
		});
	}

	private int dp2px(int dp) {
		// Converts dp to pixels with the display density and truncates; at density 2.0, 90 dp
		// gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void initWidget() {
		finalDb = FinalDb.create(this);
		list_collect = finalDb.findAll(Collect.class);
		dialogTiShi = new DialogTiShi(this);
		// The text is set once here because this dialog is only used to confirm clearing all
		// favorites.
		dialogTiShi.Set_Msg("你确定要清除所有的收藏吗？");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After every row is deleted the table is queried again and a new adapter is set,
				// so the list shows the now-empty result.
				finalDb.deleteAll(Collect.class);
				list_collect = finalDb.findAll(Collect.class);
				if (list_collect != null) {
					chongZhiAdapter = new CollectAdapter(UserCollectActivity.this, list_collect);
					collect_show.setAdapter(chongZhiAdapter);
				}
				dialogTiShi.Close();
			}
		});
		dialogTiShi.submit_no().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTiShi.Close();

			}
		});
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("收藏");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			// Only opens the confirmation; the deletion happens on its confirm button.
			dialogTiShi.Show();
			break;
		default:
			break;
		}
	}
}
