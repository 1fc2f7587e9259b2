package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

/** Fetches the detail from the server: none is stored. */
public class MissingDetailFetchThread extends StaleDetailFetchThread {

	public MissingDetailFetchThread(JZADDetail detail) {
		super(detail);
	}
}
