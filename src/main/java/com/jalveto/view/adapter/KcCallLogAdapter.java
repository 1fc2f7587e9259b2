/*
 * Turns the shared KcCoreService.callLogViewList into call-log rows, one per group of calls, drawn
 * from the group's first call: a direction icon and color, the name or number with a call count,
 * the location and the time. The adapter keeps no copy of that list and reads it on every call, so
 * rows show whatever the list holds when the ListView asks. Each row gets three handlers. Tapping
 * the more-info area dials the number. Tapping the text area opens KcCallLogDetailsActivity with
 * the row position. A long press opens a dialog that either dials or deletes by number. Every
 * handler also hides the shared lead layout.
 */
package com.jalveto.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCallLogListItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.Resource;
import com.jalveto.KcUtil;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.view.KcCallLogDetailsActivity;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

public class KcCallLogAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;
	private Context mcontxt = null;
	/**
	 * Hidden by every row click handler; only the three-argument constructor sets it.
	 */
	private LinearLayout mUserLeadlLayout;
	
	public KcCallLogAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}
	
	/**
	 * The Handler argument is accepted but not stored.
	 */
	public KcCallLogAdapter(Context context,Handler tHandler,LinearLayout mUserLeadlLayout) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
		this.mUserLeadlLayout = mUserLeadlLayout;
	}
	
	@Override
	public int getCount() {
		return KcCoreService.callLogViewList.size();
	}

	@Override
	public Object getItem(int position) {
		return KcCoreService.callLogViewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the shared list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(position);
		KcCallLogItem callLogItem = callLogListItem.getFirst();
		// Defaults to "1", so a group with no first call is drawn as incoming, with a null title
		// and number.
		String calltus = "1";
		String mTitle = null;
		String phoneNumStr = null;
		String mInfotext = null;
		String local = callLogListItem.getLocalName();
		int mNum = callLogListItem.getChilds().size();
		if(callLogItem != null){
			calltus = callLogItem.ctype;
			mTitle = callLogItem.callName;
			phoneNumStr = callLogItem.callNumber;
			mInfotext = KcUtil.kc_times_conversion_forcallog(callLogItem.calltimestamp);
			// An empty or missing name falls back to the number, so a call with name "" and number
			// "12345" gets the title "12345".
			if(mTitle == null || mTitle.length() == 0){
				mTitle = phoneNumStr;
			}
		}
		ViewHolder holder;
		// A recycled row reuses its ViewHolder from the tag, so every field below must be set
		// again on each call, or it keeps the previous row's values.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kc_calllog_list_item, null);
			// The row is inflated without a parent, so list layout params are set here: full width
			// and content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.prog_list_layout = (LinearLayout)convertView.findViewById(R.id.prog_list_text);
			holder.prog_more_layout = (LinearLayout)convertView.findViewById(R.id.prog_more_info);
			holder.icon = (ImageView) convertView.findViewById(R.id.prog_list_icon);
			holder.title = (TextView) convertView.findViewById(R.id.prog_list_title);
			holder.content = (TextView) convertView.findViewById(R.id.prog_list_content);
			holder.content_local = (TextView)convertView.findViewById(R.id.prog_list_content_local);
			holder.button = (ImageView) convertView.findViewById(R.id.prog_list_button);
			holder.infotext = (TextView) convertView.findViewById(R.id.more_info_text);
			holder.infoicon = (ImageView) convertView.findViewById(R.id.more_info_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setVisibility(View.VISIBLE);
		// ctype "1" is incoming and "2" is outgoing. "3" and any other value share the missed icon
		// and color.
		if("1".equals(calltus)){
			holder.icon.setImageResource(R.drawable.incall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_incall_color));
		}else if("2".equals(calltus)){
			holder.icon.setImageResource(R.drawable.tocall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_tocall_color));
		}else if("3".equals(calltus)){
			holder.icon.setImageResource(R.drawable.noincall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_nocall_color));
		}else{
			holder.icon.setImageResource(R.drawable.noincall);
			holder.title.setTextColor(mcontxt.getResources().getColor(R.color.calllog_nocall_color));
		}
		holder.title.setText(mTitle);
		holder.title.setVisibility(View.VISIBLE);
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setText(phoneNumStr);
		// number is already shown as the title, no need to show it twice
		if(mTitle != null && mTitle.equals(phoneNumStr)){
			holder.content.setVisibility(View.GONE);
		}
		holder.content_local.setVisibility(View.VISIBLE);
		// This overwrites the title set above. With 3 calls in the group and the title "Ann", the
		// row shows "Ann (3)". A single call shows just "Ann".
		if(mNum>1) holder.title.setText(mTitle+" ("+mNum+")");
		else holder.title.setText(mTitle);
		holder.content_local.setText(local);
		holder.infotext.setVisibility(View.VISIBLE);
		holder.infotext.setText(mInfotext);
		holder.infoicon.setVisibility(View.INVISIBLE);
		holder.button.setVisibility(View.VISIBLE);
		holder.button.setPadding(0, 0, 5, 0);
		// Final copies are captured by the click handlers. Because handlers are replaced on every
		// getView, a recycled row never dials a previous row's number.
		final String callname = mTitle;
		final String callnumber = phoneNumStr;
		
		holder.prog_more_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUserLeadlLayout.setVisibility(View.GONE);
				MobclickAgent.onEvent(mcontxt, "dfRecordDialClick");
				// A row with no number ignores the tap apart from the analytics event and hiding
				// the layout.
				if( !(callnumber == null)){
					Resource.phonecalltype = 1027;
					
					// The location is read again from the shared list at click time by position,
					// not taken from the text shown in the row.
					KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(position);
					
					String localName = callLogListItem.getLocalName() ;
					
					KcCommStaticFunction.callNumber(callname, callnumber, localName,
							mcontxt);
				}
			}
		});;
		holder.prog_list_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mcontxt, "deRecordClick");
				// Only the position is passed, as the "POSITION" extra. The details screen has to
				// resolve it against the list as it stands then.
				showChoose(position);
				mUserLeadlLayout.setVisibility(View.GONE);
			}
		});
		holder.prog_list_layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showChoose1(callnumber,callname);	
				mUserLeadlLayout.setVisibility(View.GONE);
				// Returning true consumes the long press, so the plain click handler does not also
				// fire.
				return true;
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		LinearLayout prog_list_layout;
		ImageView icon;
		TextView title;
		TextView content;
		TextView content_local;
		ImageView button;
		TextView infotext;
		ImageView infoicon;
		LinearLayout prog_more_layout;
	}
	
	public void showChoose(int position) {
		Intent mIntent = new Intent(mcontxt, KcCallLogDetailsActivity.class);
		mIntent.putExtra("POSITION", position);
		mcontxt.startActivity(mIntent);
		return;
	}
	/**
	 * Builds a dialog titled with the row's name. Item 0 dials, and any other item deletes the
	 * call log for the number through KcCoreService.delCallLog.
	 */
	public void showChoose1(final String number,final String Name) {
		final String[] items = {"呼叫联系人","删除该记录"};
		AlertDialog builder = new AlertDialog.Builder(mcontxt)
	    .setIcon(android.R.drawable.sym_action_call).setTitle(Name)
	    .setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	if(which == 0){
                    		MobclickAgent.onEvent(mcontxt, "dhLongClickDialClick");
    						if( !(number == null)){
    						    String callname = Name;
    						    String callnumber = number;
    						    String localName = null;
    						    // Scans for the first group whose first call has exactly this
    						    // number, and takes that call's stored name and the group's
    						    // location. With no match, the dialog's name is kept and the
    						    // location stays null. The stored name can be empty where the
    						    // dialog title used the number instead.
    						    for (int i = 0; i < KcCoreService.callLogViewList.size(); i++) {
    						    	KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(i);
    						    	KcCallLogItem callLogItem = callLogListItem.getFirst();
    						    	if (callLogItem != null && number.equals(callLogItem.callNumber)) {
    						    		callname = callLogItem.callName;
    						    		localName = callLogListItem.getLocalName();
    						    		break;
    						    	}
    						    }
    							
    							KcCommStaticFunction.callNumber(callname, callnumber, localName,
    									mcontxt);
    						}
                    	}else{
                    		MobclickAgent.onEvent(mcontxt, "diLongClickDeleteClick");
                    		KcCoreService.delCallLog(mcontxt,number);
                    	}
                    }
                }).create();
		builder.show();
		return;
	}
}
