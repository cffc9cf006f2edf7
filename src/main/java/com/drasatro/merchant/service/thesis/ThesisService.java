/*
 * Thesis news contract: NewsService operations plus a paged query taking a last id, returning
 * ThesisNews.
 */
package com.drasatro.merchant.service.thesis;

import com.drasatro.merchant.entity.ThesisNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface ThesisService extends NewsService {

    List<ThesisNews> query(int page, String lastId);
}
