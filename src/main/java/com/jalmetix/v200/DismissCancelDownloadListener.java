package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

/** Keeps the download going. */
public class DismissCancelDownloadListener extends DismissFavoriteListener {

	public DismissCancelDownloadListener(JZADDetail detail) {
		super(detail);
	}
}
