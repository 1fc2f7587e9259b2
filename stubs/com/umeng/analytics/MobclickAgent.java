/*
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): the events the app
 * reports are written to the log and go nowhere else.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onError(Context context) {
        Log.d(TAG, "error reporting on for " + context.getPackageName());
    }
}
