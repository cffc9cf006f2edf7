/*
 * Narrows the inherited paged query so it is declared to return a list of ProjectNews.
 */
package com.drasatro.merchant.service.project;

import com.drasatro.merchant.entity.ProjectNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface ProjectService extends NewsService {
    @Override
    List<ProjectNews> query(int page,String urlId);
}
