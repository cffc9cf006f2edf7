/*
 * Narrows the inherited page-and-query method so that it returns ParkNews items for park news.
 */
package com.drasatro.merchant.service.park;

import com.drasatro.merchant.entity.ParkNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface ParkNewsService extends NewsService {

	@Override
	public List<ParkNews> query(int page, String query);
	
}
