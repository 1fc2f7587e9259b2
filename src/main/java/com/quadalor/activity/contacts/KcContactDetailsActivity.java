package com.jalveto.view;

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

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCallLogListItem;
import com.quadalor.base.KcCoreService;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows one grouped call-log entry: a one-row list with the number and its location, then every
 * call in the group below it.
 */
public class KcCallLogDetailsActivity extends KcBaseActivity {
	
	private final String TAG = "KcContactDetailsActivity";
	private ListView contactsLstView;
	private ListView callslogLstView;
	private String nums;
	private String name;
	private String local;
	
	private int calllogListItemposition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_calllog_details_list);
		initTitleNavBar();
		mTitleTextView.setText("通话记录");

		contactsLstView = (ListView) findViewById(R.id.contact_details_lstView);
		callslogLstView = (ListView) findViewById(R.id.calllog_details_lstView);

		// The position is an index into KcCoreService.callLogViewList as it is now, and defaults
		// to 0 when the extra is missing.
		calllogListItemposition = getIntent().getIntExtra("POSITION", 0);
		KcCallLogListItem callLogListItem;
		// A stale or out-of-range position throws here, and the activity then closes instead of
		// showing empty lists.
		try {
			callLogListItem = KcCoreService.callLogViewList
					.get(calllogListItemposition);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// Name, number and location come from the group's first call, and both the number row and
		// its dial action use them.
		nums = callLogListItem.getFirst().callNumber;
		name = callLogListItem.getFirst().callName;
		local = callLogListItem.getLocalName();
		CustomLog.i(TAG, "callLogListItem.getFirst().local="
				+ callLogListItem.getFirst().local);
		callogdetailsAdapter = new CallLogDetailsAdapter(this);
		// The adapter keeps the list it is given, and onResume only redraws that same list.
		callogdetailsAdapter.setData(callLogListItem.getChilds());
		callogdetailsAdapter.notifyDataSetChanged();

		callslogLstView.setAdapter(callogdetailsAdapter);
		callslogLstView.setDivider(getResources().getDrawable(
				R.drawable.ic_list_dividing_line));

		ContactsDetailsAdapter cdetailsAdapter = new ContactsDetailsAdapter(
				this);
		contactsLstView.setAdapter(cdetailsAdapter);
		
		// Tapping the single number row dials this group's number with its name and location.
		contactsLstView.setOnItemClickListener(new AdapterView.OnItemClickListener(){


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MobclickAgent.onEvent(mContext, "dgRecrodDetailDialClick");
				KcCommStaticFunction.callNumber(name,nums,local,mContext);
				
			}
			
		});

	}

	private class ViewHolder {
		private TextView txtview;
		private TextView prog_list_localview;
	}

	/**
	 * Always exactly one row, showing the number and location read from the activity's fields at
	 * draw time.
	 */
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
			holder.txtview.setText(num);
			holder.prog_list_localview.setText(local);
			return convertView;
		}

	}

	CallLogDetailsAdapter callogdetailsAdapter;

	/**
	 * callogdetailsAdapter stays null when onCreate closed the activity early, so the refresh is
	 * guarded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (callogdetailsAdapter != null) {
			callogdetailsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private class CallLogViewHolder {
		private TextView calllogtype;
		private TextView calllogtime;
		private ImageView calllogdetails_imsg;
	}

	/**
	 * One row per call in the group, with its direction, icon and time. A null list shows no rows.
	 */
	private class CallLogDetailsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ArrayList<KcCallLogItem> data;

		public CallLogDetailsAdapter(Context ctx) {
			mInflater = LayoutInflater.from(ctx);
		}

		public void setData(ArrayList<KcCallLogItem> data) {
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

			// ctype "1" is incoming and "2" is outgoing. Any other value is shown as missed.
			if (data.get(position).ctype.equals("1")) {
				holder.calllogtype.setText("呼入");
				holder.calllogdetails_imsg.setImageResource(R.drawable.incall);
				holder.calllogtype.setTextColor(mContext.getResources()
				.getColor(R.color.calllog_incall_color));
			} else if (data.get(position).ctype.equals("2")) {
				holder.calllogtype.setText("呼出");
				holder.calllogdetails_imsg.setImageResource(R.drawable.tocall);
				holder.calllogtype.setTextColor(mContext.getResources()
				.getColor(R.color.calllog_tocall_color));
			} else{
				holder.calllogtype.setText("未接");
				holder.calllogdetails_imsg.setImageResource(R.drawable.noincall);
				holder.calllogtype.setTextColor(mContext.getResources()
				.getColor(R.color.calllog_nocall_color));
			}
			// calltimestamp must parse as a long, or Long.valueOf throws NumberFormatException.
			holder.calllogtime.setText(KcUtil
					.kc_times_conversion(Long.valueOf(data.get(position).calltimestamp)));

			return convertView;
		}

	}

}
