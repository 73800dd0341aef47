/*
 * Shows one article's detail. It reads sourceId and articleId from the launching Intent, picks a
 * fixed screen title by sourceId, and posts both ids to the server under request id 10. When the
 * response for that id arrives, callBackSuccess fills the title and body text and loads up to five
 * banner images into a sliding image player, keeping the first image URL for sharing. Share and
 * collect act only once a title has been shown, so they do nothing before a successful load.
 * Tapping a banner opens a full image viewer at that index.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangXiangMuDetail;
import com.bm.futuretechcity.db.BmDbHelp;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.JustifyTextView;
import com.bm.futuretechcity.view.ScrollViewExtend;
import com.bm.futuretechcity.view.SildingFinishLayout;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class CpZhaoShangXiangMuDetailActivity extends BaseActivity {


    TextView titleTv;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ScrollViewExtend scrollView;
    LinearLayout layout_share, layout_collect, layout_totop;


    private JustifyTextView tv_content;
    private TextView tv_title;

    AbSlidingPlayView mSlidingPlayView = null;

    public LayoutInflater mInflater;
    /**
     * The empty defaults are replaced in initWidget from the Intent, and become null if an extra
     * is missing. Both ids are sent with the detail request, the share Intent and the collect
     * call.
     */
    String sourceId = "";
    String articleId = "";
    /**
     * Set to the first banner URL once images load. It stays empty for articles without images and
     * is passed to the share screen as it is.
     */
    String imgUrl = "";
    /**
     * Rebuilt for each successful response and also handed to the image viewer, so it holds only
     * the non-empty banner URLs, in banner order.
     */
    List<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_xiangmu_detail);
        initWidget();
    }

    /**
     * Plays the slide-out animation as the screen closes on a back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Reads the ids first because both the title choice and the request use them. It then binds
     * views and wires listeners, and starts the load last.
     */
    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        sourceId = getIntent().getStringExtra("sourceId");
        articleId = getIntent().getStringExtra("articleId");
        // Any sourceId not listed here, including a missing one, leaves the title text as the
        // layout sets it.
        if ("10".equals(sourceId)) {
            titleTv.setText("招商项目详情");
        } else if ("12".equals(sourceId)) {
            titleTv.setText("住房详情");
        } else if ("13".equals(sourceId)) {
            titleTv.setText("交通详情");
        } else if ("14".equals(sourceId)) {
            titleTv.setText("教育详情");
        } else if ("15".equals(sourceId)) {
            titleTv.setText("生活配套详情");
        } else if ("16".equals(sourceId)) {
            titleTv.setText("人才政策详情");
        } else if ("17".equals(sourceId)) {
            titleTv.setText("科研服务详情");
        } else if ("20".equals(sourceId)) {
            titleTv.setText("人才支持详情");
        } else if ("1".equals(sourceId)) {
            titleTv.setText("企业详情");
        } else if ("2".equals(sourceId)) {
            titleTv.setText("详情");
        } else if ("4".equals(sourceId)) {
            titleTv.setText("要闻详情");
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (JustifyTextView) findViewById(R.id.tv_content);

        mInflater = LayoutInflater.from(this);
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);

        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        scrollView = (ScrollViewExtend) findViewById(R.id.scrollView);
        // Finishing on a completed slide gives a swipe-to-close gesture; the scroll view is handed
        // to the layout through setTouchView.
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

            @Override
            public void onSildingFinish() {
                finish();
            }
        });
        mSildingFinishLayout.setTouchView(scrollView);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
        layout_totop = (LinearLayout) findViewById(R.id.layout_totop);

        onListener();

        getData(true);
    }

    /**
     * Request id 10 is what routes the response to the matching case in callBackSuccess and
     * callBackAllFailure. isShow is passed through to httpPost together with a loading message.
     */
    private void getData(boolean isShow) {
        AjaxParams params = new AjaxParams();
        params.put("sourceId", sourceId);
        params.put("articleId", articleId);
        httpPost("http://api.server.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/queryArticleDetil.mobi",
                params, 10, isShow, "正在加载...");

    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        ZhaoShangXiangMuDetail model = null;
        switch (actionId) {
            case 10:

                // Parsing happens only when the response carries non-empty data. Otherwise the
                // fields stay empty, so share and collect stay inactive.
                if (entry.getData() != null && !TextUtils.isEmpty((entry.getData())) && !TextUtils.isEmpty(entry.getData())) {
                    model = mGson.fromJson(entry.getData(), ZhaoShangXiangMuDetail.class);
                    tv_title.setText(model.getTitle());
                    System.out.println("model.getTitle():" + model.getTitle());
                    tv_content.setText(model.getContent() + "\n");
                    // Only non-empty banners are kept, in order 1 to 5. With banner2 and banner4
                    // empty, the list becomes [banner1, banner3, banner5], and viewer indexes
                    // follow that order.
                    imgList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(model.getBanner1())) {
                        imgList.add(model.getBanner1());
                    }
                    if (!TextUtils.isEmpty(model.getBanner2())) {
                        imgList.add(model.getBanner2());
                    }
                    if (!TextUtils.isEmpty(model.getBanner3())) {
                        imgList.add(model.getBanner3());
                    }
                    if (!TextUtils.isEmpty(model.getBanner4())) {
                        imgList.add(model.getBanner4());
                    }
                    if (!TextUtils.isEmpty(model.getBanner5())) {
                        imgList.add(model.getBanner5());
                    }

                    // The player is left untouched when no banner is present. Otherwise old pages
                    // are removed first so a repeated response doesn't stack duplicates. One page
                    // is inflated per URL, and playback starts after all pages are added.
                    if (imgList != null && imgList.size() != 0) {
                        imgUrl = imgList.get(0);
                        mSlidingPlayView.removeAllViews();
                        //循环添加图片
                        for (int i = 0; i < imgList.size(); i++) {
                            View mPlayView = mInflater.inflate(R.layout.play_view_item_notext, null);
                            ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                            //动态显示服务器网络图片
                            //获取返回的图片url集合，依次显示
                            DisplayImage(imgList.get(i), mPlayImage);
                            mSlidingPlayView.addView(mPlayView);
                        }
                        mSlidingPlayView.startPlay();
                        mSlidingPlayView.setVisibility(View.VISIBLE);
                    }


                }

                break;
        }
    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);
        switch (actionId) {
            case 10:
                showTips(strMsg, 0);
                break;

        }
    }

    /**
     * The plain click targets route to widgetClick with this activity as listener. The banner
     * player gets its own listener because it reports the tapped page index.
     */
    private void onListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_totop.setOnClickListener(this);
        mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {

            // arg0 is the page index, which matches the position in imgList because pages were
            // added in list order.
            @Override
            public void onClick(int arg0) {
                System.out.println("arg0================" + arg0);
                Intent intent = new Intent(CpZhaoShangXiangMuDetailActivity.this, ImageShowOneActivity.class);
                intent.putExtra("imageMsg", (Serializable) imgList);
                intent.putExtra("id", arg0);
                startActivity(intent);
            }

        });
    }


    /**
     * Dispatches by view id for the views registered in onListener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                Tools.goIntent(CpZhaoShangXiangMuDetailActivity.this, MainActivity.class);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            // A non-empty title shows that the detail has loaded. The shared content is the text
            // currently displayed, plus the first image URL.
            case R.id.layout_share:
                if (!TextUtils.isEmpty(tv_title.getText())) {
                    Intent mIntent = new Intent(CpZhaoShangXiangMuDetailActivity.this, ShareActivity.class);
                    mIntent.putExtra("title", tv_title.getText().toString());
                    mIntent.putExtra("content", tv_content.getText().toString());
                    mIntent.putExtra("imgUrl", imgUrl);
                    mIntent.putExtra("sourceId", sourceId);
                    mIntent.putExtra("articleId", articleId);
                    startActivity(mIntent);
                }
                break;
            case R.id.layout_collect:
                if (!TextUtils.isEmpty(tv_title.getText())) {
                    // Stores the article under its source and article id with the displayed title.
                    // This screen passes "1" as the last argument, where the policy detail screen
                    // passes "0".
                    BmDbHelp.getInstance().addCollect(CpZhaoShangXiangMuDetailActivity.this, sourceId, articleId, tv_title.getText().toString(), "1");
                    showTips("收藏成功！", 100);
                }
                break;
            case R.id.layout_totop:
                if (scrollView != null) {
                    // Scrolls back to near the top, to (10, 10) rather than exactly zero.
                    scrollView.smoothScrollTo(10, 10);
                }
                break;

        }
    }
}
