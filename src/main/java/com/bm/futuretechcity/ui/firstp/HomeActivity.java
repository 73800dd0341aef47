/*
 * Drives the home screen: a banner carousel, a paged news list with pull-to-refresh and load-more,
 * and a background preload of enterprise images. initData fires three POSTs tagged 36 (banners),
 * 37 (news) and 38 (enterprises), and callBackSuccess routes each reply by that tag. Replies are
 * parsed with Gson and passed as Message objects to handler or mHandler, which update the
 * carousel, list_main or the image downloads. The paging fields pageNo, total and load_type are
 * shared by onRefresh, onLoadMore, GetHomeNews, the 37 callbacks and handler, so their updates
 * must stay in step.
 */
package com.bm.futuretechcity.ui.firstp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.HomeMainAdapter;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.HomeImageModel;
import com.bm.futuretechcity.bean.HomeNewModel;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.dialog.DialogLevel;
import com.bm.futuretechcity.dialog.DialogLogin;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.ui.account.UserCenterActivity;
import com.bm.futuretechcity.ui.account.UserNoLoginActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.Files;
import com.bm.futuretechcity.utils.Net;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements XListView.IXListViewListener
{
	/**
	 * Static local database handle, created in initWidget; widgetClick counts its UserSaveTable
	 * rows to decide whether a user is logged in.
	 */
	private static FinalDb finalDb;
	HomeMainAdapter homeMainAdapter;

	private Button home_jieshao, home_yaowen, home_gonggao, home_tuijian;
	private XListView home_show;

	private FutureApplication futureApplication;
	/**
	 * 列表数据源
	 */
	private List<HomeNewModel> list_main = new ArrayList<HomeNewModel>();
	/**
	 * 列表临时数据源
	 */
	private List<HomeNewModel> list;
	/**
	 * Page size sent as "size" with each news request.
	 */
	private int sizeNumber = 10;
	/**
	 * Number of news pages known to exist. It starts at 1 so the first request passes the pageNo >
	 * total guard, and each news reply resets it.
	 */
	private int total = 1;
	/**
	 * Next news page to request; handler advances it only when a reply page is non-empty.
	 */
	private int pageNo = 1;
	/********** 滚动图 **********************/
	AbSlidingPlayView mSlidingPlayView = null;
	List<String> urls = new ArrayList<String>();
	public LayoutInflater mInflater;
	private List<HomeImageModel> list_image;

	private List<QiYeModel> list_qiye;
	List<String> url = new ArrayList<String>();
	/**
	 * Static memory cache of decoded bitmaps keyed by image URL, filled by LoadImageTask.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	private int type_action = 1;

	private DialogLogin dialogLogin;

	/********************* init主界面 ******************/
	LinearLayout rightLayout;
	DialogLevel dialogTiShi;
	/**
	 * Kind of news load in progress: -1 for the first load from initData, REFRESHING (0) for
	 * pull-down, LOADMOREING (2) for pull-up. The 37 reply passes it to handler as msg.what.
	 */
	int load_type = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_main_home);
		// Order matters: initWidget must create finalDb and dialogTiShi before any click can reach
		// widgetClick, and findId must bind home_show before initData sets its item listener.
		initWidget();
		findId();
		initData();
	}

	/**
	 * 查找控件
	 */
	private void findId()
	{
		dialogLogin = new DialogLogin(this);
		futureApplication = (FutureApplication) getApplication();
		mInflater = LayoutInflater.from(HomeActivity.this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		home_show = (XListView) findViewById(R.id.home_show);
		home_jieshao = (Button) findViewById(R.id.home_jieshao);
		home_yaowen = (Button) findViewById(R.id.home_yaowen);
		home_gonggao = (Button) findViewById(R.id.home_gonggao);
		home_tuijian = (Button) findViewById(R.id.home_tuijian);
		home_jieshao.setOnClickListener(HomeActivity.this);
		home_yaowen.setOnClickListener(HomeActivity.this);
		home_gonggao.setOnClickListener(HomeActivity.this);
		home_tuijian.setOnClickListener(HomeActivity.this);
		home_show.setPullRefreshEnable(true);// 设置下拉刷新
		home_show.setPullLoadEnable(true);// 设置上拉加载
		home_show.setXListViewListener(this);
		home_show.setFooterDividersEnabled(false);
		home_show.setHeaderDividersEnabled(false);
		// The login dialog's cancel only closes it; confirm closes it and opens the login screen.
		dialogLogin.submit_no().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogLogin.Close();
			}
		});
		dialogLogin.submit_ok().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogLogin.Close();
				startActivity(new Intent(HomeActivity.this, LoginActivity.class));
			}
		});
		// A banner tap opens the project detail screen with that banner's ids. It indexes
		// list_image, which handler fills when the banner reply arrives.
		mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener()
		{
			@Override
			public void onClick(int arg0)
			{
				Intent mIntent = new Intent(HomeActivity.this, CpZhaoShangXiangMuDetailActivity.class);
				mIntent.putExtra("sourceId", list_image.get(arg0).sourceId);
				mIntent.putExtra("articleId", list_image.get(arg0).articleId);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				startActivity(mIntent);

			}
		});
	}

	/**
	 * 数据源头
	 */
	private void initData()
	{
		GetHomeImage(false);
		GetHomeNews(false);
		GetHomeQiYe(false);
		home_show.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
				// pos - 1 skips the list header
				String sourceId = list_main.get(pos - 1).sourceId;
				// Item routing by sourceId: "1" opens the enterprise message screen, "5", "7",
				// "8", "9" and "11" open the policy detail screen, and any other value, null
				// included, opens the project detail screen.
				if ("1".equals(sourceId))
				{
					Intent mIntent = new Intent(HomeActivity.this, HomeQiYeMessageActivity.class);
					mIntent.putExtra("sourceId", sourceId);
					mIntent.putExtra("articleId", list_main.get(pos - 1).articleId);
					AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					startActivity(mIntent);

				}
				else if ("5".equals(sourceId) || "7".equals(sourceId) || "8".equals(sourceId) || "9".equals(sourceId) || "11".equals(sourceId))
				{
					Intent nIntent = new Intent(HomeActivity.this, CpZhaoShangZhengCeDetailActivity.class);
					nIntent.putExtra("sourceId", sourceId);
					nIntent.putExtra("articleId", list_main.get(pos - 1).articleId);
					AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					startActivity(nIntent);
				}
				else
				{
					Intent intent = new Intent(HomeActivity.this, CpZhaoShangXiangMuDetailActivity.class);
					intent.putExtra("sourceId", sourceId);
					intent.putExtra("articleId", list_main.get(pos - 1).articleId);
					AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initWidget()
	{
		/**************** initWiget 主界面 ************************/
		dialogTiShi = new DialogLevel(this);
		// Must exist before widgetClick runs, because the rightLayout branch queries it.
		finalDb = FinalDb.create(this);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setOnClickListener(this);
		dialogTiShi.submit_ok().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogTiShi.Close();
			}
		});

	}

	@Override
	public void widgetClick(View v)
	{
		String result;
		switch (v.getId())
		{
		case R.id.rightLayout:
			// Zero saved user rows opens the not-logged-in page; one or more rows opens the user
			// center.
			if (finalDb.findAll(UserSaveTable.class).size() == 0)// 没有登陆，没有收藏值
			{
				startActivity(new Intent(HomeActivity.this, UserNoLoginActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			else
			{
				startActivity(new Intent(HomeActivity.this, UserCenterActivity.class));
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		case R.id.home_jieshao:

			// Each of the four section buttons follows the same gate: CheckLevMsg compares the
			// section's level number with the current level data and returns "ok" to allow entry.
			// Any other string is the refusal text shown in dialogTiShi, and no screen opens.
			result = FutureApplication.CheckLevMsg(futureApplication.StringToInt("园区介绍"), FutureApplication.GetLevelMsg());
			if (!result.equals("ok"))
			{
				dialogTiShi.Set_Msg(result + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + result);
			}
			else
			{
				Tools.goIntent(this, HomeMainJieShaoActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		case R.id.home_yaowen:
			result = FutureApplication.CheckLevMsg(futureApplication.StringToInt("园区要闻"), FutureApplication.GetLevelMsg());
			if (!result.equals("ok"))
			{
				dialogTiShi.Set_Msg(result + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + result);
			}
			else
			{
				Tools.goIntent(this, HomeMainYaoWenActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		case R.id.home_gonggao:
			result = FutureApplication.CheckLevMsg(futureApplication.StringToInt("通知公告"), FutureApplication.GetLevelMsg());
			if (!result.equals("ok"))
			{
				dialogTiShi.Set_Msg(result + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + result);
			}
			else
			{
				Tools.goIntent(this, HomeMainGongGaoActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		case R.id.home_tuijian:
			result = FutureApplication.CheckLevMsg(futureApplication.StringToInt("项目推荐"), FutureApplication.GetLevelMsg());
			if (!result.equals("ok"))
			{
				dialogTiShi.Set_Msg(result + "");
				dialogTiShi.Show();
				System.out.println("此时的权限问题是：" + result);
			}
			else
			{
				Tools.goIntent(this, HomeMainTuiJianActivity.class);
				AnimationUtilTool.setLayout(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
			break;
		}
	}

	private void GetHomeImage(boolean isShow)
	{
		AjaxParams params = new AjaxParams();
		// Action id 36 is the tag callBackSuccess and callBackAllFailure switch on to find the
		// banner reply.
		httpPost("http://app.example:8089/WLC/mobi/home/HomeService/getBannerList.mobi", params, 36, isShow, "正在加载...");
	}

	private void GetHomeQiYe(boolean isShow)
	{
		AjaxParams params = new AjaxParams();
		params.put("type", "1");
		params.put("page", "1");
		// Always asks for page 1 of type 1; the reply (id 38) feeds the application-wide
		// enterprise list and the image preload.
		httpPost("http://app.example:8089/WLC/mobi/home/CentralService/getCentralList.mobi", params, 38, isShow, "正在加载...");
	}

	/****************** 获取新闻 *****************/
	private void GetHomeNews(boolean isShow)
	{
		// After the last page, pageNo exceeds total and no request is sent. Example: total = 3
		// pages, and after three non-empty replies pageNo = 4, so the user sees "no more data" and
		// the header and footer stop.
		if (pageNo > total)
		{
			System.out.println("aaaaaaaaaa:" + pageNo + "=====" + total);
			showTips("没有更多数据", 100);
			hideHeadFoot();
		}
		else
		{
			System.out.println("bbbbbbbbbbbbbb:" + pageNo + "=====" + total);
			AjaxParams params = new AjaxParams();
			// Page number and size go as strings; the reply arrives under action id 37.
			params.put("page", String.valueOf(pageNo));
			params.put("size", sizeNumber + "");
			httpPost("http://app.example:8089/WLC/mobi/home/HomeService/getArticleList.mobi", params, 37, isShow, "正在获取news...");
		}

	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId)
	{
		super.callBackSuccess(entry, actionId);
		switch (actionId)
		{
		case 36:
			// A null body skips parsing, so the carousel keeps its current state.
			if (entry.getData() != null)
			{
				String json;
				try
				{
					JSONObject jo = new JSONObject(entry.getData());
					int total = jo.optInt("total");
					json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json))
					{
						List<HomeImageModel> list = mGson.fromJson(json, new TypeToken<List<HomeImageModel>>()
						{
						}.getType());

						Message msg = new Message();
						msg.obj = list;
						msg.what = 1;
						// what = 1 with arg1 left at 0 sends handler to its carousel branch and
						// does not touch the news paging.
						handler.sendMessage(msg);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			break;
		case 37:
			// Captures the load kind before it is reset, so handler still knows whether to clear
			// list_main, as a refresh does. Switching REFRESHING to LOADMOREING here frees
			// onLoadMore, which ignores pulls while a refresh is pending.
			int news_type = load_type;
			if (load_type == REFRESHING)
				load_type = LOADMOREING;
			if (entry.getData() != null)
			{
				String json;
				try
				{
					JSONObject jo = new JSONObject(entry.getData());
					// Page count is the ceiling of total / 10. Example: total 23 gives m = 3 and n
					// = 2; m is non-zero, so n becomes 3 pages.
					int m = jo.optInt("total") % 10;
					int n = jo.optInt("total") / 10;
					if (m != 0)
						n = n + 1;
					total = n;

					json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json))
					{
						list = mGson.fromJson(json, new TypeToken<List<HomeNewModel>>()
						{
						}.getType());
						Message msg = new Message();
						msg.obj = list;
						// arg1 = 11 marks a news message, so handler advances pageNo; what carries
						// the load kind captured above.
						msg.arg1 = 11;
						msg.what = news_type;
						handler.sendMessage(msg);
					}
					else
					{
						// An empty rows field ends the spinners without changing the list or
						// pageNo.
						hideHeadFoot();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					hideHeadFoot();
				}
			}
			break;
		case 38:
			if (entry.getData() != null)
			{
				String json;
				try
				{
					JSONObject jo = new JSONObject(entry.getData());
					json = jo.optString("rows");
					System.out.println(json);
					if (!TextUtils.isEmpty(json))
					{
						list_qiye = mGson.fromJson(json, new TypeToken<List<QiYeModel>>()
						{
						}.getType());

						/********************** 为全局变量赋值 **********************/
						futureApplication.SaveQiYeMsg(list_qiye);

						// Collects each enterprise's carousel image URL; mHandler starts one
						// download per entry and then empties url.
						for (int i = 0; i < list_qiye.size(); i++)
						{
							url.add(list_qiye.get(i).getLunboImg());
						}
						Message m = new Message();
						m.what = 1;
						mHandler.sendMessage(m);

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId)
	{
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId)
		{
		case 36:
			// A failed banner request hides the carousel so that no empty slot is shown.
			mSlidingPlayView.setVisibility(View.GONE);
			break;
		case 37:
			// A failed news request also moves load_type out of REFRESHING, so a later load-more
			// is not ignored forever.
			if (load_type == REFRESHING)
				load_type = LOADMOREING;
			hideHeadFoot();
			break;

		default:
			break;
		}
	}

	/******************** 刷新数据 ********************/
	private void refreshData()
	{
		// The adapter is built once over list_main. list_main is only cleared and appended, never
		// reassigned, so later updates only need notifyDataSetChanged.
		if (homeMainAdapter == null)
		{
			homeMainAdapter = new HomeMainAdapter(HomeActivity.this, list_main);
			home_show.setAdapter(homeMainAdapter);
			home_show.stopLoadMore();
		}
		else
		{
			homeMainAdapter.notifyDataSetChanged();
		}
		home_show.stopLoadMore();
	}

	/**
	 * These values double as msg.what for news messages. They differ from the carousel's what = 1,
	 * and the first load uses -1.
	 */
	protected static final int REFRESHING = 0;
	protected static final int LOADMOREING = 2;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only news messages carry arg1 = 11. An empty or null page leaves pageNo unchanged,
			// so the same page is asked for again on the next load-more.
			if (msg.arg1 == 11)
			{
				list_news = (List<HomeNewModel>) msg.obj;

				if (list_news != null && list_news.size() != 0)
				{
					System.out.println("ccccccccccccccccc");
					pageNo++;
				}
			}
			switch (msg.what)
			{
			// Refresh reply: replaces the list with page 1.
			case 0:
				if (list_main != null)
					list_main.clear();
				list_main.addAll(list_news);
				break;
			// First-load reply from initData: appends like load-more.
			case -1:

				list_main.addAll(list_news);
				break;
			case LOADMOREING:
				list_main.addAll(list_news);
				break;
			case 1:
				try
				{
					list_image = (List<HomeImageModel>) msg.obj;
					if (list_image.size() == 0)
					{
						mSlidingPlayView.setVisibility(View.GONE);
					}
					else
					{
						mInflater = LayoutInflater.from(HomeActivity.this);
						mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
						for (int i = 0; i < list_image.size(); i++)
						{
							View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
							ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
							TextView mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
							// Titles of 15 or more characters are cut to the first 15 plus "...".
							// For example, a 20-character title shows 15 characters and "...", and
							// a title of exactly 15 characters also gets "...".
							if (list_image.get(i).title.length() >= 15)
							{
								mPlayText.setText(list_image.get(i).title.substring(0, 15) + "...");
							}
							else
							{
								mPlayText.setText(list_image.get(i).title);
							}
							DisplayImage(list_image.get(i).banner1, mPlayImage);
							mSlidingPlayView.addView(mPlayView);
						}
					}
					// Runs even when the carousel was hidden for an empty list.
					mSlidingPlayView.startPlay();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			// Runs after every message, carousel messages included, so the adapter exists and the
			// load-more footer stops.
			refreshData();
		}
	};

	private List<HomeNewModel> list_news;

	@Override
	public void onRefresh()
	{
		// Resetting total to 1 guarantees the page-1 request passes the guard in GetHomeNews; the
		// real total comes from the reply.
		pageNo = 1;
		total = 1;
		load_type = REFRESHING;
		GetHomeNews(false);
		// The pull-down header stops at once, before the reply arrives.
		home_show.stopRefresh();
	}

	@Override
	public void onLoadMore()
	{
		// Ignored while a refresh is pending, so a load-more reply cannot be mixed into a list the
		// refresh is about to clear.
		if (load_type == REFRESHING)
		{
			home_show.stopLoadMore();
			return;
		}
		load_type = LOADMOREING;
		GetHomeNews(false);
	}

	public void hideHeadFoot()
	{
		home_show.stopRefresh();
		home_show.stopLoadMore();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Two back presses within 2000 ms exit. Example: a press at t shows the toast, a press
			// at t + 1500 exits, and a press at t + 2500 shows the toast again and restarts the
			// timer.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				// Finishes this screen, closes every activity tracked by AppManager, then ends the
				// process.
				finish();
				AppManager.getInstance().killAllAty();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			try
			{
				switch (msg.what)
				{
				case 1:
					// Starts one LoadImageTask per queued URL. Clearing url afterwards means the
					// what = 1 messages each finished task sends restart only URLs added since.
					for (int i = 0; i < url.size(); i++)
					{
						LoadImageTask task = new LoadImageTask();
						task.execute(url.get(i));
						Log.i("mahua", url.get(i));
					}
					url.clear();
					break;
				}
				super.handleMessage(msg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * 异步加载网络图片
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap>
	{

		/**
		 * 异步线程   执行动作
		 */
		@Override
		protected Bitmap doInBackground(String... params)
		{
			Bitmap bmp = null;
			try
			{
				String url = params[0];
				// 判断是否已经缓存过
				boolean isExists = Files.compare(url);
				// Files.compare reports whether the URL is already stored locally. If not, the
				// bytes are downloaded, decoded, cached in memory and saved to disk. Otherwise the
				// stored bytes are decoded and cached in memory.
				if (!isExists)
				{
					// 如果没有，就联网下载
					Net net = new Net();
					byte[] data = net.downloadResource(HomeActivity.this, url);
					// 生成位图对象
					bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					// 内存缓存

					imagesCache.put(url, bmp);
					// 本地缓存
					Files.saveImage(url, data);
				}
				else
				{
					// 如果有，就从本地文件中读取
					byte[] data = Files.readImage(url);
					// 生成位图对象
					bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					// 缓存到内存中
					imagesCache.put(url, bmp);
				}

				// Sends mHandler another what = 1, which re-scans url as described there.
				Message m = new Message();
				m.what = 1;
				mHandler.sendMessage(m);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return bmp;
		}

		/**
		 * The bitmap reaches no view here; it is kept only in imagesCache under its URL.
		 */
		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);

		}

		/**
		 * 取消
		 */
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	}
}
