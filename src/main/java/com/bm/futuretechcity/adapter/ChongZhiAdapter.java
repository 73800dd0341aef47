/*
 * Shows one top-up record per row through BaseAdp. getConvertView inflates the row layout, or
 * reuses a recycled row, then writes the description, the signed amount with 元, and the time. The
 * public constructor fixes the layout and "+"; XiaoFeiAdapter reuses the same binding with its own
 * layout and "-".
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.ChongZhiMessage;

import java.util.List;

/**
 * 一卡通充值记录：每行显示说明、充值金额和时间
 */
public class ChongZhiAdapter extends BaseAdp<ChongZhiMessage> {

	private final int layout;
	/**
	 * Put in front of the amount: an opfare of 20 shows as "+20元" here and as "-20元" in
	 * XiaoFeiAdapter.
	 */
	private final String sign;

	public ChongZhiAdapter(Context context, List<ChongZhiMessage> dataList) {
		this(context, dataList, R.layout.item_chongzhi, "+");
	}

	/** 消费记录用同样的行，金额前加减号 */
	protected ChongZhiAdapter(Context context, List<ChongZhiMessage> dataList, int layout, String sign) {
		super(context, dataList);
		this.layout = layout;
		this.sign = sign;
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		// A holder is built only for a freshly inflated row; a recycled row hands its holder back
		// through its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, null);
			vh = new ViewHolder();
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ChongZhiMessage item = getItem(position);
		SetText(vh.tv_content, item.getDescription());
		SetText(vh.tv_price, sign + item.getOpfare() + "元");
		SetText(vh.tv_time, item.getOpdt());
		return convertView;
	}

	class ViewHolder {
		TextView tv_content, tv_price, tv_time;
	}
}
