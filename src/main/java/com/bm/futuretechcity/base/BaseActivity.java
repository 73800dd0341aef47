/*
 * Abstract base for the app's activities: each instance registers with AppManager on create and
 * leaves it on destroy, reports resume and pause to MobclickAgent, tracks its lifecycle state and
 * offers form POST requests. httpPost checks connectivity, may show a LoadingDialog, posts through
 * FinalHttp and turns the JSON reply into a ResponseEntry. Results then pass through
 * callBackSuccessed to callBackSuccess, and by default every failure ends in callBackAllFailure,
 * with actionId telling requests apart. The image loader and the toast are static, so all
 * subclasses share them.
 */
package com.bm.futuretechcity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.NetManager;
import com.bm.futuretechcity.utils.TipsToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    public String TAG = getClass().getSimpleName();

    public LoadingDialog mdialog;
    NetManager netManager = new NetManager(this);
    public FinalHttp fh = new FinalHttp();
    public Gson mGson = new Gson();
    /**
     * Static, so all activities share one loader; each onCreate replaces it with a new instance
     * configured the same way.
     */
    private static FinalBitmap fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any content view is set, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addAty(this);
        fb = FinalBitmap.create(this);
        fb.configBitmapLoadThreadSize(3);
        fb.configDiskCachePath(this.getApplicationContext().getFilesDir().toString());
        // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache under the app's files directory.
        fb.configDiskCacheSize(1024 * 1024 * 50);
        fb.configLoadingImage(R.drawable.ic_stub);
        fb.configLoadfailImage(R.drawable.ic_error);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public abstract void initWidget();

    public abstract void widgetClick(View v);

    private static final int ACTIVITY_RESUME = 0;
    private static final int ACTIVITY_STOP = 1;
    private static final int ACTIVITY_PAUSE = 2;
    private static final int ACTIVITY_DESTROY = 3;
    /**
     * onResume, onPause, onStop and onDestroy set this to one of the four constants above; before
     * the first onResume it holds 0, the same value as ACTIVITY_RESUME.
     */
    public int activityState;// activity的状态
    private Context mContext;

    public static TipsToast tipsToast;

    /**
     * Reuses the one toast: the first call creates it with the message, and later calls cancel it
     * first below API 14; then it is shown and given the text.
     */
    public void showTips(String string, final int count) {

        if (tipsToast != null) {

            if (Build.VERSION.SDK_INT < 14) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText_2(getApplication()
                            .getBaseContext(), string,
                    Toast.LENGTH_SHORT);
        }
        tipsToast.show();
        tipsToast.setText(string);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        activityState = ACTIVITY_RESUME;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ACTIVITY_STOP;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ACTIVITY_PAUSE;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ACTIVITY_DESTROY;
        AppManager.getInstance().killAty(this);
    }

    public void httpPost(final String url, AjaxParams params, final int actionId, boolean showLoading, String str) {
        // Connectivity is checked only when params is non-null; a request with null params goes
        // straight to the post.
        if (params != null) {
            NetManager netManager = new NetManager(getApplication()
                    .getBaseContext());
            if (!netManager.isOpenNetwork()) {
                callBackAllFailure("网络未连接", actionId);
                return;
            }
        }
        if (showLoading) {
            mdialog = new LoadingDialog(this, str);
            mdialog.show();// 显示进度条对话框
        }
        this.fh.configTimeout(Consts.TIME_OUT);// 设置ajax超时时间
        //设置网络过程回调
        this.fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                if (data == null || "".equals(data)) {
                    callBackAllFailure("网络错误", actionId);
                } else {
                    try {
                        JSONObject jo = new JSONObject(data);
                        System.out.println("======================"+ jo.toString());
                        ResponseEntry responseEntry = new ResponseEntry();
                        // optString returns an empty string for a missing key, so the entry's code
                        // and message are never null.
                        responseEntry.setRepCode(jo.optString("repCode"));
                        responseEntry.setRepMsg(jo.optString("repMsg"));
                        // Only repCode "000000" copies data; e.g. {"repCode":"000000","data":[1]}
                        // sets data to the text "[1]", while any other code leaves data unset.
                        if (jo.optString("repCode").equals("000000"))
                            responseEntry.setData(jo.optString("data"));
                        callBackSuccessed(responseEntry, actionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackAllFailure("网络错误", actionId);
                    }
                }
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                callBackLoading(count, current, actionId);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // Transport errors go through callBackFailure, whose default collapses them into
                // callBackAllFailure.
                callBackFailure(t, errorNo, strMsg, actionId);
            }

        });
    }

    protected void callBackSuccess(ResponseEntry data, int actionId) {
    }

    /**
     * Code "999999" or "111111" is sent to callBackAllFailure with the server's repMsg; every
     * other code, including "" and codes other than "000000", reaches callBackSuccess, e.g.
     * "000001" arrives with data unset.
     */
    protected void callBackSuccessed(ResponseEntry data, int actionId) {
        if (data.getRepCode().equals("999999")) {
            callBackAllFailure(data.getRepMsg(), actionId);
        } else if (data.getRepCode().equals("111111")) {
            callBackAllFailure(data.getRepMsg(), actionId);
        } else {
            callBackSuccess(data, actionId);
        }
    }

    protected void callBackLoading(long count, long current, int actionId) {
    }

    protected void callBackFailure(Throwable t, int errorNo, String strMsg, int actionId) {
        callBackAllFailure("网络访问失败", actionId);
    }

    /**
     * Single sink for no network, empty or unparsable bodies, transport errors and the two
     * rejected codes; the default does nothing, so subclasses must override it to see failures.
     */
    protected void callBackAllFailure(String str, int actionId) {

    }

    /**
     * Uses the static loader from the most recent onCreate; fb is null until some BaseActivity has
     * run onCreate.
     */
    protected static void DisplayImage(String imgUrl, ImageView img) {
        fb.display(img, imgUrl);
    }

}
