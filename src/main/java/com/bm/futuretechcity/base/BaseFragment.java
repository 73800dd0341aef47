/*
 * Abstract base for support-library fragments that mirrors the activity base. onCreate registers
 * the host activity with AppManager and builds an image loader, onCreateView gets the layout from
 * setContentView and passes it to initView, and httpPost wraps form POST requests. Replies are
 * parsed into a ResponseEntry and routed through callBackSuccessed to callBackSuccess, while by
 * default every failure ends in callBackAllFailure, each call carrying the request's actionId. The
 * toast is static and shared by all fragments; the loader belongs to each instance.
 */
package com.bm.futuretechcity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    public String TAG = getClass().getSimpleName();

    public View mView;
    public LoadingDialog mdialog;
    NetManager netManager = new NetManager(getActivity());
    public FinalHttp fh = new FinalHttp();
    public Gson mGson = new Gson();
    /**
     * Per-instance loader, unlike the static one in the activity base; it is created in onCreate,
     * so DisplayImage before onCreate finds it null.
     */
    private FinalBitmap fb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because a fragment is attached before onCreate runs;
        // AppManager records the host activity, not the fragment.
        AppManager.getInstance().addAty(getActivity());
        fb = FinalBitmap.create(getActivity());
        fb.configBitmapLoadThreadSize(3);
        fb.configDiskCachePath(getActivity().getApplicationContext().getFilesDir().toString());
        // 1024 * 1024 * 10 = 10,485,760 bytes, a fifth of the activity base's cache, in the same
        // files directory.
        fb.configDiskCacheSize(1024 * 1024 * 10);
        fb.configLoadingImage(R.drawable.ic_stub);
        fb.configLoadfailImage(R.drawable.ic_error);
    }

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The subclass inflates the layout first; mView is stored before initView so that initView
        // and later code can read it.
        mView = setContentView(inflater, container, savedInstanceState);
        mContext = getActivity();
        initView(mView);
        return mView;
    }

    /**
     * 设置Fragment要显示的布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return 显示的布局
     */
    public abstract View setContentView(LayoutInflater inflater,
					ViewGroup container, Bundle savedInstanceState);

    /**
     * 布局中控件初始化
     *
     * @param view Fragment的View对象
     */
    public abstract void initView(View view);

    /**
     * One toast shared by every fragment, created with the application context on the first
     * showTips call.
     */
    public static TipsToast tipsToast;

    /**
     * The first call creates the toast; later calls cancel it first below API 14, then show it and
     * set the new text.
     */
    public void showTips(String string, final int count) {

        if (tipsToast != null) {

            if (Build.VERSION.SDK_INT < 14) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText_2(getActivity().getApplicationContext(),
                    string, Toast.LENGTH_SHORT);
        }
        tipsToast.show();
        tipsToast.setText(string);
    }

    public void httpPost(final String url, AjaxParams params, final int actionId, boolean showLoading, String str) {
        if (params != null) {
            // Only requests with non-null params are checked for connectivity; this check and the
            // dialog both use getActivity, so the fragment must be attached.
            NetManager netManager = new NetManager(getActivity().getApplication()
                    .getBaseContext());
            if (!netManager.isOpenNetwork()) {
                callBackAllFailure("网络未连接", actionId);
                return;
            }
        }

        if (showLoading) {
            // The dialog is bound to the host activity and stored in mdialog so that both
            // callbacks can dismiss it.
            mdialog = new LoadingDialog(getActivity(), str);
            mdialog.show();// 显示进度条对话框
        }
        this.fh.configTimeout(Consts.TIME_OUT);//设置ajax超时时间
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
                        ResponseEntry responseEntry = new ResponseEntry();
                        // optString yields "" for a missing key, so a reply without repCode still
                        // reaches callBackSuccessed with code "".
                        responseEntry.setRepCode(jo.optString("repCode"));
                        responseEntry.setRepMsg(jo.optString("repMsg"));
                        // Only "000000" copies the data field, as its string form.
                        if (jo.optString("repCode").equals("000000"))
                            responseEntry.setData(jo.optString("data"));
                        callBackSuccessed(responseEntry, actionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable JSON reports the same "网络错误" message as an empty body.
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
                callBackFailure(t, errorNo, strMsg, actionId);
            }

        });
    }

    protected void callBackSuccess(ResponseEntry data, int actionId) {
    }

    /**
     * e.g. repCode "111111" with repMsg "x" calls callBackAllFailure("x", actionId); "000000" or
     * any unlisted code goes to callBackSuccess.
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

    /**
     * The default turns any transport error into callBackAllFailure with a fixed message and
     * discards t and errorNo.
     */
    protected void callBackFailure(Throwable t, int errorNo, String strMsg, int actionId) {
        callBackAllFailure("网络访问失败", actionId);
    }

    /**
     * Empty by default: every failure path ends here, so nothing is shown unless a subclass
     * overrides it.
     */
    protected void callBackAllFailure(String str, int actionId) {

    }

    protected void DisplayImage(String imgUrl, ImageView img) {
        fb.display(img, imgUrl);
    }

}
