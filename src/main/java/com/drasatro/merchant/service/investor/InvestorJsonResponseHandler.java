/*
 * Uses NewsJsonResponseHandler's parsing unchanged for investor lists.
 */
package com.drasatro.merchant.service.investor;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class InvestorJsonResponseHandler extends NewsJsonResponseHandler {

}
