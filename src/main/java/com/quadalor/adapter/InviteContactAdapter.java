/*
 * Lays out contacts in rows of three cells, building each row from a sublist returned by getItem.
 * With a handler, setContacts copies the list and appends a "+" tile marked by contactId -11.
 * Tapping that tile sends message 122, and tapping a contact's icon sends 121 with the contact,
 * through the listener classes. Without a handler the given list is used as is and no tap
 * listeners are set. isEnabled makes no row selectable.
 */
package com.quadalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.item.KcContactItem;
import com.sangdh.R;

import java.util.ArrayList;

public final class InviteContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * Receives add and delete requests; null means the grid is display only.
     */
    Handler handler;
    private ArrayList contacts;
    /**
     * Pixel text size of a name cell, read when a row is first inflated. It restores the normal
     * size when a cell that showed the larger "+" tile is reused.
     */
    private float nameTextSize;

    public InviteContactAdapter(Context context, Handler handler) {
        contacts = null;
        this.context = null;
        this.handler = null;
        this.context = context;
        this.handler = handler;
    }

    public final void setContacts(ArrayList list) {
        // With a handler the caller's list is copied, so appending the tile leaves it untouched;
        // without one the same list object is kept.
        if (handler == null) {
            contacts = list;
        } else {
            contacts = new ArrayList();
            contacts.addAll(list);
            KcContactItem addTile = new KcContactItem();
            addTile.contactId = -11;
            addTile.displayName = "+";
            contacts.add(addTile);
        }
    }

    public int getCount() {
        // Rows are the item count divided by 3, rounded up: 7 items give 2 + 1 = 3 rows, and 6
        // give 2.
        int size = contacts.size();
        if (size % 3 == 0) {
            return size / 3;
        } else {
            return 1 + size / 3;
        }
    }

    public boolean isEnabled(int index) {
        return false;
    }

    public Object getItem(int index) {
        int size = contacts.size();
        ArrayList items;
        // Up to three items fit in one row, so the whole list is returned for it.
        if (size <= 3) {
            items = contacts;
        } else {
            // Row index covers items 3*index through 3*index+2, cut off at size: with 7 items, row
            // 2 holds only item 6.
            int end = 3 * (index + 1);
            items = new ArrayList(3);
            for (int i = index * 3; i < end && i < size; i++) {
                items.add((KcContactItem) contacts.get(i));
            }
        }
        return items;
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        InviteViewHolder holder;

        if (convertView == null) {
            holder = new InviteViewHolder(this, (byte) 0);
            // Inflation goes through the Activity's inflater, so the context must be an Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.kc_msg_invite_item, null);
            holder.layouts = new RelativeLayout[3];
            holder.layouts[0] = (RelativeLayout) convertView.findViewById(R.id.invite_contact_rl01);
            holder.layouts[1] = (RelativeLayout) convertView.findViewById(R.id.invite_contact_rl02);
            holder.layouts[2] = (RelativeLayout) convertView.findViewById(R.id.invite_contact_rl03);

            holder.nameViews = new TextView[3];
            holder.nameViews[0] = (TextView) convertView.findViewById(R.id.invite_contact_tv01);
            holder.nameViews[1] = (TextView) convertView.findViewById(R.id.invite_contact_tv02);
            holder.nameViews[2] = (TextView) convertView.findViewById(R.id.invite_contact_tv03);
            nameTextSize = holder.nameViews[0].getTextSize();

            holder.iconViews = new ImageView[3];
            holder.iconViews[0] = (ImageView) convertView.findViewById(R.id.invite_contact_iv01);
            holder.iconViews[1] = (ImageView) convertView.findViewById(R.id.invite_contact_iv02);
            holder.iconViews[2] = (ImageView) convertView.findViewById(R.id.invite_contact_iv03);

            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        ArrayList rowContacts = (ArrayList) getItem(index);
        for (int i = 0; i < rowContacts.size(); i++) {
            // Without a handler, the delete icons are always hidden.
            holder.layouts[i].setVisibility(View.VISIBLE);
            holder.nameViews[i].setText(((KcContactItem) rowContacts.get(i)).displayName);
            if (handler == null) {
                holder.iconViews[i].setVisibility(View.GONE);
            } else {
                if (((KcContactItem) rowContacts.get(i)).contactId == -11) {
                    holder.iconViews[i].setVisibility(View.GONE);
                    // The tile's 25 is in scaled pixels; the normal size is restored in raw pixels
                    // because getTextSize returned pixels.
                    holder.nameViews[i].setTextSize(25.0F);
                    holder.layouts[i].setOnClickListener(new InviteAddClickListener(this));///add
                } else {
                    holder.iconViews[i].setVisibility(View.VISIBLE);
                    holder.nameViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
                    holder.layouts[i].setOnClickListener(null);
                    // The listener gets the row sublist and the cell position, which together pick
                    // this contact.
                    holder.iconViews[i].setOnClickListener(new InviteDeleteClickListener(this, rowContacts, i));///delete
                }
            }
        }
        // The unused cells keep their share of the row.
        for (int i = rowContacts.size(); i < 3; i++) {
            holder.layouts[i].setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
