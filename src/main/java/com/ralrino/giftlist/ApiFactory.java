package com.ralrino.giftlist;

import android.content.Context;

public class ApiFactory {

	public static ApiClient getClient(Context context) {
		return new ApiClient(context);
	}
}
