package com.quadalor.util;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.service.KcCoreService;

import java.util.TimerTask;

final class DownloadProgressTask extends TimerTask {
	final DownloadThread owner;

	DownloadProgressTask(DownloadThread owner) {

		this.owner = owner;
	}

	public final void run() {
		Message msg = owner.handler.obtainMessage();
		Bundle b = new Bundle();
		if (!(owner.totalSize == 0)) {
			if (owner.downloadedSize >= owner.totalSize) {
				owner.timer.cancel();
				b.putString("filePath", KcCoreService.SavePath + owner.fileName);
				msg.setData(b);
				msg.what = 101;
			} else {
				b.putInt("dlsize", owner.downloadedSize);
				b.putInt("maxsize", owner.totalSize);
				msg.setData(b);
				msg.what = 100;
			}
		} else {
			b.putInt("dlsize", owner.downloadedSize);
			b.putInt("maxsize", owner.totalSize);
			msg.setData(b);
			msg.what = 100;
		}
		owner.handler.sendMessage(msg);
	}
}
