/*
 * Parses thesis news responses entirely through the inherited NewsJsonResponseHandler logic,
 * adding nothing.
 */
package com.drasatro.merchant.service.thesis;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class ThesisJsonResponseHandler extends NewsJsonResponseHandler {
}
