/*
 * Builds the fee-explanation screen from a shared help layout: it hides the server block and every
 * help line, fills the first six service rows with fee strings and hides the rest, then shows one
 * button that opens the offers screen. Everything is set up once in onCreate through init, after
 * the title bar exists, and the activity is registered with the application object.
 */
package com.jalveto.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.sangdh.R;

/**
 * 资费说明页面。
 *
 */
public class KcCostInfoActivity extends KcBaseActivity {

	private LinearLayout mServerInfoLayout;

	/**
	 * Ten help row IDs; init hides every one, so none of their text is ever shown here.
	 */
	private static final int[] mHelpInfoIdArray = {
			R.id.help_info1, R.id.help_info2, R.id.help_info3,
			R.id.help_info4, R.id.help_info5,R.id.help_info6,
			R.id.help_info7, R.id.help_info8,R.id.help_info9,
			R.id.help_info10
	};

	private TextView[] mHelpInfo;

	/**
	 * Ten service row IDs, paired by index with mCostTextIdArray and mLineIdArray; only the first
	 * mCostTextIdArray.length rows get text.
	 */
	private static final int[] mServiceInfoIdArray = {
		R.id.service_info1, R.id.service_info2, R.id.service_info3,
		R.id.service_info4, R.id.service_info5,R.id.service_info6,
		R.id.service_info7, R.id.service_info8,R.id.service_info9,
		R.id.service_info10
	};

	private TextView[] mCostInfo;

	private Button mSeeFavorable;

	/**
	 * Six fee strings, so rows 0 to 5 are filled and rows 6 to 9 are hidden.
	 */
	private static final int[] mCostTextIdArray = {
		R.string.cost_info1, R.string.cost_info2,
		R.string.cost_info3, R.string.cost_info4,
		R.string.cost_info5, R.string.cost_info6
	};

	private static final int[] mLineIdArray = {
		R.id.line_layout_1, R.id.line_layout_2,
		R.id.line_layout_3, R.id.line_layout_4,
		R.id.line_layout_5,R.id.line_layout_6,
		R.id.line_layout_7, R.id.line_layout_8,
		R.id.line_layout_9, R.id.line_layout_10,
	};

	/**
	 * Only indices 5 to 9 are ever assigned; entries 0 to 4 stay null.
	 */
	private LinearLayout[] mLineLayoutArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_help);
		// 加入标题导航栏
		this.initTitleNavBar();
		this.mTitleTextView.setText("资费说明");
		this.showLeftNavaBtn(R.drawable.title_back_jt);

		// Must run after setContentView, because every findViewById in init reads the kc_help
		// layout.
		init();
		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		mServerInfoLayout = (LinearLayout) findViewById(R.id.kc_server_info_layout);
		mServerInfoLayout.setVisibility(View.GONE);

		mHelpInfo = new TextView[mHelpInfoIdArray.length];
		for (int i = 0; i < mHelpInfoIdArray.length; i++) {
			mHelpInfo[i] = (TextView) findViewById(mHelpInfoIdArray[i]);
			mHelpInfo[i].setVisibility(View.GONE);
		}

		
		mCostInfo = new TextView[mServiceInfoIdArray.length];
		mLineLayoutArray = new LinearLayout[mServiceInfoIdArray.length];
		for (int i = 0; i < mServiceInfoIdArray.length; i++) {
			// With six strings, i = 0..5 takes this branch, and i = 6..9 hides both the row and
			// its divider line.
			if (i < mCostTextIdArray.length) {
				mCostInfo[i] = (TextView) findViewById(mServiceInfoIdArray[i]);
				mCostInfo[i].setText(mCostTextIdArray[i]);
			} else {
				mCostInfo[i] = (TextView) findViewById(mServiceInfoIdArray[i]);
				mCostInfo[i].setVisibility(View.GONE);
				
				mLineLayoutArray[i] = (LinearLayout) findViewById(mLineIdArray[i]);
				mLineLayoutArray[i].setVisibility(View.GONE);
			}
		}
		// Index 6 - 1 = 5 hides the divider under the last shown fee row, which the loop's else
		// branch never reaches.
		mLineLayoutArray[mCostTextIdArray.length- 1] = (LinearLayout) findViewById(mLineIdArray[mCostTextIdArray.length - 1]);
		mLineLayoutArray[mCostTextIdArray.length- 1].setVisibility(View.GONE);
		mSeeFavorable = (Button) findViewById(R.id.tiaozhuan);
		mSeeFavorable.setText("查看优惠");
		mSeeFavorable.setVisibility(View.VISIBLE);
		// mContext comes from the base class and serves as the Intent source.
		mSeeFavorable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent	= new Intent();
				intent.setClass(
						mContext,
						KcFavourableActivity.class);
				startActivity(intent);
			}
		});
	}
}
