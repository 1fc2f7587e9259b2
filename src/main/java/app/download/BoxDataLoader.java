package app.download;

import android.content.Context;

/**
 * 数据加载器, 持有请求所用的上下文
 */
public final class BoxDataLoader {

	public Context context;

	public BoxDataLoader(Context context) {
		this.context = context;
	}
}
