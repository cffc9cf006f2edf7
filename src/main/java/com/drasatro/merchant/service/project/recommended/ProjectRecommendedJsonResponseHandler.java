/*
 * Parses recommended project responses exactly as NewsJsonResponseHandler does.
 */
package com.drasatro.merchant.service.project.recommended;

import com.drasatro.merchant.service.News.NewsJsonResponseHandler;

public class ProjectRecommendedJsonResponseHandler extends NewsJsonResponseHandler{
}
