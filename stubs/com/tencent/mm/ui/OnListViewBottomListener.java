/*
 * Stand-in for the outside pull-to-refresh widget (com.tencent.mm.ui): tells whether the list shows its bottom.
 */
package com.tencent.mm.ui;

public interface OnListViewBottomListener {

    boolean getIsListViewToBottom();
}
