/*
 * Narrows the inherited paged query so it is declared to return a list of ProjectNews items.
 */
package com.drasatro.merchant.service.project.recommended;

import com.drasatro.merchant.entity.ProjectNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

public interface ProjectRecommendedService extends NewsService {
    @Override
    List<ProjectNews> query(int page,String urlId);
}
