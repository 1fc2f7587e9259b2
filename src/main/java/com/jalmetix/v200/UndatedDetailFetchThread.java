package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

/** Fetches the detail from the server: a date to compare is missing. */
public class UndatedDetailFetchThread extends StaleDetailFetchThread {

	public UndatedDetailFetchThread(JZADDetail detail) {
		super(detail);
	}
}
