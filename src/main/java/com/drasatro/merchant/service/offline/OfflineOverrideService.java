/*
 * Started service that replaces the stored offline copy of one city URL id page with the news
 * items passed in the intent. On a background thread it calls deleteOffline on the database and
 * deleteOfflineHtmlFile for that page. It then adds each news item to the database, downloads its
 * HTML by URL and writes it through OfflineWriter under the news id.
 */
package com.drasatro.merchant.service.offline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class OfflineOverrideService extends Service {
	
	protected DatabaseManager dbManager;
	
	protected String cityUrlId;
	protected int page;
	protected int size;
	protected List<News> newsList;

	@Override
	public IBinder onBind(Intent intent) {
		
		// Returns null, so the service can be started but not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dbManager = DatabaseManager.getInstance(this);
		if(intent == null) {
			return START_NOT_STICKY;
		}
		// Expected extras are cityUrlId, page, size and Serializable News entries keyed news_0 to
		// news_(size-1).
		cityUrlId = intent.getExtras().getString("cityUrlId");
		page = intent.getExtras().getInt("page");
		size = intent.getExtras().getInt("size");
		newsList = new ArrayList<News>();
		for(int i = 0; i < size; i++) {
			newsList.add((News) intent.getExtras().getSerializable("news_" + i));
		}
		// The fields are reassigned by every start command, so the thread works on final copies
		// taken here and a later intent cannot change a job already running.
		final String jobCityUrlId = cityUrlId;
		final int jobPage = page;
		final List<News> jobNewsList = newsList;
		new Thread() {
			@Override
			public void run() {
				super.run();
				//数据库的离线数据删除
				dbManager.deleteOffline(jobCityUrlId, jobPage);
				//本地的离线文档删除
				deleteOfflineHtmlFile(jobCityUrlId, jobPage);
				//写入数据库
				for(int i = 0; i < jobNewsList.size(); i++) {
					News news = jobNewsList.get(i);
					if(dbManager.addOffline(news)) {
					}
					String html = ServiceFactory.getNewsDetailServiceImpl().getHtml(news.getUrl());
					OfflineWriter.saveOffline(news.getId(), html);
				}
				List<News> newsList = dbManager.queryOffline(jobCityUrlId, jobPage);
				if(newsList != null && newsList.isEmpty()) {

				}
				for(News news : newsList) {

				}
			}
		}.start();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Deletes the saved HTML file of each news id the database currently lists for that URL id and
	 * page.
	 */
	protected void deleteOfflineHtmlFile(String cityUrlId, int page) {
		List<News> newsList = dbManager.queryOffline(cityUrlId, page);
		for(News news : newsList) {
			OfflineWriter.deleteOffline(news.getId());
		}
	}
	
}
