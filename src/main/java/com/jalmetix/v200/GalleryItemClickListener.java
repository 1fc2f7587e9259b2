package com.jalmetix.v200;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a big image closes the gallery. */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private GalleryAdapter adapter;

	public GalleryItemClickListener(GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.getActivity().finish();
	}
}
