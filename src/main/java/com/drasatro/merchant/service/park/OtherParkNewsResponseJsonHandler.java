/*
 * Parses other-park news responses entirely with the inherited NewsJsonResponseHandler logic.
 */
package com.drasatro.merchant.service.park;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class OtherParkNewsResponseJsonHandler extends NewsJsonResponseHandler {

}
