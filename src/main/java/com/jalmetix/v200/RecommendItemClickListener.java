package com.jalmetix.v200;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalmetix.common.CApplication;
import com.jalmetix.webshop.views.JZADDetailActivity;

/** A recommended app opens its own detail page. */
public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	private RecommendAdapter adapter;

	public RecommendItemClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CApplication.getInstance().setTertiaryInfo((AppInfo) adapter.getItem(position));
		CApplication.getInstance().setCurrentKey("recom");
		adapter.getActivity().startActivity(new Intent(adapter.getActivity(), JZADDetailActivity.class));
	}
}
