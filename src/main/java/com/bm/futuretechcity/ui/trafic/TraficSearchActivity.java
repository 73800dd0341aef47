/*
 * Searches bus lines by the station name typed in and keeps a history that SearchAutoAdapter
 * offers as suggestions. Typing filters the adapter, and picking a suggestion fills the text box
 * and clicks the search button. A search saves the term to a comma-joined SharedPreferences
 * history and refreshes the adapter's history. It then posts the station name plus a company
 * value, read from the first stored UserSaveTable row, under action id 56. A non-empty response is
 * mapped into BanCheListModel items and passed to TraficSearchReslutActivity; empty, unparsable or
 * failed responses show a message instead.
 */
package com.bm.futuretechcity.ui.trafic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.adapter.SearchAutoAdapter;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.SearchAutoData;
import com.bm.futuretechcity.bean.SearchBanCheModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.utils.AnimationUtilTool;
import com.bm.futuretechcity.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class TraficSearchActivity extends BaseActivity {
    private TextView mSearchButtoon;
    /**
     * Reused for each response: it is cleared before mapping so results do not pile up, then sent
     * to the result screen as a Serializable extra.
     */
    private List<BanCheListModel> list_add_msg = new ArrayList<BanCheListModel>();
    private ListView mAutoListView;
    private SearchAutoAdapter mSearchAutoAdapter;
    private EditText mAutoEdit;
    private TextView titleText;
    /**
     * Loaded once in initWidget; only the first row's company is read.
     */
    private List<UserSaveTable> list_saveTable;
    private FinalDb finalDb;
    private TextView tv_del;
    /**
     * Serves both as the SharedPreferences file name and as the key of the comma-joined history
     * string.
     */
    public static final String SEARCH_HISTORY = "search_history";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_atys_trafic_search);
        // initWidget must run here because the click handlers and the request use mSearchButtoon,
        // mAutoEdit and list_saveTable.
        initWidget();
    }

    /**
     * Moves the trimmed key to the front of the comma-separated list and removes an earlier copy.
     * Example: the stored "a,b," splits to [a, b], and searching "b" gives [b, a] and stores
     * "b,a,". Blank input stores nothing.
     */
    private void saveSearchHistory() {
        String key = mAutoEdit.getText().toString().trim();
        if (key.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        String longhistory = sp.getString(SEARCH_HISTORY, "");
        // split drops trailing empty strings, so the trailing comma leaves no extra item, while an
        // empty stored string still gives one empty item.
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<String>(
                Arrays.asList(tmpHistory));
        // The size is 0 only when split returns no items, as with a stored value made only of
        // commas; the key is then not inserted here, and the else branch below writes just the
        // key.
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (key.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, key);
        }

        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY, key + ",").commit();
        }
    }

    @Override
    public void initWidget() {
        finalDb = FinalDb.create(TraficSearchActivity.this);
        list_saveTable = finalDb.findAll(UserSaveTable.class);
    	mSearchAutoAdapter = new SearchAutoAdapter(this, 6, TraficSearchActivity.this);
    	mAutoListView = (ListView)findViewById(R.id.auto_listview);
        mAutoListView.setAdapter(mSearchAutoAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                SearchAutoData mSearchAutoData = (SearchAutoData) mSearchAutoAdapter.getItem(position);
                mAutoEdit.setText(mSearchAutoData.getContent());
                // performClick goes through the search button's listener, so a picked suggestion
                // is saved and searched like typed text.
                mSearchButtoon.performClick();
            }
        });
        mSearchButtoon = (TextView) findViewById(R.id.search_button);
        mSearchButtoon.setOnClickListener(this);
        
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("搜索");
        View leftLayout = findViewById(R.id.leftLayout);
        
        leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TraficSearchActivity.this.finish();
			}
		});
        
        mAutoEdit = (EditText) findViewById(R.id.auto_edit);
        mAutoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit filters the suggestions again with the full current text.
                mSearchAutoAdapter.performFiltering(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the stored history through the adapter, then tells the list to redraw.
                mSearchAutoAdapter.deleteHistory();
                mSearchAutoAdapter.notifyDataSetChanged();
            }
        });
 
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public void widgetClick(View v) {
        // History is saved and reloaded before the request, so the term shows up in suggestions
        // even when the search finds nothing.
        if (v.getId() == R.id.search_button) {
            // 保存搜索历史
            saveSearchHistory();
            mSearchAutoAdapter.initSearchHistory();
            GetBanCheSearch(true);
        } else {
            // Any other clicked view must carry a SearchAutoData tag; its content is copied into
            // the box without starting a search.
            SearchAutoData message = (SearchAutoData) v.getTag();
            mAutoEdit.setText(message.getContent());
        }
    }


    private void GetBanCheSearch(boolean isShow) {
    	AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("station_name", mAutoEdit
                .getText().toString());
        // With at least one row the condition holds both when company is null
        // (TextUtils.isEmpty(null) is true) and when it is not. So "company" is always sent: the
        // stored value, or "" when it is null, and also "" when there are no rows.
        if (list_saveTable.size() != 0) {
            if (list_saveTable.get(0).getCompany() != null
                    || TextUtils.isEmpty(list_saveTable.get(0).getCompany())) {
                ajaxParams.put("company", list_saveTable.get(0).getCompany() != null
                        ? list_saveTable.get(0).getCompany() : "");
            }
        } else {
            ajaxParams.put("company", "");
        }
        String url = "http://app.server.example:8089/WLC/mobi/traffic/MobiBusAction/getBusListByStation.mobi?";
        // Action id 56 ties this request to the case 56 branches of callBackSuccess and
        // callBackAllFailure; the last argument is the progress text.
        httpPost(url, ajaxParams, 56, isShow, "正在搜索...");
    }


    /**
     * 正确返回的结果
     */
    @Override
    protected void callBackSuccess(ResponseEntry entry, int actionId) {
        super.callBackSuccess(entry, actionId);
        switch (actionId) {
            case 56:
                System.out.println("这个是搜索的结果：" + entry.getData());
                try {
                    // A null body and "[]" both count as no results and show a tip instead of
                    // opening the result screen.
                    if (entry.getData() != null
                            && !"[]".equals(entry.getData())) {

                        List<SearchBanCheModel> list_search = mGson
                                .fromJson(
                                        entry.getData(),
                                        new TypeToken<List<SearchBanCheModel>>() {
                                        }.getType());
                        list_add_msg.clear();
                        // Field mapping: morning time goes into banche_fangxiang and licence
                        // number into banche_line. The main telephone goes into both banche_num
                        // and mainTelephone.
                        for (int i = 0; i < list_search.size(); i++) {
                            BanCheListModel banCheListModel = new BanCheListModel();
                            banCheListModel.setBanche_fangxiang(list_search.get(i)
                                    .getMorningTime());
                            banCheListModel.setBanche_id(list_search.get(i).getBusId());
                            banCheListModel.setBanche_line(list_search.get(i)
                                    .getLicenceNum());
                            banCheListModel.setBanche_num(list_search.get(i)
                                    .getMainTelephone());
                            banCheListModel.setMainTelephone(list_search.get(i)
                                    .getMainTelephone());
                            banCheListModel.setBanche_rout(list_search.get(i).getRoute());
                            banCheListModel.setName(list_search.get(i).getName());
                            list_add_msg.add(banCheListModel);
                        }
                        // Clearing the box after a hit also runs the TextWatcher, which filters
                        // the suggestions with empty text.
                        mAutoEdit.setText("");

                        Intent mIntent = new Intent(TraficSearchActivity.this,
                                TraficSearchReslutActivity.class);
                        mIntent.putExtra("list_search",
                                (Serializable) list_add_msg);
                        startActivity(mIntent);
                        AnimationUtilTool.setLayout(
                                R.anim.base_slide_right_in,
                                R.anim.base_slide_remain);
                    } else {
                        showTips("未查询到信息。", 100);

                    }

                } catch (Exception e) {
                    // Any parse or mapping error shows the same no-results tip as an empty
                    // response.
                    e.printStackTrace();
                    showTips("未查询到信息。", 100);
                }

            default:
                break;
        }

    }

    @Override
    protected void callBackAllFailure(String strMsg, int actionId) {
        super.callBackAllFailure(strMsg, actionId);
        switch (actionId) {
            case 56:
                // When this request fails, the message passed in by the HTTP layer is shown as a
                // toast.
                ToastUtil.show(TraficSearchActivity.this, strMsg);
                break;
        }
    }

}
