/*
 * Keeps the contacts list's floating section header and side index letters in step with scrolling.
 * On each scroll it reads the first character of the sort key of the contact before the first
 * visible row from the shared KcCoreService.CONTACTLIST, shows it in the floating header, and
 * moves the croci highlight from the previously selected index letter to the matching one. The
 * highlighted letter's view id is kept in the activity's selectedLetterId, where -100 means none
 * is highlighted. At the top of the list the header is hidden and the highlight cleared, and any
 * scroll state change hides the static letter overlay.
 */
package com.quadalor.activity.recommend;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

final class ContactsScrollListener implements AbsListView.OnScrollListener {
    final KcContactsSelectActivity activity;

    ContactsScrollListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without a loaded contact list nothing changes, not even at the top of the list.
        if (KcCoreService.CONTACTLIST != null) {
            int contactsCount = KcCoreService.CONTACTLIST.size();
            // At the top of the list the floating header is hidden and any highlighted index
            // letter goes back to black.
            if (firstVisibleItem == 0) {
                if (this.activity.floatingHeaderView != null) {
                    this.activity.floatingHeaderView.setVisibility(View.INVISIBLE);
                }
                if (this.activity.selectedLetterId != -100) {
                    ((TextView) this.activity.findViewById(this.activity.selectedLetterId)).setTextColor(this.activity.mContext.getResources().getColor(R.color.Black));
                    this.activity.selectedLetterId = -100;
                    return;
                }
                return;
            }
            if (KcCoreService.CONTACTLIST != null && this.activity.floatingHeaderView != null && contactsCount > 0) {
                try {
                    // Row positions are one ahead of contact indexes: with firstVisibleItem 3 the
                    // header shows the letter of contact 2. An empty sortKey or a position past
                    // the list end throws and is caught below, leaving the header unchanged.
                    String headerName = ((KcContactItem) KcCoreService.CONTACTLIST.get(firstVisibleItem - 1)).sortKey;
                    this.activity.currentLetter = headerName.substring(0, 1);
                    this.activity.floatingHeaderView.setVisibility(View.VISIBLE);
                    ((TextView) this.activity.floatingHeaderView).setText(this.activity.currentLetter);
                    // The scan starts at index 1, so indexLetters[0] is never matched; a letter
                    // that is already highlighted is passed over, and with no other match the
                    // highlight stays where it was.
                    int i = 1;
                    do {
                        if (this.activity.currentLetter.equals(this.activity.indexLetters[i]) && this.activity.indexLetterIds[i] != this.activity.selectedLetterId) {
                            if (this.activity.selectedLetterId != -100) {
                                ((TextView) this.activity.findViewById(this.activity.selectedLetterId)).setTextColor(this.activity.mContext.getResources().getColor(R.color.Black));
                            }
                            this.activity.selectedLetterId = this.activity.indexLetterIds[i];
                            ((TextView) this.activity.findViewById(this.activity.selectedLetterId)).setTextColor(this.activity.mContext.getResources().getColor(R.color.croci));
                            return;
                        }
                        i++;
                    } while (i < this.activity.indexLetters.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change hides the letter overlay.
        KcContactsSelectActivity.letterOverlay.setVisibility(View.GONE);
    }
}
