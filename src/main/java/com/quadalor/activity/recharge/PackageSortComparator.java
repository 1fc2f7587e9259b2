package com.quadalor.activity.recharge;

import com.quadalor.base.ChargePackageItem;

import java.util.Comparator;

/**
 * Orders packages by their sort id, smallest first.
 */
final class PackageSortComparator implements Comparator<Object> {
    final KcRechargeMain activity;

    PackageSortComparator(KcRechargeMain activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return Integer.compare(((ChargePackageItem) lhs).getSortId(), ((ChargePackageItem) rhs).getSortId());
    }
}
