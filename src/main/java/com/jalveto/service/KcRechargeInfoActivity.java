/*
 * Shows recharge instructions by reusing the kc_help layout. Every help entry and the server info
 * block are hidden, the first seven service entries get the recharge texts, and the leftover
 * entries and their divider lines are hidden. The single button closes this screen, broadcasts a
 * close-settings action and switches the main tab host to index 2. The four id arrays are matched
 * by index, so their orders must line up entry for entry.
 */
package com.jalveto.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.sangdh.R;

/**
 * 充值说明
 */
public class KcRechargeInfoActivity extends KcBaseActivity {

	private TextView[] mHelpInfo;
	private TextView[] mRechargeInfo;
	private LinearLayout[] mLineLayoutArray;
	private Button mRecharge;
	private LinearLayout mServerInfoLayout;
	/**
	 * Ten help text ids, used only to look up these views and hide every one of them in init.
	 */
	private static final int[] mHelpInfoIdArray = new int[] {
			R.id.help_info1, R.id.help_info2, R.id.help_info3,
			R.id.help_info4, R.id.help_info5, R.id.help_info6,
			R.id.help_info7,R.id.help_info8,R.id.help_info9,R.id.help_info10 };
	/**
	 * Service entry ids, paired by index with mLineIdArray; the length of this array drives the
	 * second loop in init.
	 */
	private static final int[] mServiceInfoIdArray = new int[] {
			R.id.service_info1, R.id.service_info2, R.id.service_info3,
			R.id.service_info4, R.id.service_info5, R.id.service_info6,
			R.id.service_info7,R.id.service_info8,R.id.service_info9,R.id.service_info10 };
	/**
	 * Seven texts, so entries 0 to 6 are shown and entries 7 to 9 are hidden; adding a string here
	 * shows one more entry, up to ten.
	 */
	private static final int[] mRechargeTextIdArray = new int[] {
			R.string.recharge_info1, R.string.recharge_info2,
			R.string.recharge_info3, R.string.recharge_info4,
			R.string.recharge_info5, R.string.recharge_info6,
			R.string.recharge_info7 };
	private static final int[] mLineIdArray = new int[] {
			R.id.line_layout_1, R.id.line_layout_2, R.id.line_layout_3,
			R.id.line_layout_4, R.id.line_layout_5, R.id.line_layout_6,
			R.id.line_layout_7,R.id.line_layout_8, R.id.line_layout_9, R.id.line_layout_10 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_help);

		initTitleNavBar();
		mTitleTextView.setText("充值说明");
		showLeftNavaBtn(R.drawable.title_back_jt);

		init();
		KcApplication.getInstance().addActivity(this);
	}

	private void init() {
		mServerInfoLayout = (LinearLayout) findViewById(R.id.kc_server_info_layout);
		mServerInfoLayout.setVisibility(View.GONE);
		mHelpInfo = new TextView[mHelpInfoIdArray.length];
		for(int i=0;i<mHelpInfoIdArray.length;i++){
			mHelpInfo[i] = (TextView)findViewById(mHelpInfoIdArray[i]);
			mHelpInfo[i].setVisibility(View.GONE);
		}
		mRechargeInfo = new TextView[mServiceInfoIdArray.length];
		// Only the hidden slots and slot 6 are filled, so the line entries for indexes 0 to 5 stay
		// null.
		mLineLayoutArray = new LinearLayout[mServiceInfoIdArray.length];
		for (int i=0;i<mServiceInfoIdArray.length;i++){
			// With 7 texts and 10 ids, i from 0 to 6 sets a text, while i from 7 to 9 hides both
			// the entry and its line.
			if(i<mRechargeTextIdArray.length){
				mRechargeInfo[i] = (TextView)findViewById(mServiceInfoIdArray[i]);
				mRechargeInfo[i].setText(mRechargeTextIdArray[i]);
			}else{
				mRechargeInfo[i] = (TextView)findViewById(mServiceInfoIdArray[i]);
				mRechargeInfo[i].setVisibility(View.GONE);
				mLineLayoutArray[i] = (LinearLayout)findViewById(mLineIdArray[i]);
				mLineLayoutArray[i].setVisibility(View.GONE);
			}
		}
		// Index 6 is the last shown entry, and hiding its line removes the divider below the final
		// visible item.
		mLineLayoutArray[mRechargeTextIdArray.length-1] = (LinearLayout)findViewById(mLineIdArray[mRechargeTextIdArray.length-1]);
		mLineLayoutArray[mRechargeTextIdArray.length-1].setVisibility(View.GONE);
		
		mRecharge = (Button) findViewById(R.id.tiaozhuan);
		mRecharge.setText("我要充值");
		mRecharge.setVisibility(View.VISIBLE);
		mRecharge.setOnClickListener(mRechargeListener);

	}

	private View.OnClickListener mRechargeListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The activity finishes first, then the broadcast tells receivers of the
			// close-settings action to close, and only then does the main tab switch.
			finish();
			Intent intent = new Intent();
			intent.setAction("com.jalveto.action.closesettingview");
			sendBroadcast(intent);
			KC2011.switchTab(2);

		}
	};
}
