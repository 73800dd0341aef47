/*
 * Shows a paged list of public bus entries fetched from a remote endpoint in a pull-to-refresh
 * list. GetJiaoTong posts the current page number, parses the JSON reply, updates the page count
 * and hands the decoded rows to the handler, which appends or replaces them in the shared list
 * behind the adapter. Refresh and load-more callbacks set pageNo and type_action first, then
 * trigger a fetch after a one-second delay. The handler advances pageNo only after rows arrive, so
 * a failed or empty response leaves the same page to be retried.
 */
package com.bm.futuretechcity.ui.trafic;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.TraBusAdapter;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.TraBusModel;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FgBusView extends Fragment implements XListView.IXListViewListener {

    private View view;

    public FinalHttp fh = new FinalHttp();
    public Gson mGson = new Gson();;

    private XListView jiaotong_show;
    private TraBusAdapter traBusAdapter;

    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh.
     */
    private int pageNo = 1;
    /**
     * Page count from the last response; it starts at 1 so the first request gets past the guard
     * in GetJiaoTong.
     */
    int total = 1;
    /**
     * 0 means a refresh, where new rows replace the list; 1 means load-more, where rows are
     * appended.
     */
    private int type_action;
    /**
     * The adapter holds this same list instance, so rows are cleared or added in place rather than
     * by assigning a new list.
     */
    private List<TraBusModel> list_add_msg = new ArrayList<TraBusModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.trafic_view_jiaotong, null);

        findId();
        initData();
        setListener();

        return view;
    }

    private void findId() {
        jiaotong_show = (XListView) view.findViewById(R.id.jiaotong_show);
        jiaotong_show.setPullRefreshEnable(true);
        jiaotong_show.setPullLoadEnable(true);
        jiaotong_show.setXListViewListener(this);
        jiaotong_show.setFooterDividersEnabled(false);
        jiaotong_show.setHeaderDividersEnabled(false);
    }

    private void initData() {
        GetJiaoTong();
    }

    private void setListener() {

    }

    /**
     * Parses str with the given pattern, whose literal text must appear exactly in the input, and
     * then reformats it. substring(10, length - 3) on the 19-character "yyyy-MM-dd HH:mm:ss"
     * result keeps " HH:mm", the leading space plus hours and minutes.
     */
    public String ChangeTime(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 格林尼治标准时间+0800 yyyy", Locale.ENGLISH);
        Date d = null;
        try {
            d = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String new_str = sdf2.format(d).substring(10, sdf2.format(d).length() - 3);
        return new_str;
    }

    private void GetJiaoTong() {

        // When load-more is past the last page, no request is sent; the user sees a toast and both
        // loading indicators are stopped.
        if (pageNo > total) {
            ToastUtil.show(getActivity(), "没有更多数据");
            hideHeadFoot();
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("page", String.valueOf(pageNo));
        // The page size must stay at 10 to match the divisor used in onSuccess to compute total.
        params.put("size", "10");
        fh.post("http://app.example:8089/WLC/mobi/traffic/MobiPublicBusAction/getPublicBusList.mobi", params, new AjaxCallBack() {

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideHeadFoot();
                ToastUtil.show(getActivity(), "网络请求失败");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);

                System.out.println("====" + t.toString());
                try {
                    JSONObject jo = new JSONObject(t.toString());
                    ResponseEntry entry = new ResponseEntry();
                    entry.setRepCode(jo.optString("repCode"));
                    entry.setRepMsg(jo.optString("repMsg"));
                    // The "data" field is read as a string and parsed again as a JSON object that
                    // holds "rows".
                    JSONObject joRow = new JSONObject(jo.optString("data"));

                    // number of pages at 10 rows per page
                    int m = jo.optInt("total") % 10;
                    int n = jo.optInt("total") / 10;

                    // Rounds the page count up. For example, a total of 23 gives m=3 and n=2, so
                    // total is 3; a total of 20 gives exactly 2.
                    total = m == 0 ? n : n + 1;

                    String json = joRow.optString("rows");
                    if (!TextUtils.isEmpty(json)) {
                        java.util.List<TraBusModel> list = null;
                        // Gson needs a TypeToken here so the generic element type TraBusModel
                        // survives type erasure.
                        list = (List) mGson.fromJson(json, new TypeToken<List<TraBusModel>>() {
                        }.getType());
                        Message msg = new Message();
                        msg.obj = list;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        endLoadWithoutRows();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    endLoadWithoutRows();
                }
            }

        });

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // pageNo only advances here, after rows are decoded, so the next load-more
                    // asks for the following page.
                    pageNo++;
                    List<TraBusModel> list_news = (List<TraBusModel>) msg.obj;
                    // On a refresh, earlier rows are dropped so page 1 replaces the list instead
                    // of being appended to it.
                    if (type_action == 0) {
                        if (list_add_msg.size() > 0) {
                            list_add_msg.clear();
                        }
                    }
                    list_add_msg.addAll(list_news);

                    // The adapter is created on the first batch and only notified afterwards,
                    // since it already shares list_add_msg.
                    if (traBusAdapter == null) {
                        traBusAdapter = new TraBusAdapter(getActivity(), list_add_msg);

                        jiaotong_show.setAdapter(traBusAdapter);
                    } else {
                        traBusAdapter.notifyDataSetChanged();
                    }
                    jiaotong_show.stopLoadMore();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resetting total as well as pageNo reopens the guard in GetJiaoTong after an earlier
        // fetch reached the last page.
        pageNo = 1;
        total = 1;
        type_action = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetJiaoTong();
                // This runs right after the request is sent, not when the reply arrives, so the
                // header hides before the data shows.
                jiaotong_show.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // pageNo is left alone so the fetch asks for the page after the last one that succeeded.
        type_action = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetJiaoTong();
            }
        }, 1000);
    }

    public void hideHeadFoot() {
        jiaotong_show.stopRefresh();
        jiaotong_show.stopLoadMore();
    }

    private void endLoadWithoutRows() {
        hideHeadFoot();
        // A refresh that returns no rows or bad JSON empties the list that is shown; a failed
        // load-more keeps the rows already shown.
        if (type_action == 0 && traBusAdapter != null) {
            list_add_msg.clear();
            traBusAdapter.notifyDataSetChanged();
        }
    }

}
