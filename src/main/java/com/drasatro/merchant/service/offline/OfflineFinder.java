/*
 * Gathers the news for one city tree element so it can be kept offline. query pulls situation,
 * project, park, investment and travel news, each from its own service obtained through
 * ServiceFactory, and concatenates them in that order. Every per-category method walks pages 1 to
 * OFFLINE_DATA_PAGE and stops early at a null or empty page, or once the page number passes the
 * total the service reports. It stamps each item with the URL id it came from, a level and its
 * page number. The DatabaseManager passed in resolves parent and child elements and, in
 * queryNewsFromDatabase, reads stored offline pages.
 */
package com.drasatro.merchant.service.offline;

import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.conference.ConferenceService;
import com.drasatro.merchant.service.investment.InvestmentService;
import com.drasatro.merchant.service.investor.InvestorService;
import com.drasatro.merchant.service.local.LocalService;
import com.drasatro.merchant.service.park.OtherParkNewsService;
import com.drasatro.merchant.service.park.ParkNewsService;
import com.drasatro.merchant.service.project.ProjectService;
import com.drasatro.merchant.service.situation.SituationService;
import com.drasatro.merchant.service.travel.TravelService;

import java.util.ArrayList;
import java.util.List;

public class OfflineFinder {
	
	/**
	 * Upper bound on pages fetched per category: with a service reporting 10 total pages, only
	 * pages 1 to 6 are collected.
	 */
	public static final int OFFLINE_DATA_PAGE = 6;

	/**
	 * Rebuilt on every query call and returned directly, so a caller holds the list this field
	 * points to until the next call replaces it.
	 */
	protected List<News> newsList;
	
	protected boolean readDatabaseFirst = true;
	
	protected DatabaseManager dbManager;
	
	public OfflineFinder(DatabaseManager dbManager) {
		this.dbManager = dbManager;
	}
	
	public List<News> query(CityTreeElement element) {
		newsList = new ArrayList<News>();
		//id以9900结尾时，查询其父节点下所有子城市的形势新闻
		if(element.getId() % 10000 == 9900) {
			// Reached when id % 10000 == 9900, e.g. id 1109900, and each child of the element's
			// parent then contributes its situation news; id 1109901 leaves remainder 9901, takes
			// the else branch and uses only its own URL id.
			List<CityTreeElement> children = dbManager.queryChild(dbManager.queryParent(element));
			for(CityTreeElement child : children) {
				newsList.addAll(querySituationNews(child.getLocalSituationNewsUrlId()));
			}
		} else {
			newsList.addAll(querySituationNews(element.getLocalSituationNewsUrlId()));
		}
		// Only situation news depends on the 9900 branch; the other four categories always use the
		// element's own URL ids.
		newsList.addAll(queryProjectNews(element.getProjectNewsUrlId()));
		newsList.addAll(queryParkNews(element.getParkIntroductionNewsUrlId()));
		newsList.addAll(queryInvestmentNews(element.getInvestmentNewsUrlId()));
		newsList.addAll(queryTravelNews(element.getTravelNewsUrlId()));
		
		return newsList;
	}

	/**
	 * Same paging loop as querySituationNews, but ids stay untouched and the level is 1, as in the
	 * project, park, investment, investor, travel, other-park and conference variants.
	 */
	protected List<News> queryLocalNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		LocalService service = ServiceFactory.getLocalService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			// getTotalPageNum is read after query, because a service such as
			// OtherParkNewsServiceImpl only stores the paging info once a page has loaded.
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
				news.setLevel(1);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	/**
	 * Situation news is the only category given level 0 and an id with the city URL id appended.
	 * For example, id "42" under URL id "bj" becomes "42bj", so the same item fetched for several
	 * child cities in the 9900 branch of query ends up with distinct ids.
	 */
	protected List<News> querySituationNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		SituationService service = ServiceFactory.getSituationService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			// Trace with a reported total of 2 and non-empty responses: pages 1 and 2 are
			// appended, and at i = 3 the loop breaks because 3 > 2, so never more than the
			// reported total or six pages are kept.
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setId(news.getId() + cityUrlId);
				news.setNewsUrlId(cityUrlId);
				news.setLevel(0);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryProjectNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		ProjectService service = ServiceFactory.getProjectService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			// Each service call fetches one page for the given URL id, and the returned News
			// objects are modified in place before being appended.
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
				news.setLevel(1);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryParkNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		ParkNewsService service = ServiceFactory.getParkNewsService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
				news.setLevel(1);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryInvestmentNews(String cityUrlId){
		List<News> list = new ArrayList<News>();
		InvestmentService service = ServiceFactory.getInvestmentService();
		for(int i=1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
				news.setLevel(1);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		return list;
	}
	
	protected List<News> queryInvestorNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		InvestorService service = ServiceFactory.getInvestorService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
				news.setLevel(1);
				news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryTravelNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		TravelService service = ServiceFactory.getTravelService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
    			news.setLevel(1);
    			news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryOtherParkNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		OtherParkNewsService service = ServiceFactory.getOtherParkNewsService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
    			news.setLevel(1);
    			news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	protected List<News> queryConferenceNews(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		ConferenceService service = ServiceFactory.getConferenceService();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = service.query(cityUrlId, i);
			if(temp == null || temp.isEmpty() || i > service.getTotalPageNum()) {
				break;
			}
			for(News news : temp) {
				news.setNewsUrlId(cityUrlId);
    			news.setLevel(1);
    			news.setPage(i);
			}
			list.addAll(temp);
		}
		
		return list;
	}
	
	/**
	 * Reads stored offline rows for pages 1 to 6 with no early stop, so all six pages are queried
	 * even when later ones come back empty.
	 */
	protected List<News> queryNewsFromDatabase(String cityUrlId) {
		List<News> list = new ArrayList<News>();
		for(int i = 1; i <= OFFLINE_DATA_PAGE; i++) {
			List<News> temp = dbManager.queryOffline(cityUrlId, i);
			list.addAll(temp);
		}
		
		return list;
	}
	
}
