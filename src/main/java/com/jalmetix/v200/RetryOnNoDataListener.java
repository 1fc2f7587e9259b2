package com.jalmetix.v200;

import com.jalmetix.webshop.component.JZADDetail;

/** The server had no detail: loads the page again. */
public class RetryOnNoDataListener extends RetryOnNoNetworkListener {

	public RetryOnNoDataListener(JZADDetail detail) {
		super(detail);
	}
}
