/*
 * Stand-in for the UnionPay mobile payment SDK (UPOMP, a billing service, not rebuilt): starting a
 * payment opens the stand-in pay screen, which answers the caller's onActivityResult unpaid.
 */
package com.upomp.pay.info;

import android.app.Activity;
import android.content.Intent;

public class Star_Upomp_Pay {
    public void start_upomp_pay(Activity activity, String xml) {
        activity.startActivityForResult(new Intent(activity, UpompPayActivity.class).putExtra("xml", xml), 0);
    }
}
