/*
 * Shows one article's title and body, fetched by the sourceId and articleId from the launching
 * Intent under request id 5. The title bar text is chosen from a fixed set of sourceId values, and
 * the response for id 5 fills the title and body views. Share and collect act only once a
 * non-empty title is shown, and a completed slide on the sliding layout closes the screen. The
 * flow matches the project detail screen, but without banners or an image URL.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeDetail;
import com.bm.futuretechcity.db.BmDbHelp;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.JustifyTextView;
import com.bm.futuretechcity.view.SildingFinishLayout;

import net.tsz.afinal.http.AjaxParams;

/**
 * 招商政策详情
 */
public class CpZhaoShangZhengCeDetailActivity extends BaseActivity {


    TextView titleTv;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ScrollView scrollView;
    LinearLayout layout_share, layout_collect, layout_totop;


    JustifyTextView tv_content;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_cp_zhaoshang_banshi_detail);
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
     * The ids are read before the title choice and the request, because both use them.
     */
    @Override
    public void initWidget() {
        titleTv = (TextView) findViewById(R.id.titleText);
        sourceId = getIntent().getStringExtra("sourceId");
        articleId = getIntent().getStringExtra("articleId");
        // Other sourceId values, or a missing extra, leave the title as the layout sets it.
        if ("7".equals(sourceId)) {
            titleTv.setText("招商政策详情");
        } else if ("8".equals(sourceId)) {
            titleTv.setText("办事指南详情");
        } else if ("9".equals(sourceId)) {
            titleTv.setText("入驻方式详情");
        } else if ("11".equals(sourceId)) {
            titleTv.setText("投融资服务详情");
        } else if ("5".equals(sourceId)) {
            titleTv.setText("公告详情");
        }
        tv_content = (JustifyTextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);


        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightLayout.setVisibility(View.VISIBLE);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
        layout_totop = (LinearLayout) findViewById(R.id.layout_totop);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

            @Override
            public void onSildingFinish() {
                finish();
            }
        });
        // The sliding layout finishes the activity on a completed slide, and setTouchView is given
        // the scroll view.
        mSildingFinishLayout.setTouchView(scrollView);
        onListener();

        getData(true);
    }

    /**
     * Initialized at construction, then overwritten in initWidget from the Intent, becoming null
     * if an extra is absent.
     */
    String sourceId = "";
    String articleId = "";

    /**
     * Request id 5 routes the response to the matching case in callBackSuccess and
     * callBackAllFailure.
     */
    private void getData(boolean isShow) {
        AjaxParams params = new AjaxParams();
        params.put("sourceId", sourceId);
        params.put("articleId", articleId);
        httpPost("http://api.server.example:8089/WLC/mobi/serviceguide/MobiArticleAction/queryArticleDetil.mobi",
                params, 5, isShow, "正在加载...");

    }

    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        ZhaoShangZhengCeDetail model = null;
        switch (actionId) {
            case 5:

                // Only non-empty data is parsed, and the body is shown with a trailing newline. On
                // failure the views keep their layout text.
                if (entry.getData() != null && !TextUtils.isEmpty((entry.getData()))) {
                    model = mGson.fromJson(entry.getData(), ZhaoShangZhengCeDetail.class);
                    tv_content.setText(model.getContent() + "\n");
                    tv_title.setText(model.getTitle());
                }

                break;
        }
    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);
        switch (actionId) {
            case 5:
                showTips(strMsg, 0);
                break;

        }
    }

    private void onListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_totop.setOnClickListener(this);

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rightLayout:
                Tools.goIntent(CpZhaoShangZhengCeDetailActivity.this, MainActivity.class);
                break;
            // Shares the displayed title and body with both ids; no image URL is sent from this
            // screen.
            case R.id.layout_share:
                if (!TextUtils.isEmpty(tv_title.getText())) {
                    Intent mIntent = new Intent(CpZhaoShangZhengCeDetailActivity.this, ShareActivity.class);
                    mIntent.putExtra("title", tv_title.getText().toString());
                    mIntent.putExtra("content", tv_content.getText().toString());
                    mIntent.putExtra("sourceId", sourceId);
                    mIntent.putExtra("articleId", articleId);
                    startActivity(mIntent);
                }
                break;
            case R.id.layout_collect:
                if (!TextUtils.isEmpty(tv_title.getText())) {
                    // Stores the article with "0" as the last argument, where the project detail
                    // screen passes "1".
                    BmDbHelp.getInstance().addCollect(CpZhaoShangZhengCeDetailActivity.this, sourceId, articleId, tv_title.getText().toString(), "0");
                    showTips("收藏成功！", 100);
                }
                break;
            case R.id.layout_totop:
                // Scrolls back to near the top, to (10, 10) rather than exactly zero.
                if (scrollView != null) {
                    scrollView.smoothScrollTo(10, 10);
                }
                break;

        }
    }
}
