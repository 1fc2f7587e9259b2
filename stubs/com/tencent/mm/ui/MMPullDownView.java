/*
 * Stand-in for the outside pull-to-refresh widget com.tencent.mm.ui.MMPullDownView: a vertical frame
 * around a list with a loading row on top. Pulling down while the list shows its top (or
 * startTopScroll) shows the row and asks the refresh listener for more, unless refreshing at the top
 * is closed; the row hides again after.
 */
package com.tencent.mm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class MMPullDownView extends LinearLayout {

    private OnRefreshAdapterDataListener refreshListener;
    private OnListViewTopListener topListener;
    private OnListViewBottomListener bottomListener;
    private ProgressBar topView;
    private boolean closeTopRefresh;
    private boolean bottomViewWithoutScroll;
    private final int touchSlop;
    private float downY;

    public MMPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTopViewInitialize(boolean initialize) {
        if (initialize && topView == null) {
            topView = new ProgressBar(getContext());
            topView.setVisibility(View.GONE);
            addView(topView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setIsCloseTopAllowRefersh(boolean close) {
        closeTopRefresh = close;
    }

    public void setHasbottomViewWithoutscroll(boolean has) {
        bottomViewWithoutScroll = has;
    }

    public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener listener) {
        refreshListener = listener;
    }

    public void setOnListViewTopListener(OnListViewTopListener listener) {
        topListener = listener;
    }

    public void setOnListViewBottomListener(OnListViewBottomListener listener) {
        bottomListener = listener;
    }

    public int getTopViewHeight() {
        return topView == null ? 0 : topView.getHeight();
    }

    public void startTopScroll() {
        if (closeTopRefresh || refreshListener == null) {
            return;
        }
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
        refreshListener.refreshData();
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            boolean pullDown = dy > touchSlop && topListener != null && topListener.getIsListViewToTop();
            boolean pullUp = bottomViewWithoutScroll && dy < -touchSlop
                    && bottomListener != null && bottomListener.getIsListViewToBottom();
            return pullDown || pullUp;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > touchSlop) {
            startTopScroll();
        }
        return true;
    }
}
