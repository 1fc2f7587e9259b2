/*
 * Binds the shared call log list in KcCoreService.callLogViewList to list rows. Each row shows a
 * call-type icon, the contact name or number with a count of grouped calls, the location and a
 * formatted time. getCount, getItem and getView all read that static list, so the count and the
 * binds only agree while the list is unchanged. Each bind attaches fresh listeners that carry that
 * row's index or values; openCallDetails and showCallLogMenu are the public actions for a row.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.ui.ActionSheetDialog;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.CallLogItem2;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

/**
 * 通话列表适配器
 */
public final class CallLogAdapter extends BaseAdapter {
	private LayoutInflater inflater=null;
	Context context = null;
	RelativeLayout container;

	public CallLogAdapter(Context context,RelativeLayout container) {
		this.inflater =LayoutInflater.from(context);
		this.context = context;
		this.container = container;
	}
	
	/**
	 * 打开通话详单 onItemClick
	 * @param index
	 */
	public final void openCallDetails(int index) {
		// Opens the details screen for the entry at index, with CONTACTDETAILS false and the whole
		// list entry under CALLLOGDETAILSDATA; index must lie within callLogViewList.
		Intent intent = new Intent(context, KcContactDetailsActivity.class);
		intent.putExtra("CONTACTDETAILS", false);
		intent.putExtra("CALLLOGDETAILSDATA", KcCoreService.callLogViewList.get(index));
		context.startActivity(intent);
	}

	/**
	 * 通话记录列表菜单
	 *
	 * @param callLogContent
	 * @param callLogName
	 * @param callLogContentLocal
	 */
	public final void showCallLogMenu(String callLogContent,String callLogName, String callLogContentLocal) {
		// Builds a two-button action sheet titled with the name. The first button's listener gets
		// the number, name and local text, the second gets only the number, and both get the
		// dialog so they can close it.
		final ActionSheetDialog dialog = new ActionSheetDialog(context);
		dialog.setTitleText(callLogName);
        dialog.setFirstButtonText("\u547c\u53eb\u8054\u7cfb\u4eba");
        dialog.setSecondButtonText("\u5220\u9664\u8be5\u901a\u8bdd\u8bb0\u5f55");
        dialog.setFirstButtonListener(new CallLogMenuListener(this,
				callLogContent,callLogName,callLogContentLocal,
				dialog));
        dialog.setSecondButtonListener(new CallLogDeleteListener(this,
        		callLogContent,
        		dialog));
        dialog.show();
	}

	public int getCount() {
		return KcCoreService.callLogViewList.size();
	}

	public Object getItem(int position) {
		return KcCoreService.callLogViewList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		CallLogViewHolder holder;
		// The entry's call item may be null; then the defaults below stand: call type "1", with
		// null name, number and time.
		CallLogItem2 callLogEntry= KcCoreService.callLogViewList.get(index);
		CallLogItem item = callLogEntry.getCallLog();
		String provinceName = callLogEntry.getLocation();
		// Number of call log ids grouped in this entry; above one, the title shows it as a count.
		int callLogIdNum = callLogEntry.getCallLogIds().size();

		String calllogname = null;
		String calllogcontent = null;
		String isInCall = "1";//1:呼入，2：呼出，3：未接
		String calllogContentLocal = null;

		if(item!=null){//item可能为null
			isInCall = item.callType;
			calllogname = item.name;
			calllogcontent = item.number;
			calllogContentLocal = KcUtil.formatTimestamp(item.date);
			//如果联系人名字为空，就把号码作为名称显示
			if(calllogname == null||calllogname.length()==0){
				calllogname = calllogcontent;
			}
		}
		// Rows are recycled: a new view is inflated and its child views cached in a holder tag
		// only when convertView is null, otherwise the cached holder is reused.
		if (convertView == null) {
			// Inflating with a null parent does not apply the layout's own params, so list params
			// are set explicitly: full width, wrapped height.
			convertView = this.inflater.inflate(R.layout.kc_calllog_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new CallLogViewHolder(this, (byte) 0);
			holder.textLayout = (LinearLayout) convertView.findViewById(R.id.prog_list_text);
			holder.moreInfoLayout = (LinearLayout) convertView.findViewById(R.id.prog_more_info);
			
			holder.callTypeIcon =  (ImageView) convertView.findViewById(R.id.prog_list_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.prog_list_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.prog_list_content);
			holder.localText = (TextView) convertView.findViewById(R.id.prog_list_content_local);
			holder.listButton = (ImageView) convertView.findViewById(R.id.prog_list_button);
			holder.moreInfoText = (TextView) convertView.findViewById(R.id.more_info_text);
			holder.moreInfoIcon = (ImageView) convertView.findViewById(R.id.more_info_icon);
			convertView.setTag(holder);
		}else{
			holder = (CallLogViewHolder) convertView.getTag();
		}
		// Every view below is set on each bind, since a recycled row still holds the previous
		// entry's state.
		holder.callTypeIcon.setVisibility(View.VISIBLE);
		
		// Types "1" and "2" get their own icons and black titles; any other value, including "3",
		// gets the missed-call icon and color.
		if("1".equals(isInCall)){
			holder.callTypeIcon.setImageResource(R.drawable.incall);
			holder.titleText.setTextColor(this.context.getResources().getColor(R.color.Black));
		}else if("2".equals(isInCall)){
			holder.callTypeIcon.setImageResource(R.drawable.tocall);
			holder.titleText.setTextColor(this.context.getResources().getColor(R.color.Black));
		}else{
			holder.callTypeIcon.setImageResource(R.drawable.noincall);
			holder.titleText.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
		}

		holder.titleText.setText(calllogname);
		 holder.titleText.setVisibility(View.VISIBLE);
		 holder.contentText.setVisibility(View.VISIBLE);
		 holder.contentText.setText(calllogcontent);
		 // When the name fell back to the number, the number line is hidden so it is not shown
		 // twice.
		 if (calllogname != null && calllogname.equals(calllogcontent)){
			 holder.contentText.setVisibility(View.GONE);
		 }
		
		 holder.localText.setVisibility(View.VISIBLE);

        // For example, name "Alice" with 3 grouped ids shows "Alice (3)"; either branch replaces
        // the title text set above.
        if (callLogIdNum > 1) {
            holder.titleText.setText(calllogname + " (" + callLogIdNum + ")");
        } else {
            holder.titleText.setText(calllogname);
        }

		holder.localText.setText(provinceName);
		holder.moreInfoText.setVisibility(View.VISIBLE);
		holder.moreInfoText.setText(calllogContentLocal);
		// INVISIBLE keeps the icon's space in the layout, unlike GONE.
		holder.moreInfoIcon.setVisibility(View.INVISIBLE);
		holder.listButton.setVisibility(View.VISIBLE);
		holder.listButton.setPadding(0, 0, 5, 0);

		// Final copies let the listeners below keep this row's values; new listeners are attached
		// on every bind so a recycled row does not keep an older row's handlers.
		final String calllogData = calllogcontent;
		final String callLogName = calllogname;
		final String callLogLocation = callLogEntry.getLocation();

		//点击详情
		 holder.moreInfoLayout.setOnClickListener(new CallLogInfoClickListener(this,
		 	calllogData,
		 	callLogName,
		 	callLogLocation));
		//点击列表item进入通话详单
		 holder.textLayout.setOnClickListener(new CallLogItemClickListener(this,
		 	index));
		 holder.textLayout.setOnLongClickListener(new CallLogLongClickListener(this,
			 calllogData,
			 callLogName,
			 callLogLocation));

		return convertView;
	}
}
