/*
 * Narrows the news service's paged query so it returns LocalNews items.
 */
package com.drasatro.merchant.service.local;

import com.drasatro.merchant.entity.LocalNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface LocalService extends NewsService {

	@Override
	List<LocalNews> query(int page, String key);
}
