package com.quadalor.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * KC2011's contact tab: the contacts of KcCoreService.CONTACTLIST, narrowed by the search field
 * (name, number or sort key containing the text). A tap opens the contact's details; re-tapping
 * the tab (onTabReselected) clears the search and returns to the top of the list.
 */
public class KcContactsListActivity extends KcBaseActivity {
	private static KcContactsListActivity current;
	private EditText searchView;
	private ListView contactList;
	private TextView emptyView;
	private final List<KcContactItem> shown = new ArrayList<KcContactItem>();
	private final ContactsAdapter adapter = new ContactsAdapter();

	/** Called by KC2011 when the contact tab is tapped while it is already shown. */
	public static void onTabReselected() {
		KcContactsListActivity activity = current;
		if (activity != null) {
			activity.searchView.setText("");
			activity.contactList.setSelection(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contacts_list);
		initTitleNavBar();
		mTitleTextView.setText(R.string.contacts_title);
		searchView = (EditText) findViewById(R.id.contacts_search);
		contactList = (ListView) findViewById(R.id.contacts_list);
		emptyView = (TextView) findViewById(R.id.contacts_empty);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, KcContactDetailsActivity.class);
				intent.putExtra("CONTACTDETAILS", true);
				intent.putExtra("CONTACTDATA", shown.get(position));
				startActivity(intent);
			}
		});
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				refresh();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		current = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The contacts load in the background, so the list is rebuilt each time the tab shows.
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current == this) {
			current = null;
		}
	}

	private static boolean contains(String value, String text) {
		return value != null && value.toLowerCase().contains(text);
	}

	final void refresh() {
		String text = searchView.getText().toString().trim().toLowerCase();
		shown.clear();
		for (KcContactItem contact : new ArrayList<KcContactItem>(KcCoreService.CONTACTLIST)) {
			if (text.length() == 0 || contains(contact.name, text) || contains(contact.phone, text)
					|| contains(contact.sortKey, text)) {
				shown.add(contact);
			}
		}
		emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	private final class ContactsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public Object getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(KcContactsListActivity.this).inflate(R.layout.kc_dial_contact_item, null);
			}
			KcContactItem contact = shown.get(position);
			((TextView) convertView.findViewById(R.id.dial_contact_name)).setText(contact.name);
			((TextView) convertView.findViewById(R.id.dial_contact_number)).setText(contact.phone);
			((TextView) convertView.findViewById(R.id.dial_contact_location)).setText(contact.location);
			return convertView;
		}
	}
}
