/*
 * Parses policy responses exactly as NewsJsonResponseHandler does, adding no members.
 */
package com.drasatro.merchant.service.policy;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class PolicyJsonResponseHandler extends NewsJsonResponseHandler{
}
