/*
 * Declares paged access to News subtypes: querying by news URL id and page, loading from the
 * database or cache, and reporting the current and total page numbers.
 */
package com.drasatro.merchant.service.News;

import com.drasatro.merchant.entity.News;

import java.util.List;

public interface NewsService<T extends News> {
	
	public List<T> query(int page, String newsUrlId);

	public List<T> loadDatabase(int page);

	public List<T> loadCache(int page, String newsUrlId);

	public List<T> query(String newsUrlId, int jumpToPage);
	
	public int getCurrentPageNum();
	
	public int getTotalPageNum();
}
