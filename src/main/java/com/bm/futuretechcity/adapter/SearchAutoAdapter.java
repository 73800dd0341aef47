/*
 * Keeps two lists: mHistoryList, read from one comma-joined preference string, and mDataList, the
 * part of it that matches mFilter and is what the list shows. initSearchHistory reloads the
 * history and refilters with the last filter. performFiltering rebuilds mDataList from the
 * history, and deleteHistory removes the stored string and empties both lists. Each of these ends
 * in notifyDataSetChanged.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.SearchAutoData;
import com.bm.futuretechcity.ui.trafic.TraficSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史提示：历史是 SharedPreferences 中以逗号连接的一串（最近的在前），
 * 按输入内容筛选，最多显示 maxMatch 条。每行的箭头把这条历史填回输入框
 * （点击交给传入的 OnClickListener，view 的 tag 是这一行的 SearchAutoData）。
 */
public class SearchAutoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Cap on shown rows; zero or a negative value shows nothing, since the loop runs only while
	 * mDataList.size() is below it.
	 */
	private int mMaxMatch;
	private View.OnClickListener mOnClickListener;
	/** 全部历史 */
	private List<SearchAutoData> mHistoryList = new ArrayList<SearchAutoData>();
	/** 筛选后显示的历史 */
	private List<SearchAutoData> mDataList = new ArrayList<SearchAutoData>();
	/**
	 * Last filter, kept so that initSearchHistory can refilter after a reload.
	 */
	private String mFilter = "";

	public SearchAutoAdapter(Context context, int maxMatch,
			View.OnClickListener onClickListener) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mMaxMatch = maxMatch;
		this.mOnClickListener = onClickListener;
		initSearchHistory();
	}

	private SharedPreferences getPreferences() {
		return mContext.getSharedPreferences(
				TraficSearchActivity.SEARCH_HISTORY, 0);
	}

	/** 重新读取搜索历史，并按当前输入筛选 */
	public void initSearchHistory() {
		String longhistory = getPreferences().getString(
				TraficSearchActivity.SEARCH_HISTORY, "");
		mHistoryList.clear();
		// Empty pieces are skipped below: "a,,b" gives the entries "a" and "b", and an empty
		// stored string gives none.
		String[] history = longhistory.split(",");
		for (int i = 0; i < history.length; i++) {
			if (history[i].length() > 0) {
				SearchAutoData data = new SearchAutoData();
				data.setContent(history[i]);
				mHistoryList.add(data);
			}
		}
		performFiltering(mFilter);
	}

	/** 显示包含输入内容的历史（输入为空时显示最近的），最多 maxMatch 条 */
	public void performFiltering(CharSequence prefix) {
		// Null becomes "" and spaces are trimmed, so "  ab " filters on "ab"; an empty filter
		// keeps the first maxMatch entries in stored order.
		mFilter = prefix == null ? "" : prefix.toString().trim();
		mDataList.clear();
		for (int i = 0; i < mHistoryList.size() && mDataList.size() < mMaxMatch; i++) {
			SearchAutoData data = mHistoryList.get(i);
			// The match is a substring test anywhere in the entry, not a prefix test: "ab" matches
			// "cab".
			if (mFilter.length() == 0 || data.getContent().contains(mFilter)) {
				mDataList.add(data);
			}
		}
		notifyDataSetChanged();
	}

	/** 清除全部搜索历史 */
	public void deleteHistory() {
		// mFilter is left as is, so a later reload still filters with the current input.
		getPreferences().edit().remove(TraficSearchActivity.SEARCH_HISTORY)
				.commit();
		mHistoryList.clear();
		mDataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public SearchAutoData getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.bm_atys_trafic_seach_list_item, null);
			holder = new ViewHolder();
			holder.auto_content = (TextView) convertView
					.findViewById(R.id.auto_content);
			holder.auto_add = (ImageView) convertView
					.findViewById(R.id.auto_add);
			// The listener is attached once per inflated row, while the tag below is reset on
			// every bind, so a click always sees this row's current SearchAutoData.
			holder.auto_add.setOnClickListener(mOnClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchAutoData data = getItem(position);
		holder.auto_content.setText(data.getContent());
		holder.auto_add.setTag(data);
		return convertView;
	}

	class ViewHolder {
		TextView auto_content;
		ImageView auto_add;
	}
}
