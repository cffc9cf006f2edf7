/*
 * Searches recommended project news by forwarding both query overloads to the three-argument query
 * inherited from SearchingServiceImpl, with a fixed channel id string. Cache, database and page
 * methods return null or zero.
 */
package com.drasatro.merchant.service.project.recommended;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import java.util.List;

public class ProjectRecommendedSearchingServiceImpl extends SearchingServiceImpl implements NewsService {

    public ProjectRecommendedSearchingServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page, String urlId) {
        return null;
    }

    @Override
    public List loadDatabase(int page) {
        return null;
    }

    @Override
    public List query(int page, String urlId) {
        // urlId is passed in the text position, so it is used as the search text.
        return query(urlId, page, "110000039");
    }

    @Override
    public int getCurrentPageNum() {
        return 0;
    }

    @Override
    public int getTotalPageNum() {
        return 0;
    }

    @Override
    public List<News> query(String text, int page) {
        return query(text, page, "110000039");
    }
}
