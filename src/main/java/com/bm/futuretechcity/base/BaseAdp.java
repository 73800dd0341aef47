/*
 * Holds the context, inflater and item list shared by the list adapters. getView hands each row to
 * the subclass's getConvertView, and SetText and DisplayImage are binding helpers for the
 * subclasses.
 */
package com.bm.futuretechcity.base;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表适配器基类
 */
public abstract class BaseAdp<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mDataList;

	public BaseAdp(Context context, List<T> dataList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataList = dataList;
	}

	/** 换上新的数据并刷新，传入的可以是同一个列表 */
	public void setDataList(List<T> dataList) {
		this.mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter can be built before data arrives and filled
		// later through setDataList.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}

	protected abstract View getConvertView(int position, View convertView,
			ViewGroup parent);

	/**
	 * Skips a null view and writes "" for null text, so a recycled row never keeps the previous
	 * item's text.
	 */
	protected void SetText(TextView view, String text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	protected void DisplayImage(String url, ImageView img) {
		FinalBitmap.create(mContext).display(img, url);
	}
}
