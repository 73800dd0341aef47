/*
 * Shows a paged list of talent-support articles for source id 20 above a banner carousel. Both are
 * fetched with httpPost and answered in callBackSuccess, where action id 6 is the banner reply and
 * action id 9 is the list reply. A list reply is parsed and posted to the handler, which uses
 * load_type to replace or extend mDatas and then gives mDatas to the adapter. pageNo and total are
 * shared by the request guard, the reply parser and the handler: the server's item count sets
 * total, and each non-empty page advances pageNo. Pull-to-refresh resets both counters, load-more
 * asks for the next page, and tapping a row or banner opens the detail screen.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.CpZhaoShangZhengCeAdp;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BannerList;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才支持控制器
 */
public class CpRenCaiZhiChiActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Message codes for the handler; load_type holds one of these, or its starting -1, at the
     * moment a list reply is parsed.
     */
    protected static final int REFRESHING = 0;
    protected static final int LOADMOREING = 1;
    TextView titleTv;
    LinearLayout leftLayout, rightLayout;
    CpZhaoShangZhengCeAdp mAdapter;
    XListView listView;
    /**
     * Backing list for the adapter; the handler clears and refills it on refresh, appends to it on
     * load-more, and on the first load swaps in the parsed list itself.
     */
    private List<ZhaoShangZhengCeList> mDatas = new ArrayList<ZhaoShangZhengCeList>();
    /**
     * Page count from the server; it starts at 1 so the first request passes the pageNo > total
     * guard before any reply has arrived.
     */
    int total = 1;
    public LayoutInflater mInflater;
    AbSlidingPlayView mSlidingPlayView = null;
    /**
     * Next 1-based page to request; only the handler advances it, and only for a non-empty page,
     * so an empty page is asked for again next time.
     */
    int pageNo = 1;
    /**
     * Set by onRefresh or onLoadMore before a request and copied into msg.what when the reply is
     * parsed; it stays -1 until the user first pulls.
     */
    int load_type = -1;
    /**
     * Sent with both requests and passed on to the detail screen, so the detail lookup uses the
     * same source as the list.
     */
    String sourceId = "20";

    /**
     * Runs with one parsed page per message: msg.obj is the page and msg.what is the load mode.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) msg.obj;
            if (list != null && list.size() != 0) {
                pageNo++;
            }
            switch (msg.what) {
                case REFRESHING:
                    if (mDatas != null) {
                        mDatas.clear();
                    }
                    mDatas.addAll(list);
                    listView.stopRefresh();
                    break;
                case LOADMOREING:
                    mDatas.addAll(list);
                    listView.stopLoadMore();
                    break;
                // Initial load from initWidget: the parsed list becomes mDatas itself instead of
                // being copied into it.
                case -1:
                    listView.stopRefresh();
                    mDatas = list;
                    break;
            }
            // Runs after every case, so the adapter always receives the current mDatas reference.
            refreshData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu);
        initWidget();
    }

    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("人才支持");
        mInflater = LayoutInflater.from(this);
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        initXlistView();
        // Requests page 1 with the loading dialog; the adapter built next wraps the same mDatas
        // instance.
        getArticleList(true);
        mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
        listView.setAdapter(mAdapter);
        // The banner request shows no dialog; its reply is told apart from the list reply only by
        // action id 6.
        getBannerList(false);
        onListener();
    }

    /**
     * 获取滚动轮播广告的列表
     */
    private void getBannerList(boolean isShow) {
        AjaxParams params = new AjaxParams();
        params.put("sourceId", sourceId);
        httpPost("http://app.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getBannerList.mobi", params, 6, isShow, "正在加载...");
    }

    private void getArticleList(boolean isShow) {
        // Stops after the last page, e.g. total 3 and pages 1 to 3 loaded leaves pageNo 4, and
        // also at once when the server reported total 0. No request means no callback to end the
        // pull animations, hence hideHeadFoot.
        if (pageNo > total) {
            showTips("没有更多数据", 100);
            hideHeadFoot();
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("sourceId", sourceId);
        params.put("page", String.valueOf(pageNo));
        // Page size 10 must match the divisor in callBackSuccess that turns the item count into a
        // page count.
        params.put("size", "10");
        httpPost("http://app.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getArticleList.mobi", params, 9, isShow, "正在加载...");
    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 6:
//获取banner图成功
                if (entry.getData() != null) {
                    String json = entry.getData();
                    System.out.println(json);
                    if (!TextUtils.isEmpty(json)) {
                        // The data is a JSON array of banners; a null or empty result leaves the
                        // current carousel as it is.
                        List<BannerList> list = mGson.fromJson(json, new TypeToken<List<BannerList>>() {
                        }.getType());
                        if (list != null && list.size() != 0) {
                            // Old slides are removed first, so a repeated banner reply replaces
                            // the slides rather than stacking them.
                            mSlidingPlayView.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
                                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                TextView mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
                                mPlayText.setText(list.get(i).getTitle());
                                mPlayImage.setId(i);
                                // Each listener keeps its own banner, so a tap opens that banner's
                                // article no matter which slide index it sits at.
                                mPlayImage.setOnClickListener(new btnListener(mPlayImage, list.get(i)));
                                DisplayImage(list.get(i).getLogo(), mPlayImage);
                                mSlidingPlayView.addView(mPlayView);
                            }
                            mSlidingPlayView.startPlay();
                            mSlidingPlayView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 9:
//获取列表数据成功
                if (entry.getData() != null) {
                    try {
                        JSONObject jo = new JSONObject(entry.getData());

                        // 按每页10条计算总页数
                        int m = jo.optInt("total") % 10;
                        // Ceiling division by the page size: total 25 gives 2 remainder 5, so n
                        // becomes 3; total 20 gives exactly 2; a missing total reads as 0 and
                        // gives 0 pages.
                        int n = jo.optInt("total") / 10;
                        if (m != 0) {
                            n += 1;
                        }
                        total = n;

                        // optString returns an empty string when rows is absent, which takes the
                        // else branch below.
                        String json = jo.optString("rows");
                        System.out.println(json);
                        if (!TextUtils.isEmpty(json)) {
                            List<ZhaoShangZhengCeList> list = mGson.fromJson(json, new TypeToken<List<ZhaoShangZhengCeList>>() {
                            }.getType());
                            Message msg = new Message();
                            msg.obj = list;
                            // Tags the message with the mode chosen when the load began, so the
                            // handler can tell a refresh from a load-more.
                            msg.what = load_type;
                            handler.sendMessage(msg);
                        } else {
                            // With no rows nothing reaches the handler, so the pull animations are
                            // ended here instead.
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
        // Only list failures are shown; a failed banner request changes nothing on screen.
        switch (actionId) {
            case 9:
//请求失败
                showTips(strMsg, 0);
                hideHeadFoot();
                break;
        }
    }

    /**
     * Ends both the pull-down header and the load-more footer, on every path where no message will
     * reach the handler.
     */
    public void hideHeadFoot() {
        listView.stopRefresh();
        listView.stopLoadMore();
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

    /**
     * Handles the title bar buttons registered in onListener, by view id: left closes this screen,
     * right opens MainActivity.
     */
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                Tools.goIntent(this, MainActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Example: tapping list position 1 reads adapter item 0, because the header holds position
        // 0.
        Intent mIntent = new Intent(this, CpZhaoShangXiangMuDetailActivity.class);
        mIntent.putExtra("sourceId", sourceId);
        // 减去下拉刷新头部占用的位置
        mIntent.putExtra("articleId", mAdapter.getItem(arg2 - 1).getArticleId() + "");
        startActivity(mIntent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Resets paging so page 1 loads even after earlier pages ran out, and marks the reply to
     * replace the rows.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        total = 1;
        load_type = REFRESHING;
        getArticleList(false);
    }

    /**
     * Requests pageNo, which already points past the last loaded page, and marks the reply to be
     * appended.
     */
    @Override
    public void onLoadMore() {
        load_type = LOADMOREING;
        getArticleList(false);
    }

    /**
     * Gives mDatas to the adapter again; this is needed after the first load swaps in a new list
     * instance.
     */
    private void refreshData() {
        mAdapter.setDataList(mDatas);
    }

    /**
     * Click handler for one banner slide that opens the detail screen for the article id of the
     * banner it was built with.
     */
    class btnListener implements View.OnClickListener {
        private View view;
        private BannerList banner;

        private btnListener(View view, BannerList banner) {
            this.view = view;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(CpRenCaiZhiChiActivity.this, CpZhaoShangXiangMuDetailActivity.class);
            mIntent.putExtra("sourceId", sourceId);
            mIntent.putExtra("articleId", banner.getArticleId() + "");
            startActivity(mIntent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
