package com.drasatro.merchant.service.conference;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

/**
 * 
 * 会议会展新闻返回结果处理对象
 *
 */
public class ConferenceJsonResponseHandler extends NewsJsonResponseHandler {

}
