/*
 * Downloads one city-tree element's news for offline reading on a background thread, saving status
 * and percentage through DatabaseManager and announcing changes by broadcast. start and resume set
 * the volatile isDownloading flag and launch a DownloadThread; pause, breakStop and delete clear
 * it, and the thread checks it before each item. Status codes follow the field comment, with 5
 * used for a progress-only update.
 */
package com.drasatro.merchant.service.offline;

import android.content.Context;
import android.content.Intent;

import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class Downloader {
	private int elementId;
	private List<News> newsList;
	private DownloadThread thread;
	/**
	 * Volatile because the control methods write it on the caller's thread while the worker's loop
	 * reads it.
	 */
	private volatile boolean isDownloading;
	// 0 not downloaded, 1 downloading, 2 paused, 3 downloaded, 4 stopped
	private int downloadStatus;
	private int progress;
	private ImageWriter imageWriter;
	/**
	 * Next item to fetch; start and resume never reset it, so a new thread continues at this
	 * position in a freshly queried list.
	 */
	private int index = 0;
	/**
	 * Loaded once; its stored process is the fixed baseline for the progress broadcast.
	 */
	private CityTreeElement element;
	private Context context;
	private DatabaseManager dbManager;

	public Downloader(int elementId, Context context) {
		super();
		this.elementId = elementId;
		this.context = context;
		this.dbManager = DatabaseManager.getInstance(context);
		element = dbManager.queryElement(elementId);
		imageWriter = new ImageWriter();

	}

	public void start() {

		downloadStatus = 1;
		isDownloading = true;
		dbManager.updateDownloadStatus(1, elementId);
		thread = new DownloadThread();
		thread.start();

	}

	/**
	 * Only clears the flag; the worker finishes its current item first.
	 */
	public void pause() {
		downloadStatus = 2;
		isDownloading = false;
		dbManager.updateDownloadStatus(2, elementId);
		sendUpdateDownloadStatusBroadcast(2, progress);
	}

	public void breakStop() {
		downloadStatus = 4;
		isDownloading = false;
		dbManager.updateDownloadStatus(4, elementId);
		sendUpdateDownloadStatusBroadcast(4, progress);
	}

	/**
	 * The new thread waits on this Downloader's monitor until any earlier thread leaves run.
	 */
	public void resume() {
		downloadStatus = 1;
		dbManager.updateDownloadStatus(1, elementId);
		isDownloading = true;
		thread = new DownloadThread();
		thread.start();
	}

	public void delete() {
		isDownloading = false;
		downloadStatus = 0;
		dbManager.updateDownloadStatus(0, elementId);
		dbManager.updateDownloadProcess(0, elementId);
	}

	public List<News> getNewsList() {
		List<News> list = new ArrayList<News>();
		OfflineFinder offlineFinder = new OfflineFinder(dbManager);
		// On any exception an empty list is returned, and DownloadThread then broadcasts status 4.
		try {
			list = offlineFinder.query(element);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Progress here is i*100/size, so four items report 0, 25, 50 and 75; the broadcast action is
	 * update_download and carries no elementId.
	 */
	public void saveOffline() {
		int i = 0;
		if (newsList != null && !newsList.isEmpty()) {
			for (i = 0; i < newsList.size(); i++) {
				News news = newsList.get(i);
				news.setLocalPath(Constants.OFFLINE_LOCAL_PATH + news.getId());
				dbManager.addOffline(news);
			}

			for (i = 0; i < newsList.size(); i++) {
				News news = newsList.get(i);
				String html = ServiceFactory.getNewsDetailServiceImpl()
						.getHtml(news.getUrl());
				OfflineWriter.saveOffline(news.getId(), html);
				progress = (i) * 100 / newsList.size();
				dbManager.updateDownloadProcess(progress, elementId);
				Intent intent = new Intent("update_download");
				intent.putExtra("downloadStatus", downloadStatus);
				intent.putExtra("downloadProcess", progress);
				context.sendBroadcast(intent);
			}
			downloadStatus = 3;
		}

	}

	protected void sendUpdateDownloadStatusBroadcast(int status, int process) {

		Intent intent = new Intent("updateDownload");
		intent.putExtra("elementId", elementId);
		intent.putExtra("downloadStatus", status);
		intent.putExtra("downloadProcess", process);

		// 发送广播
		context.sendBroadcast(intent);
	}

	protected void sendUpdateDownloadStatusBroadcast(int elementId, int status,
			int process) {

		Intent intent = new Intent("updateDownload");
		intent.putExtra("elementId", elementId);
		intent.putExtra("downloadStatus", status);
		intent.putExtra("downloadProcess", process);

		// 发送广播
		context.sendBroadcast(intent);
	}

	public class DownloadThread extends Thread {
		public void run() {
			super.run();
			// Holding the monitor for the whole run keeps two threads of one Downloader from
			// downloading together.
			synchronized (Downloader.this) {
				sendUpdateDownloadStatusBroadcast(1, 0);
				newsList = getNewsList();
				News news;
				if (newsList == null || newsList.isEmpty()) {
					sendUpdateDownloadStatusBroadcast(4, 0);
					return;
				}
				while (isDownloading && index < newsList.size()) {
					news = newsList.get(index);
					news.setLocalPath(Constants.OFFLINE_LOCAL_PATH + news.getId());
					dbManager.addOffline(news);
					try {
						imageWriter.saveImageInNewThread(news.getCover(), news.getCover());				
					} catch(Exception e) {
						e.printStackTrace();
					}
				
					String html = ServiceFactory.getNewsDetailServiceImpl()
							.getHtml(news);
					OfflineWriter.saveOffline(news.getId(), html);
					// With three items this gives 33, 66 and 100; integer division reaches 100
					// only on the last item.
					progress = (index + 1) * 100 / newsList.size();
				
					dbManager.updateDownloadProcess(progress, elementId);
					// progress update
					if (progress > element.getDownloadProcess()) {
						// Sent only when progress exceeds the value stored when this Downloader
						// was built.
						sendUpdateDownloadStatusBroadcast(5, progress);
					}
					index++;

					if (progress >= 100) {
					
					
						//父列表已完成，刷新该列表全部镇级子列表完成下载状态
						if (elementId % 10000 == 9900) {

							// Taken when elementId modulo 10000 is 9900; only the children
							// returned by queryChild are marked finished, and each is broadcast
							// under its own id.
							CityTreeElement parent = dbManager.queryParent(element);

								List<CityTreeElement> childList = dbManager
										.queryChild(parent);
								for (CityTreeElement child : childList) {
									dbManager.updateDownloadProcess(100, child.getId());
									dbManager.updateDownloadStatus(
											3, child.getId());
									sendUpdateDownloadStatusBroadcast(child.getId(),
											3, 100);
								}
						} else {
							downloadStatus = 3;
							dbManager.updateDownloadStatus(
									3, elementId);
							sendUpdateDownloadStatusBroadcast(downloadStatus,
									progress);

						}

						// Ends the loop once every item is saved.
						isDownloading = false;
					}
				}
			}
		}

	}

}
