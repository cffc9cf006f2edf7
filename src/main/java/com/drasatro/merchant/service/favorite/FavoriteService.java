package com.drasatro.merchant.service.favorite;

import com.drasatro.merchant.entity.News;

import java.util.List;

/**
 *
 * 收藏功能service接口
 *
 */
public interface FavoriteService {

    /**
     * 加载收藏新闻列表
     */
    List<News> query();

}
