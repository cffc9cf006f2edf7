/*
 * Declares two paged investor-list lookups, each taking a page number and a filter string.
 */
package com.drasatro.merchant.service.directory;

import com.drasatro.merchant.entity.Investor;

import java.util.List;

public interface InvestorDirectoryService {

	public List<Investor> queryFromCache(int page, String industryId);

	public List<Investor> query(int page, String industryId);

}
