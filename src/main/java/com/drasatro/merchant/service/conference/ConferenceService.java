package com.drasatro.merchant.service.conference;

import com.drasatro.merchant.entity.ConferenceNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

/**
 *
 * 会议会展功能service接口
 *
 */
public interface ConferenceService extends NewsService {

    /**
     *
     * 加载会议会展新闻列表
     *
     */
    List<ConferenceNews> query(int pageNumber, String cityId);

}
