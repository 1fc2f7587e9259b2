package com.quadalor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.util.DialUtil;
import com.quadalor.util.SearchUtil;
import com.sangdh.R;

import java.util.List;

/**
 * The dialer's search list: the contacts matching the typed digits (SearchUtil.results, filled by
 * the filter through ContactManager). The first row is the one the call button dials by name; a
 * tap on a row dials that contact.
 */
public final class ContactListAdapter extends BaseAdapter implements Filterable {
	final KcDialActivity activity;
	private final LayoutInflater inflater;
	private final ContactManager manager = new ContactManager();
	private Filter filter;

	public ContactListAdapter(KcDialActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return SearchUtil.results.size();
	}

	@Override
	public Object getItem(int position) {
		return SearchUtil.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kc_dial_contact_item, null);
		}
		final KcContactItem contact = (KcContactItem) getItem(position);
		((TextView) convertView.findViewById(R.id.dial_contact_name)).setText(contact.name);
		((TextView) convertView.findViewById(R.id.dial_contact_number)).setText(contact.phone);
		((TextView) convertView.findViewById(R.id.dial_contact_location)).setText(contact.location);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialUtil.dialWithCheck(contact.name, contact.phone, contact.location, activity);
			}
		});
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<KcContactItem> matches = manager.search(constraint == null ? "" : constraint.toString());
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@Override
				@SuppressWarnings("unchecked")
				protected void publishResults(CharSequence constraint, FilterResults results) {
					SearchUtil.results.clear();
					SearchUtil.results.addAll((List<KcContactItem>) results.values);
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
