/*
 * Uses NewsJsonResponseHandler's parsing unchanged for local news lists.
 */
package com.drasatro.merchant.service.local;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class LocalJsonResponseHandler extends NewsJsonResponseHandler {


}
