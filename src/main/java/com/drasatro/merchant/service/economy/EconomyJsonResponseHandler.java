package com.drasatro.merchant.service.economy;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

/**
 * 
 * 经济信息新闻返回结果处理对象
 *
 */
public class EconomyJsonResponseHandler extends NewsJsonResponseHandler {

}
