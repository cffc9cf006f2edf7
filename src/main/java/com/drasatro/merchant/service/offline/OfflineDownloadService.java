/*
 * Android service that turns start commands into actions on Downloader objects, kept in a map
 * keyed by element id. Each command's extras carry an action code and the element id, and the
 * switch starts, pauses, stops, resumes or deletes the matching Downloader. The map is created in
 * onCreate, before any command arrives.
 */
package com.drasatro.merchant.service.offline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class OfflineDownloadService extends Service {
	private int progress = 0;//下载进度
	private int status;//下载状态
	private int action;//下载操作

	private DownloadThread thread;
	private Map<Integer, Downloader> downloaderMap;

	String url;

	@Override
	public void onCreate() {
		downloaderMap = new HashMap<Integer, Downloader>();
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or missing extras skips the switch; a missing action key reads as 0 and
		// falls to default.
		if (intent == null || intent.getExtras() == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		int action = intent.getExtras().getInt("action");
		int elementId = intent.getExtras().getInt("elementId");

		switch (action) {
		case 11:
			// Pausing only clears the old Downloader's flag, so its thread may finish its current
			// item while the new one starts.
			Downloader previousDownloader = downloaderMap.get(elementId);
			if (previousDownloader != null) {
				previousDownloader.pause();
			}
			Downloader downloader = new Downloader(elementId, this);
			downloader.start();
			// Replaces any earlier entry for this id. The earlier Downloader is paused above.
			downloaderMap.put(elementId, downloader);
			break;
		case 12:
			Downloader stopDownloader = downloaderMap.get(elementId);
			if (stopDownloader != null) {
				stopDownloader.pause();
			}
			break;
		case 15:
			Downloader breakDownloader = downloaderMap.get(elementId);
			if (breakDownloader != null) {
				breakDownloader.breakStop();
			}
			break;
		case 13:
			// Resumes a known element, or starts a fresh Downloader when none is held for this id.
			Downloader downloadagainDownloader = downloaderMap.get(elementId);
			if (downloadagainDownloader != null) {
				downloadagainDownloader.resume();
			} else {
				Downloader d = new Downloader(elementId, this);
				d.start();
				downloaderMap.put(elementId, d);
			}
			break;
		case 14:
			Downloader deleteDownloader = downloaderMap.get(elementId);
			// Unknown ids are ignored, and a deleted Downloader stays in the map.
			if (deleteDownloader != null) 
				deleteDownloader.delete();

			break;
		default:
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private class DownloadThread extends Thread {
		public void run() {
			super.run();
		}
	}

	public int getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public void startDownload() {

	}
}
