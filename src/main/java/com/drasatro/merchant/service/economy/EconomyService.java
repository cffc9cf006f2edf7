package com.drasatro.merchant.service.economy;

import com.drasatro.merchant.entity.EconomyNews;
import com.drasatro.merchant.service.News.NewsService;

import java.util.List;

/**
 *
 * 经济信息功能service接口
 *
 */
public interface EconomyService extends NewsService {

    /**
     *
     * 加载经济信息新闻列表
     *
     */
    List<EconomyNews> query(int pageNumber, String cityId);

}
