/*
 * Lists articles for a fixed sourceId page by page, with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped row. A page request goes out from getDataList. Its reply is parsed
 * in callBackSuccess, which sets the page count and sends the rows to the handler. The handler
 * merges the rows into mDatas by load_type and hands the result to the adapter. The counters
 * pageNo and total, plus load_type, are shared state that the pull callbacks set before each
 * request and the handler updates afterwards.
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

public class CpZhaoShangRuZhuActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    TextView titleTv;

    LinearLayout leftLayout;

    LinearLayout rightLayout;

    XListView listView;
    CpZhaoShangZhengCeAdp mAdapter;
    private List<ZhaoShangZhengCeList> mDatas = new ArrayList<>();
    /**
     * Pages available on the server; the initial 1 only exists so the first request for page 1 is
     * allowed.
     */
    int total = 1;
    /**
     * 1-based page for the next request; it advances only when a page came back non-empty, so an
     * empty reply does not skip a page.
     */
    int pageNo = 1;
    /**
     * Merge mode for the handler: -1 until a pull gesture sets REFRESHING or LOADMOREING.
     */
    int load_type = -1;
    protected static final int REFRESHING = 0;
    protected static final int LOADMOREING = 1;

    /**
     * Bound to the creating thread's looper; what is the merge mode, obj the parsed list.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
            if (list != null && list.size() != 0) {
                pageNo++;
            }
            switch (msg.what) {
                // Initial load assigns the received list itself to mDatas.
                case -1:
                    listView.stopRefresh();
                    mDatas = list;
                    break;
                // Pull-to-refresh replaces all rows with page 1.
                case REFRESHING:
                    if (mDatas != null) {
                        mDatas.clear();
                    }
                    mDatas.addAll(list);
                    listView.stopRefresh();
                    break;

                // Load-more adds the new page to the end of the current rows.
                case LOADMOREING:
                    mDatas.addAll(list);
                    listView.stopLoadMore();
                    break;
                default:
                    break;
            }
            // Always pushes mDatas to the adapter, including after case -1 has put a different
            // list object in mDatas.
            refreshData();
        }
    };
    /**
     * Goes into each list request and into the detail intent, tying both screens to one source.
     */
    String sourceId = "9";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_zhengce);
        initWidget();
    }

    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("入驻方式");
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);

        rightLayout.setVisibility(View.VISIBLE);

        initXlistView();
        getDataList(true);

        // The adapter starts over the current mDatas object; refreshData keeps it in step
        // afterwards.
        mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
        listView.setAdapter(mAdapter);

        onListener();
    }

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
                Tools.goIntent(this, MainActivity.class);
                break;

            default:
                break;
        }
    }

    private void getDataList(boolean isShow) {
        // No request once pageNo passes the page count, for example pageNo 3 with total 2; the
        // user gets a tip and the indicators close.
        if (pageNo > total) {
            showTips("没有更多数据", 100);
            hideHeadFoot();
        } else {
            AjaxParams params = new AjaxParams();
            params.put("page", String.valueOf(pageNo));
            params.put("size", 10 + "");
            params.put("sourceId", sourceId);
            // Replies for action 4 come back through callBackSuccess or callBackAllFailure.
            httpPost("http://api.example:8089/WLC/mobi/serviceguide/MobiArticleAction/getArticleList.mobi", params, 4,
                    isShow, "正在加载...");
        }
    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);

        switch (actionId) {
            case 4:
                if (entry.getData() != null) {
                    try {
                        JSONObject jo = new JSONObject(entry.getData());
                        // Ceiling division by the page size 10: 41 rows gives 41/10+1 = 5 pages,
                        // 40 gives 4, 0 gives 0.
                        if (jo.optInt("total") % 10 != 0) {
                            total = jo.optInt("total") / 10 + 1;
                        } else {
                            total = jo.optInt("total") / 10;
                        }
                        String json = jo.optString("rows");
                        System.out.println(json);
                        // Empty rows leave the list and pageNo unchanged and just stop the
                        // indicators.
                        if (!TextUtils.isEmpty(json)) {
                            List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) mGson.fromJson(json,
                                    new TypeToken<List<ZhaoShangZhengCeList>>() {
                                    }.getType());
                            Message msg = new Message();
                            msg.obj = list;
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

            default:
                break;
        }
    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);

        switch (actionId) {
            case 4:
                // Shows the failure message and closes both indicators so another pull is
                // possible.
                showTips(strMsg, 0);
                hideHeadFoot();
                break;

            default:
                break;
        }
    }

    public void hideHeadFoot() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Both counters go back to 1 so the page guard admits page 1 again.
        pageNo = 1;
        total = 1;
        load_type = REFRESHING;
        getDataList(false);
    }

    @Override
    public void onLoadMore() {
        // Uses the pageNo left by the handler, so load-more requests the page after the last
        // non-empty one.
        load_type = LOADMOREING;
        getDataList(false);
    }


    private void refreshData() {
        mAdapter.setDataList(mDatas);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, CpZhaoShangZhengCeDetailActivity.class);
        mIntent.putExtra("sourceId", sourceId);
        // Position is one ahead of the adapter index, so position 1 maps to item 0; the article id
        // is passed as a string.
        mIntent.putExtra("articleId", mAdapter.getItem(position - 1).getArticleId() + "");
        startActivity(mIntent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
