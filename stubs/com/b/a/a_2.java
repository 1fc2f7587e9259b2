/*
 * Stand-in for the outside badge widget com.b.a.a_2 (an obfuscated badge view): a(int) places it,
 * a() shows it, b() and dismiss() hide it. The drawing is TipBadgeView's.
 */
package com.b.a;

import android.content.Context;
import android.view.View;

import com.badge.view.TipBadgeView;

public class a_2 extends TipBadgeView {

    public a_2(Context context, View target) {
        super(context, target);
    }

    public void a(int position) {
        setBadgePosition(position);
    }

    public void a() {
        showBadge();
    }

    public void b() {
        hideBadge();
    }

    public void dismiss() {
        hideBadge();
    }
}
