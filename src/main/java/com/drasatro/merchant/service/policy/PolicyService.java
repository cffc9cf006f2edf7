/*
 * Narrows the inherited paged query so it is declared to return a list of PolicyNews.
 */
package com.drasatro.merchant.service.policy;

import com.drasatro.merchant.entity.PolicyNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface PolicyService extends NewsService {
    @Override
    List<PolicyNews> query(int page,String urlId);
}
