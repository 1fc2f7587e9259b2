/*
 * onCreate fills nums, name and local from one of two intent sources. The call-log source gives
 * them directly. The contact source matches the contact's phone against the shared call logs.
 * Those three fields feed both the one-row ContactsDetailsAdapter and its dial listener. The
 * matched CallLogItem2's item list goes to CallLogDetailsAdapter, which draws one row per call,
 * and onResume redraws that list.
 */
package com.quadalor.activity.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.item.CallLogEntry;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.CallLogItem2;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one number: a one-row list with the number and its location (a tap dials it), then every
 * call with it below. Opened from the call log (CONTACTDETAILS false, Serializable
 * CALLLOGDETAILSDATA: the CallLogItem2 of the row) or from the contact list (CONTACTDETAILS true,
 * Parcelable CONTACTDATA: the KcContactItem; its calls are looked up in KcCoreService.callLogs).
 */
public class KcContactDetailsActivity extends KcBaseActivity {
	
	/**
	 * Tag for the CustomLog line written in onCreate.
	 */
	private final String TAG = "KcContactDetailsActivity";
	private ListView contactsLstView;
	private ListView callslogLstView;
	/**
	 * Set once in onCreate and read by ContactsDetailsAdapter.getView and by the dial listener.
	 */
	private String nums;
	private String name;
	private String local;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_calllog_details_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back);

		contactsLstView = (ListView) findViewById(R.id.contact_details_lstView);
		callslogLstView = (ListView) findViewById(R.id.calllog_details_lstView);

		CallLogItem2 callLogListItem = null;
		// The flag defaults to false, so an intent without it takes the call-log branch.
		if (getIntent().getBooleanExtra("CONTACTDETAILS", false)) {
			mTitleTextView.setText("联系人详情");
			KcContactItem contact = getIntent().getParcelableExtra("CONTACTDATA");
			if (contact == null) {
				finish();
				return;
			}
			nums = contact.phone;
			name = contact.name;
			local = contact.location;
			// Loops over a copy of KcCoreService.callLogs, so changes to the shared list during
			// the scan do not disturb it. The first entry whose number equals the phone exactly is
			// kept. With no match, callLogListItem stays null.
			for (CallLogItem2 entry : new ArrayList<CallLogItem2>(KcCoreService.callLogs)) {
				if (entry.getCallLog() != null && nums != null && nums.equals(entry.getCallLog().number)) {
					callLogListItem = entry;
					break;
				}
			}
		} else {
			mTitleTextView.setText("通话记录");
			callLogListItem = (CallLogItem2) getIntent().getSerializableExtra("CALLLOGDETAILSDATA");
			// Without an entry there is nothing to show, and the screen closes.
			if (callLogListItem == null || callLogListItem.getCallLog() == null) {
				finish();
				return;
			}
			CallLogItem first = callLogListItem.getCallLog();
			nums = first.number;
			name = first.name;
			local = callLogListItem.getLocation();
		}
		CustomLog.i(TAG, "details of " + nums + " (" + local + ")");
		callogdetailsAdapter = new CallLogDetailsAdapter(this);
		// A null item list, as when no call matched the contact, leaves the calls list with zero
		// rows.
		callogdetailsAdapter.setData(callLogListItem == null ? null : callLogListItem.getItems());

		callslogLstView.setAdapter(callogdetailsAdapter);
		callslogLstView.setDivider(getResources().getDrawable(
				R.drawable.ic_list_dividing_line));

		ContactsDetailsAdapter cdetailsAdapter = new ContactsDetailsAdapter(
				this);
		contactsLstView.setAdapter(cdetailsAdapter);
		
		// Tapping the single number row dials this number with its name and location.
		contactsLstView.setOnItemClickListener(new AdapterView.OnItemClickListener(){


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MobclickAgent.onEvent(mContext, "dgRecrodDetailDialClick");
				// A null name or location is passed as "". nums is passed as it is.
				DialUtil.dialWithCheck(name == null ? "" : name, nums, local == null ? "" : local, mContext);
				
			}
			
		});

	}

	private class ViewHolder {
		private TextView txtview;
		private TextView prog_list_localview;
	}

	private class ContactsDetailsAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ContactsDetailsAdapter(Context ctx) {
			mInflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return 1;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			String num = nums;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.kc_contact_details_calllog_item, null);
				holder.txtview = (TextView) convertView
						.findViewById(R.id.contact_details_number);
				holder.prog_list_localview = (TextView) convertView
						.findViewById(R.id.prog_list_local);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With name "Ann" and num "12345" this shows "Ann  12345". With a null or empty name,
			// or a name equal to the number, it shows just "12345".
			holder.txtview.setText(name != null && name.length() > 0 && !name.equals(num) ? name + "  " + num : num);
			holder.prog_list_localview.setText(local);
			return convertView;
		}

	}

	/**
	 * Stays null when onCreate returns early, which is why onResume checks it.
	 */
	CallLogDetailsAdapter callogdetailsAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		if (callogdetailsAdapter != null) {
			// Redraws from the same list reference given in onCreate. No new list is fetched, so
			// only changes made to that list object appear.
			callogdetailsAdapter.notifyDataSetChanged();
		}
	}

	private class CallLogViewHolder {
		private TextView calllogtype;
		private TextView calllogtime;
		private ImageView calllogdetails_imsg;
	}

	/**
	 * One row per call with the number, with its direction, icon and time. A null list shows no
	 * rows.
	 */
	private class CallLogDetailsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private List data;

		public CallLogDetailsAdapter(Context ctx) {
			mInflater = LayoutInflater.from(ctx);
		}

		/**
		 * Keeps the caller's list reference. Nothing here copies it.
		 */
		public void setData(List data) {
			this.data = data;
		}

		public int getCount() {
			return data == null ? 0 : data.size();
		}

		public Object getItem(int position) {
			return data == null ? null : data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			CallLogViewHolder holder = null;

			if (convertView == null) {
				holder = new CallLogViewHolder();
				convertView = mInflater.inflate(
						R.layout.kc_calllog_details_item, null);
				holder.calllogtype = (TextView) convertView
						.findViewById(R.id.calllogtype);
				holder.calllogtime = (TextView) convertView
						.findViewById(R.id.calllogtime);
				holder.calllogdetails_imsg = (ImageView) convertView.findViewById(R.id.calllogdetails_imsg);
				convertView.setTag(holder);
			} else {
				holder = (CallLogViewHolder) convertView.getTag();
			}

			// Each element of the raw list is cast to CallLogEntry.
			CallLogEntry call = (CallLogEntry) data.get(position);
			// callType "1" is incoming and "2" is outgoing. Any other value is shown as missed.
			if ("1".equals(call.callType)) {
				holder.calllogtype.setText("呼入");
				holder.calllogdetails_imsg.setImageResource(R.drawable.incall);
				holder.calllogtype.setTextColor(getResources().getColor(R.color.Black));
			} else if ("2".equals(call.callType)) {
				holder.calllogtype.setText("呼出");
				holder.calllogdetails_imsg.setImageResource(R.drawable.tocall);
				holder.calllogtype.setTextColor(getResources().getColor(R.color.Black));
			} else{
				holder.calllogtype.setText("未接");
				holder.calllogdetails_imsg.setImageResource(R.drawable.noincall);
				holder.calllogtype.setTextColor(getResources().getColor(R.color.calllog_nocall_color));
			}
			// call.time is read as milliseconds since the epoch. It is shown as year-month-day
			// hours:minutes in the device's default time zone.
			holder.calllogtime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(call.time)));

			return convertView;
		}

	}

}
