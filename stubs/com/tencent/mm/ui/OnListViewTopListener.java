/*
 * Stand-in for the outside pull-to-refresh widget (com.tencent.mm.ui): tells whether the list shows its top.
 */
package com.tencent.mm.ui;

public interface OnListViewTopListener {

    boolean getIsListViewToTop();
}
