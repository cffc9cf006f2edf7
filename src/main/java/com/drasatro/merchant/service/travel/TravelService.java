/*
 * Travel news contract: NewsService operations plus a paged query with a last id, returning
 * TravelNews.
 */
package com.drasatro.merchant.service.travel;

import com.drasatro.merchant.entity.TravelNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface TravelService extends NewsService{
    List<TravelNews> query(int page, String lastId);
}
