package com.quadalor.util;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageHolder {

	 Bitmap thumbnail;

	 Uri uri;
	 int count;

	 public final Uri getUri() {
	  return uri;
	 }

	 public final int getCount() {
	  return count;
	 }
}
