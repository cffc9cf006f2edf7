/*
 * Narrows the news service's paged query so it returns InvestorNews items.
 */
package com.drasatro.merchant.service.investor;

import com.drasatro.merchant.entity.InvestorNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface InvestorService extends NewsService {
	@Override
	List<InvestorNews> query(int page, String key);

}
