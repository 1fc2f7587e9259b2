package com.quadalor.activity.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.item.KcMoreAppItemList;
import com.sangdh.R;

/**
 * The whole of one more-page section, opened from its "更多" cell (extras isRec: the recommended
 * section, shown four to a row, others three; Parcelable app_list: the section). Cells work as on
 * the more page (MoreAppAdapter2); downloads run through ApkDownload.
 */
public class KcMoreListActivity extends KcBaseActivity {
	KcMoreAppItemList moreData;
	boolean showFourColumns;
	ListView moreListView;
	private ApkDownload download;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back);
		moreData = getIntent().getParcelableExtra("app_list");
		if (moreData == null) {
			finish();
			return;
		}
		mTitleTextView.setText(moreData.getName());
		showFourColumns = getIntent().getBooleanExtra("isRec", false);
		moreListView = (ListView) findViewById(R.id.more_list_listview);
		moreListView.setAdapter(new MoreAppAdapter2(this));
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 3) {
			download = new ApkDownload(this, msg.getData());
		} else if (download != null) {
			download.handle(msg);
		}
	}
}
