package com.calritor.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 轮播图: 显示适配器当前位置的一项, 左右滑动翻页, 自动播放时每 5 秒翻到下一页
 */
public class UGMyViewFlow extends FrameLayout {
	private static final long FLOW_INTERVAL = 5000;

	private Adapter adapter;
	private ListView listView;
	private UGBoxCircleFlowIndicator indicator;
	private int pageCount;
	private int position;
	private boolean autoFlow;
	private float downX;
	private boolean dragging;

	private final Runnable flowTask = new Runnable() {
		public void run() {
			if (autoFlow) {
				setSelection(position + 1);
				postDelayed(this, FLOW_INTERVAL);
			}
		}
	};

	public UGMyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setFlowIndicator(UGBoxCircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	/** 显示第 position 项 **/
	public void setSelection(int position) {
		if (position < 0 || position >= adapter.getCount()) {
			return;
		}
		this.position = position;
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		View view = adapter.getView(position, old, this);
		if (view != old) {
			removeAllViews();
			addView(view);
		}
		if (indicator != null && pageCount > 0) {
			indicator.setCurrent(pageCount, position % pageCount);
		}
	}

	public void startAutoFlow() {
		autoFlow = true;
	}

	public void startFlow() {
		removeCallbacks(flowTask);
		postDelayed(flowTask, FLOW_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(flowTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			dragging = true;
			if (listView != null) {
				listView.requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				setSelection(dx < 0 ? position + 1 : position - 1);
				if (autoFlow) {
					startFlow();
				}
			}
		}
		return true;
	}
}
