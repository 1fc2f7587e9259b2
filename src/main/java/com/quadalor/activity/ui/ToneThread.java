/*
 * Thread that plays a 100 ms tone of the given ToneGenerator type through the dial activity's
 * shared toneGenerator. It fetches the AudioManager lazily and stores it on the activity. No tone
 * plays when the ringer is silent or vibrate, or when toneGenerator is null.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.media.AudioManager;

/**
 * 按键放音
 */
final class ToneThread extends Thread {
	final KcDialActivity dialActivity;
	int toneType = -1;
	
	public ToneThread(KcDialActivity dialActivity, int type) {
		this.dialActivity = dialActivity;
		this.toneType = type;
	}
	
	@Override
	public final void run() {
		// Negative tone types, including the default -1, play nothing.
		if (toneType >= 0) {
			if (dialActivity.audioManager == null) {
				// Storing the manager on the activity lets later tone threads reuse it instead of
				// looking it up again.
				dialActivity.audioManager = (AudioManager) dialActivity.getSystemService(Context.AUDIO_SERVICE);
			}
			int ringerMode = dialActivity.audioManager.getRingerMode();
			// Only the normal ringer mode passes this check, so a muted or vibrating phone stays
			// quiet on key presses.
			if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
				if (dialActivity.toneGenerator != null) {
					dialActivity.toneGenerator.startTone(toneType, 100);
				}
			}			
		}
	}

}
