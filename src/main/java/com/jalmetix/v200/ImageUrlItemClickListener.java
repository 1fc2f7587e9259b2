package com.jalmetix.v200;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalmetix.common.CApplication;
import com.jalmetix.webshop.views.JZADDetailBigImgActivity;

/** A screenshot opens the big image gallery at it. */
public class ImageUrlItemClickListener implements AdapterView.OnItemClickListener {
	private ImageUrlAdapter adapter;

	public ImageUrlItemClickListener(ImageUrlAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CApplication.getInstance().setDataList(adapter.getImages());
		CApplication.getInstance().setCurrentIndex(position);
		adapter.getActivity().startActivity(new Intent(adapter.getActivity(), JZADDetailBigImgActivity.class));
	}
}
