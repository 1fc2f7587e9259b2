package com.quadalor.activity.recharge;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * Counts the card password's digits for 702 (of 19) and 703 (of 18), and spaces its groups at
 * pwdGroupEnds.
 */
final class PwdTextWatcher implements TextWatcher {
    final KcRechargeAll activity;
    private int prevLength = 0;

    PwdTextWatcher(KcRechargeAll activity) {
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
            activity.pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>" + digits + "</font>/19)"));
        } else if (activity.payKind.equals("703")) {
            activity.pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>" + digits + "</font>/18)"));
        }
        prevLength = SerialTextWatcher.spaceGroups(activity.pwdField, this, s, activity.pwdGroupEnds, prevLength);
    }
}
