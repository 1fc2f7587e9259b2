package com.jalmetix.v200;

import android.app.Activity;

public class CommentApiFactory {

	public static CommentApi create(Activity activity) {
		return new CommentApi();
	}
}
