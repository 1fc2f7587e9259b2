package com.quadalor.activity.recharge;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Counts the card number's digits for 702 (of 15) and 703 (of 19), and while typing puts a space
 * after each group that ends at serialGroupEnds.
 */
final class SerialTextWatcher implements TextWatcher {
    final KcRechargeAll activity;
    private int prevLength = 0;

    SerialTextWatcher(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int digits = s.toString().replaceAll(" ", "").length();
        if (activity.payKind.equals("702")) {
            activity.userLengthView.setText(Html.fromHtml("(<font color=#FF8237>" + digits + "</font>/15)"));
        } else if (activity.payKind.equals("703")) {
            activity.userLengthView.setText(Html.fromHtml("(<font color=#FF8237>" + digits + "</font>/19)"));
        }
        prevLength = spaceGroups(activity.serialField, this, s, activity.serialGroupEnds, prevLength);
    }

    /**
     * When the text grew to a group end, a space is appended (with the watcher off) and the cursor
     * set after it. Deleting adds nothing. Returns the new length.
     */
    static int spaceGroups(EditText field, TextWatcher watcher, Editable s, int[] groupEnds, int prevLength) {
        int length = s.length();
        if (length > prevLength) {
            for (int end : groupEnds) {
                if (length == end) {
                    field.removeTextChangedListener(watcher);
                    s.append(' ');
                    field.setSelection(s.length());
                    field.addTextChangedListener(watcher);
                    break;
                }
            }
        }
        return s.length();
    }
}
