/*
 * Shows a paged list of articles for the fixed sourceId "7", ten per page, with pull-to-refresh
 * and load-more. Each fetch goes through getDataList, which refuses to post once pageNo passes the
 * known page count. The response for request id 4 updates total from the server's item count and
 * hands the parsed rows to a Handler. The Handler uses load_type to decide whether to replace or
 * append to mDatas, advances pageNo only when rows arrived, and then pushes the list to the
 * adapter. Tapping a row opens the detail screen with that row's article id.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.CpZhaoShangZhengCeAdp;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招商政策列表
 */
public class CpZhaoShangZhengCeActivity extends BaseActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    TextView titleTv;
    LinearLayout leftLayout;
    LinearLayout rightLayout;


    XListView listView;
    CpZhaoShangZhengCeAdp mAdapter;

    private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
    /**
     * total is the page count, and pageNo is the next page to request. load_type is the mode the
     * next response is applied in: -1 for the first load, then REFRESHING or LOADMOREING.
     */
    int total = 1, pageNo = 1, load_type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_zhengce);
        initWidget();
    }

    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("招商政策");


        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        initXlistView();

        getDataList(true);
        mAdapter = new CpZhaoShangZhengCeAdp(CpZhaoShangZhengCeActivity.this, mDatas);
        listView.setAdapter(mAdapter);
        onListener();
    }

    /**
     * Both pull directions are enabled, and this activity receives refresh, load-more and
     * row-click events.
     */
    private void initXlistView() {
        listView = (XListView) findViewById(R.id.xlistView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }


    private void onListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                Tools.goIntent(CpZhaoShangZhengCeActivity.this, MainActivity.class);
                break;
        }
    }


    /**
     * The guard compares the next page with the page count from the last response. With 3 pages,
     * pageNo is 4 after pages 1 to 3 have loaded, so a further load-more shows the no-more tip and
     * closes the header and footer instead of posting.
     */
    private void getDataList(boolean isShow) {

        if (pageNo > total) {
            showTips("没有更多数据", 100);
            hideHeadFoot();
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("page", String.valueOf(pageNo));
        params.put("size", "10");
        params.put("sourceId", sourceId);
        httpPost("http://api.server.example:8089/WLC/mobi/serviceguide/MobiArticleAction/getArticleList.mobi", params, 4, isShow, "正在加载...");

    }


    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        List<ZhaoShangZhengCeList> datasList = null;
        switch (actionId) {
            case 4:

                if (entry.getData() != null) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(entry.getData());
                        // 每页10条，计算总页数
                        int m = jo.optInt("total") % 10;
                        int n = jo.optInt("total") / 10;
                        if (m != 0) {
                            n++;
                        }
                        total = n;
                        String json = jo.optString("rows");
                        System.out.println(json);
                        // Rows go to the Handler tagged with load_type. An empty rows value only
                        // closes the header and footer and leaves the list as it is.
                        if (!TextUtils.isEmpty(json)) {
                            datasList = mGson.fromJson(json, new TypeToken<List<ZhaoShangZhengCeList>>() {
                            }.getType());
                            Message msg = new Message();
                            msg.obj = datasList;
                            msg.what = load_type;
                            handler.sendMessage(msg);
                        } else {
                            hideHeadFoot();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideHeadFoot();
                    }
                }


                break;

        }
    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);
        switch (actionId) {
            case 4:
                showTips(strMsg, 0);
                hideHeadFoot();
                break;

        }
    }

    /**
     * Runs on the thread that created the activity. It applies parsed rows to mDatas according to
     * msg.what and then updates the adapter.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            List<ZhaoShangZhengCeList> datas = (List<ZhaoShangZhengCeList>) msg.obj;
            // pageNo advances only when a page brought rows, so an empty page is requested again
            // with the same number.
            if (datas != null && datas.size() != 0) {
                //每次刷新数据都必须加一
                pageNo++;
            }
            switch (msg.what) {
                case LOADMOREING:
                    mDatas.addAll(datas);
                    listView.stopLoadMore();
                    break;
                // A refresh empties the current list before adding the first page again.
                case REFRESHING:
                    if (mDatas != null) {
                        mDatas.clear();
                    }
                    mDatas.addAll(datas);
                    listView.stopRefresh();
                    break;
                // The first load, with load_type still -1, swaps in the parsed list itself as
                // mDatas.
                case -1:
                    listView.stopRefresh();
                    mDatas = datas;
                    break;
            }
            refreshData();
        }
    };

    /**
     * Values of load_type that decide in handleMessage whether new rows replace the current list
     * or follow it.
     */
    protected static final int REFRESHING = 0;
    protected static final int LOADMOREING = 1;

    public void hideHeadFoot() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Starts over from page one. total is reset to 1 so the guard in getDataList lets the first
     * page through before the real count is known.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        total = 1;
        load_type = REFRESHING;
        getDataList(false);
    }

    /**
     * Requests the current pageNo, which handleMessage advanced after the previous non-empty page.
     */
    @Override
    public void onLoadMore() {
        load_type = LOADMOREING;
        getDataList(false);
    }

    private void refreshData() {
        mAdapter.setDataList(mDatas);
    }

    /**
     * Field initializers run before onCreate, so this fixed value is set before the first request
     * even though it is declared down here.
     */
    String sourceId = "7";

    /**
     * The list reports positions one higher than the adapter index, so position 1 maps to the
     * adapter's first item. The detail screen gets this list's sourceId and that item's article id
     * as a string.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent mIntent = new Intent(CpZhaoShangZhengCeActivity.this, CpZhaoShangZhengCeDetailActivity.class);
        mIntent.putExtra("sourceId", sourceId);
        mIntent.putExtra("articleId", mAdapter.getItem(arg2 - 1).getArticleId() + "");
        startActivity(mIntent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }


}
