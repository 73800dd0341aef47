/*
 * Shows a paged list of articles for one fixed sourceId, topped by a sliding banner that is filled
 * from a separate request. initWidget fires the list request (action 9) and the banner request
 * (action 6), and callBackSuccess tells the two replies apart by that id. Each list reply sets the
 * page count and sends the rows to the handler, which merges them into mDatas by load_type and
 * refreshes the adapter. Each banner reply rebuilds the sliding view with one clickable image per
 * banner. Both list rows and banners open the same detail screen with sourceId and the item's
 * articleId.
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

public class CpZhaoShangXiangMuActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    TextView titleTv;

    LinearLayout leftLayout;

    LinearLayout rightLayout;

    XListView listView;
    CpZhaoShangZhengCeAdp mAdapter;
    private List<ZhaoShangZhengCeList> mDatas = new ArrayList<>();
    /**
     * Server page count; its initial 1 lets the first request for page 1 through the guard in
     * getArticleList.
     */
    int total = 1;
    /**
     * Sliding banner view, refilled on each banner reply.
     */
    AbSlidingPlayView mSlidingPlayView = null;
    /**
     * Next 1-based page to request; moved on by the handler only when a page contained rows.
     */
    int pageNo = 1;
    /**
     * Merge mode read by the handler: -1 for the first load, otherwise REFRESHING or LOADMOREING
     * from the pull callbacks.
     */
    int load_type = -1;
    protected static final int REFRESHING = 0;
    protected static final int LOADMOREING = 1;

    /**
     * No Looper is given, so messages run on the thread that created the activity; what holds
     * load_type, obj the rows.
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
                case -1:
                    listView.stopRefresh();
                    // First load takes the received list as mDatas, or a new empty list when none
                    // arrived, so later clear and addAll calls have a list to work on.
                    mDatas = list != null ? list : new ArrayList<ZhaoShangZhengCeList>();
                    break;
                // Refresh empties the current rows before adding page 1.
                case REFRESHING:
                    if (mDatas != null) {
                        mDatas.clear();
                    }
                    mDatas.addAll(list);
                    listView.stopRefresh();
                    break;

                // Load more appends the page to the rows already shown.
                case LOADMOREING:
                    mDatas.addAll(list);
                    listView.stopLoadMore();
                    break;
                default:
                    break;
            }
            // Runs after every case so the adapter tracks mDatas even when case -1 swapped the
            // list object.
            refreshData();
        }
    };
    /**
     * Set in initWidget and used to inflate one view per banner item.
     */
    public LayoutInflater mInflater;
    /**
     * Sent with both the banner and list requests and passed on to the detail screen.
     */
    String sourceId = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu);
        initWidget();
    }

    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        titleTv.setText("招商项目");
        mInflater = LayoutInflater.from(this);
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);

        rightLayout.setVisibility(View.VISIBLE);

        initXlistView();
        getArticleList(true);

        // Built over the current mDatas; refreshData supplies later contents.
        mAdapter = new CpZhaoShangZhengCeAdp(this, mDatas);
        listView.setAdapter(mAdapter);
        // Runs after the list request; the banner reply is handled in the case 6 branch of
        // callBackSuccess.
        getBannerList(false);

        onListener();
    }

    /*
     * 获取招商项目 轮播图片
     */
    private void getBannerList(boolean isShow) {
        AjaxParams params = new AjaxParams();
        params.put("sourceId", sourceId);
        // Action id 6 marks banner replies; only action 9 gets failure handling here.
        httpPost("http://api.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getBannerList.mobi", params,
                6, isShow, "正在加载...");
    }

    private void getArticleList(boolean isShow) {
        // With all known pages fetched, for example pageNo 4 and total 3, no request is sent; a
        // tip appears and the indicators close.
        if (pageNo > total) {
            showTips("没有更多数据", 100);
            hideHeadFoot();
        } else {
            AjaxParams params = new AjaxParams();
            params.put("sourceId", sourceId);
            params.put("page", String.valueOf(pageNo));
            // Fixed page size of 10, the divisor behind total.
            params.put("size", 10 + "");
            httpPost("http://api.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/getArticleList.mobi",
                    params, 9, isShow, "正在加载...");
        }
    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);

        switch (actionId) {
            case 6:
                if (entry.getData() != null) {
                    String json = entry.getData();
                    System.out.println(json);
                    if (!TextUtils.isEmpty(json)) {
                        List<BannerList> list = (List<BannerList>) mGson.fromJson(json,
                                new TypeToken<List<BannerList>>() {
                                }.getType());
                        // An empty or missing banner list leaves the sliding view as it was.
                        if (list != null && list.size() != 0) {

                            // Clears the previous banners so a repeated reply does not stack
                            // duplicates.
                            mSlidingPlayView.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
                                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                                TextView mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
                                mPlayText.setText(list.get(i).getTitle());
                                // Each image's id is its index in the banner list.
                                mPlayImage.setId(i);
                                // Each image gets its own listener holding its banner, so a tap
                                // opens that banner's article.
                                mPlayImage.setOnClickListener(new btnListener(mPlayImage, list.get(i)));
                                DisplayImage(list.get(i).getLogo(), mPlayImage);
                                mSlidingPlayView.addView(mPlayView);
                            }
                            // Playback starts and the view is shown only after all items are
                            // added.
                            mSlidingPlayView.startPlay();
                            mSlidingPlayView.setVisibility(View.VISIBLE);
                        }
                    }

                }
                break;
            case 9:
                if (entry.getData() != null) {
                    try {
                        JSONObject jo = new JSONObject(entry.getData());
                        // Rounds the row count up to pages of 10: 23 rows make 23/10+1 = 3 pages,
                        // 30 make 3, and 0 make 0.
                        if (jo.optInt("total") % 10 != 0) {
                            total = jo.optInt("total") / 10 + 1;
                        } else {
                            total = jo.optInt("total") / 10;
                        }
                        String json = jo.optString("rows");
                        System.out.println(json);
                        // Empty rows mean no page to merge; the indicators close and pageNo does
                        // not move.
                        if (!TextUtils.isEmpty(json)) {
                            List<ZhaoShangZhengCeList> list = (List<ZhaoShangZhengCeList>) mGson.fromJson(json,
                                    new TypeToken<List<ZhaoShangZhengCeList>>() {
                                    }.getType());
                            Message msg = new Message();
                            msg.obj = list;
                            // The merge mode sent is load_type as it is when the reply is handled.
                            msg.what = load_type;
                            handler.sendMessage(msg);
                        } else {
                            hideHeadFoot();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON keeps the current rows and closes the indicators.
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
            // Only list failures show the message and close the indicators; banner failures fall
            // to the default branch.
            case 9:
                showTips(strMsg, 0);
                hideHeadFoot();
                break;

            default:
                break;
        }
    }

    /**
     * Closes both the refresh header and the load-more footer, whichever was active.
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                Tools.goIntent(this, MainActivity.class);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, CpZhaoShangXiangMuDetailActivity.class);
        mIntent.putExtra("sourceId", sourceId);
        // List positions are one ahead of adapter items, so position 1 reads item 0; the id is
        // passed as a string.
        mIntent.putExtra("articleId", mAdapter.getItem(position - 1).getArticleId() + "");
        startActivity(mIntent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

    }

    @Override
    public void onRefresh() {
        // Resets both counters so the page guard admits page 1 again.
        pageNo = 1;
        total = 1;
        load_type = REFRESHING;
        getArticleList(false);
    }

    @Override
    public void onLoadMore() {
        // Continues from the pageNo left by the handler.
        load_type = LOADMOREING;
        getArticleList(false);
    }


    private void refreshData() {
        mAdapter.setDataList(mDatas);
    }

    /**
     * Click handler for one banner image; the banner passed to its constructor supplies the
     * articleId when the image is tapped.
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
            // Opens the same detail screen as a list row, using the stored banner's articleId and
            // this screen's sourceId.
            Intent mIntent = new Intent(CpZhaoShangXiangMuActivity.this, CpZhaoShangXiangMuDetailActivity.class);
            mIntent.putExtra("sourceId", sourceId);
            mIntent.putExtra("articleId", banner.getArticleId() + "");
            startActivity(mIntent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }

    }
}
