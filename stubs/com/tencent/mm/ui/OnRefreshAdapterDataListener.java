/*
 * Stand-in for the outside pull-to-refresh widget (com.tencent.mm.ui): asked to load more when the list is pulled down.
 */
package com.tencent.mm.ui;

public interface OnRefreshAdapterDataListener {

    void refreshData();
}
