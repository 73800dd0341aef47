/*
 * Feeds an expandable list of phone-directory groups, where each group object carries its own
 * nested list of entries with a title, a telephone number and optional content. Group rows show
 * the group name and an arrow that follows the expanded state, and child rows show the entry's
 * title and number. Tapping a child's title opens a centered dialog that renders its content as
 * HTML, and tapping the number opens the dialer with that number filled in. The whole group list
 * is swapped through setChanged, which also asks the list to redraw.
 */
package com.bm.futuretechcity.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.BianMinPhoneInfo;
import com.bm.futuretechcity.bean.BianMinPhoneList;

import java.util.List;

/**
 * ExpandableListView Adapter
 *
 */
public class MyExListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<BianMinPhoneList> list;
	/**
	 * Dialog built by showTips; each call replaces it with a new one, and its close listener
	 * dismisses whatever this field holds.
	 */
	Dialog tips1;
	/**
	 * Dialog built by showTips2; each call replaces it with a new one.
	 */
	Dialog tips2;
	
	public MyExListAdapter(Context context, List<BianMinPhoneList> list) {
		this.mContext = context;
		this.list = list;
	}
	
	/**
	 * Stores the passed list as it is and calls notifyDataSetChanged, so the expandable list asks
	 * again for counts and rows.
	 */
	public void setChanged(List<BianMinPhoneList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children come from each group's own nested list, so a group whose list is empty expands
		// to no rows.
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Group ids are group positions and child ids are child positions, so child ids repeat across
	 * groups; declaring them unstable keeps the list from relying on them after data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group row is inflated on every call rather than reusing convertView, so the arrow
		// background is set fresh each time: arrow_down when expanded, arrow_right when collapsed.
		View view = LayoutInflater.from(mContext).inflate(R.layout.expandlistview_group, null);
		if(isExpanded){
			((View)view.findViewById(R.id.category_iv_itemone_arrow)).setBackgroundResource(R.drawable.arrow_down);
		}else{
			((View)view.findViewById(R.id.category_iv_itemone_arrow)).setBackgroundResource(R.drawable.arrow_right);
		}	
		((TextView) view.findViewById(R.id.category_tv_oneitem)).setText(((BianMinPhoneList)getGroup(groupPosition)).getName());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Passing parent with attachToRoot false applies the parent's layout params while leaving
		// it to the list to add the row.
		View view = LayoutInflater.from(mContext).inflate(R.layout.expanlistview_group_item, parent, false);
		TextView tv1 = (TextView)view.findViewById(R.id.text1);
		TextView tv2 = (TextView)view.findViewById(R.id.text2);
		// Declared final so the click listeners below can capture this row's entry.
		final BianMinPhoneInfo info = (BianMinPhoneInfo)getChild(groupPosition, childPosition);
		tv1.setText(info.getTitle());
		tv2.setText(info.getTelephone());
		tv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//弹出提示框
				if(!TextUtils.isEmpty(info.getContent())){
					// The dialog opens only for non-empty content; if the content is null or
					// empty, TextUtils.isEmpty is true and tapping the title does nothing.
					showTips(info.getContent());
				}
				
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String strMobi=info.getTelephone();
				// ACTION_DIAL opens the dialer with the number filled in without placing the call;
				// a number 12345 becomes the URI tel:12345.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+strMobi));
				mContext.startActivity(intent);
			
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	//自定义对话框（底部消息全部显示的）
		protected void showTips(String msg) {
	    	tips1 = new Dialog(mContext,R.style.Dialog_image);
	    	
	    	// The no-title feature has to be requested before setContentView, because Android
	    	// throws if features are requested after content is set.
	    	tips1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	tips1.setContentView(R.layout.atys_system_tip1);
	    	
			android.view.WindowManager.LayoutParams params = tips1.getWindow().getAttributes();	
			
			TextView textView = (TextView) tips1.findViewById(R.id.text_message);  
			// Html.fromHtml renders any markup in the content as styled text instead of showing
			// raw tags.
			textView.setText(Html.fromHtml(msg));	
			LinearLayout layout_tip = (LinearLayout)tips1.findViewById(R.id.layout_tip);
			
			tips1.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
			tips1.show();
			tips1.getWindow().setAttributes(params);

			// Tapping anywhere on the tip layout closes the dialog.
			layout_tip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					tips1.dismiss();
				}
			});
	    }
		/**
		 * Builds a yes/no dialog asking whether to call: confirm dismisses it and opens the dialer
		 * with the given number, and cancel only dismisses it.
		 */
		protected void showTips2(final String mobile) {
	    	tips2 = new Dialog(mContext,R.style.Dialog_image);
	    	
	    	tips2.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	tips2.setContentView(R.layout.atys_system_tip);
	    	
			android.view.WindowManager.LayoutParams params = tips2.getWindow().getAttributes();	
			
			TextView textView = (TextView) tips2.findViewById(R.id.text_message);  
			Button btn_queding=(Button) tips2.findViewById(R.id.btn_queding);
			Button btn_quxiao = (Button)tips2.findViewById(R.id.btn_quxiao);
			textView.setText(Html.fromHtml("是否拨打电话？"));	
			tips2.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
			tips2.show();
			tips2.getWindow().setAttributes(params);

			btn_queding.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The dialog is dismissed before the dialer activity is started.
					tips2.dismiss();
					//拨打电话
					Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
			        mContext.startActivity(intent);
					
				}
			});
			
			btn_quxiao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					tips2.dismiss();
				}
			});
	    }
}
