/*
 * Situation news contract: everything in NewsService plus a paged query that also takes a last id.
 */
package com.drasatro.merchant.service.situation;

import com.drasatro.merchant.entity.SituationNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface SituationService extends NewsService {

    List<SituationNews> query(int page, String lastId);
}
