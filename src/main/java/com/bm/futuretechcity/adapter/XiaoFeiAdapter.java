/*
 * All row binding comes from ChongZhiAdapter; only the item_xiaofei layout and the "-" sign before
 * the amount differ.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.ChongZhiMessage;

import java.util.List;

/**
 * 一卡通消费记录：每行显示说明、消费金额和时间
 */
public class XiaoFeiAdapter extends ChongZhiAdapter {

	public XiaoFeiAdapter(Context context, List<ChongZhiMessage> dataList) {
		super(context, dataList, R.layout.item_xiaofei, "-");
	}
}
