/*
 * Shows each Collect as its title and a category label. typeName maps the stored type code to the
 * label, and a ViewHolder kept in the row's tag saves the findViewById calls when a row is
 * recycled.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.Collect;

import java.util.List;

/**
 * 我的收藏：每行显示标题和收藏的类别
 */
public class CollectAdapter extends BaseAdp<Collect> {

	public CollectAdapter(Context context, List<Collect> dataList) {
		super(context, dataList);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_collect, null);
			vh = new ViewHolder();
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Collect item = getItem(position);
		SetText(vh.tv_title, item.getTitle());
		SetText(vh.tv_tag, typeName(item.getType()));
		return convertView;
	}

	/** type: "0" 招商政策, "1" 招商项目, "2" 招商企业 */
	private String typeName(String type) {
		// Comparing from the literal side lets a null type reach the final return. Any code other
		// than "0", "1" or "2" yields an empty label, so the tag view shows blank.
		if ("0".equals(type)) {
			return "招商政策";
		} else if ("1".equals(type)) {
			return "招商项目";
		} else if ("2".equals(type)) {
			return "招商企业";
		}
		return "";
	}

	class ViewHolder {
		TextView tv_title, tv_tag;
	}
}
