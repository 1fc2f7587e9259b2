package com.quadalor.activity.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadalor.item.KcContactItem;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * Rows of KcContactsSelectActivity: name, number and a box ticked when the contact is in the
 * activity's selection.
 */
final class ContactsSelectAdapter extends BaseAdapter {
    private final KcContactsSelectActivity activity;
    private ArrayList contacts = new ArrayList();

    ContactsSelectAdapter(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    final void setContacts(ArrayList contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * 0 after every contact was selected, -1 after the selection was cleared: the boxes are drawn
     * again from the selection.
     */
    final void setAllChecked(byte state) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kc_contacts_select_item, parent, false);
        }
        KcContactItem item = (KcContactItem) contacts.get(position);
        ((TextView) convertView.findViewById(R.id.contact_select_name)).setText(item.displayName);
        ((TextView) convertView.findViewById(R.id.contact_select_number)).setText(item.phoneNumber);
        ((CheckBox) convertView.findViewById(R.id.contact_select_check)).setChecked(activity.indexOfSelected(item) >= 0);
        return convertView;
    }
}
