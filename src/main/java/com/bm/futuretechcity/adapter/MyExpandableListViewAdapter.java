/*
 * Backs an ExpandableListView with two parallel structures: groupList gives each group's title,
 * and childList at the same index gives that group's lines. Group rows show the title, the line
 * count and an arrow that follows the expanded state. Child rows show the line name, its image and
 * a top button whose broadcast carries that line to a receiver. Both row kinds cache their views
 * in a holder stored as the view's tag.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.BanCheListModel;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 班车/通勤车线路的分组列表：组为公司名（或通勤车类别），子项为该组的线路。
 * 子项的"置顶"按钮发出 "top_add_msg" 广播（add_msg 带上这条线路），由页面存入置顶表。
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Indexed like groupList; a null entry counts as a group with no children.
	 */
	private List<List<BanCheListModel>> childList;
	/**
	 * Its length sets the group count; a null array gives zero groups.
	 */
	private String[] groupList;
	private FinalBitmap fb;

	/**
	 * lastGroup is the caller's list of the last group, which childList already holds; it is not
	 * kept.
	 */
	public MyExpandableListViewAdapter(Context context,
			List<List<BanCheListModel>> childList,
			List<BanCheListModel> lastGroup, String[] groupList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.childList = childList;
		this.groupList = groupList;
		// One FinalBitmap is created here and shared by the image loads of every child row.
		this.fb = FinalBitmap.create(context);
	}

	@Override
	public int getGroupCount() {
		return groupList == null ? 0 : groupList.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<BanCheListModel> children = childList.get(groupPosition);
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.head, null);
			holder = new GroupHolder();
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.txt.setText(groupList[groupPosition]);
		// The count comes from getChildrenCount, so a group with 3 lines shows "3条" and a null
		// entry shows "0条".
		holder.num.setText(getChildrenCount(groupPosition) + "条");
		holder.img.setImageResource(isExpanded ? R.drawable.arrow_down
				: R.drawable.arrow_right);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item, null);
			holder = new ItemHolder();
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.show_top = (Button) convertView.findViewById(R.id.show_top);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final BanCheListModel item = (BanCheListModel) getChild(groupPosition,
				childPosition);
		holder.txt.setText(item.getName());
		// display also drops a load still pending for this recycled view
		fb.display(holder.img, item.getImg());
		// With an empty or null image URL, the bus icon is set after display, so the icon is what
		// the row shows.
		if (TextUtils.isEmpty(item.getImg())) {
			holder.img.setImageResource(R.drawable.bm_trafic_ic_bus);
		}
		// A new listener is set on every bind and captures the final item, so a recycled row
		// broadcasts the line it now shows rather than the one it was inflated for.
		holder.show_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("top_add_msg");
				intent.putExtra("add_msg", item);
				mContext.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
