/*
 * Narrows the news service's paged query so it returns InvestmentNews items.
 */
package com.drasatro.merchant.service.investment;

import com.drasatro.merchant.entity.InvestmentNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface InvestmentService extends NewsService {

	@Override
	List<InvestmentNews> query(int page, String key);

}
