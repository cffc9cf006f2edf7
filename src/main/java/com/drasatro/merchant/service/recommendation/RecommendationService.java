/*
 * Contract for fetching one page of recommended BaseInfo items.
 */
package com.drasatro.merchant.service.recommendation;

import com.drasatro.merchant.entity.BaseInfo;

import java.util.List;

public interface RecommendationService {
    List<BaseInfo> query(int page);
}
