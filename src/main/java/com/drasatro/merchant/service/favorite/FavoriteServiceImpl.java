/*
 * Manages the user's saved favorites of five kinds on the server. It covers paged listing per
 * kind, checking and removing a favorite by its URL, and adding a news item, park, project,
 * conference or investment. Every request is a POST carrying the session token from config. Each
 * method creates a new handler of the type that matches the kind, passes it to sendPostRequest and
 * returns it so the caller can read the parsed reply. The TYPE_ codes tell the list and add
 * endpoints which kind is meant.
 */
package com.drasatro.merchant.service.favorite;

import android.content.Context;

import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.investment.InvestmentFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.news.NewsFavoriteJsonResponseHandler;
import com.selvovex.android.lang.Strings;

import java.util.HashMap;
import java.util.Map;

public class FavoriteServiceImpl extends MerchantServiceImpl {

	/**
	 * These codes travel as the type parameter. A kind uses the same code for listing and for
	 * adding, e.g. parks send "3" in both queryPark and addParkFavorite.
	 */
	public static final String TYPE_NEWS = "1";

	public static final String TYPE_PROJECT = "2";

	public static final String TYPE_PARK = "3";

	public static final String TYPE_CONFERENCE = "4";

	public static final String TYPE_INVESTMENT = "5";

	public FavoriteServiceImpl(Context context) {
		super(context);
	}

	/**
	 * page is sent as currentPage. The returned handler is new for each call, so pages do not
	 * share parsed state.
	 */
	public NewsFavoriteJsonResponseHandler queryNews(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_NEWS);
		params.put("currentPage", String.valueOf(page));
		params.put("qtoken", config.qToken().get());
		NewsFavoriteJsonResponseHandler handler = new NewsFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getFavoriteListUrl(), params, handler);
		return handler;
	}

	/**
	 * The request has the same shape as queryNews; only the type code and the handler class
	 * differ, as in the three query methods below.
	 */
	public ProjectFavoriteJsonResponseHandler queryProject(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_PROJECT);
		params.put("currentPage", String.valueOf(page));
		params.put("qtoken", config.qToken().get());
		ProjectFavoriteJsonResponseHandler handler = new ProjectFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getFavoriteListUrl(), params, handler);
		return handler;
	}

	public ParkFavoriteJsonResponseHandler queryPark(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_PARK);
		params.put("currentPage", String.valueOf(page));
		params.put("qtoken", config.qToken().get());
		ParkFavoriteJsonResponseHandler handler = new ParkFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getFavoriteListUrl(), params, handler);
		return handler;
	}

	public ConferenceFavoriteJsonResponseHandler queryConference(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_CONFERENCE);
		params.put("currentPage", String.valueOf(page));
		params.put("qtoken", config.qToken().get());
		ConferenceFavoriteJsonResponseHandler handler = new ConferenceFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getFavoriteListUrl(), params, handler);
		return handler;
	}

	public InvestmentFavoriteJsonResponseHandler queryInvestment(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", TYPE_INVESTMENT);
		params.put("currentPage", String.valueOf(page));
		params.put("qtoken", config.qToken().get());
		InvestmentFavoriteJsonResponseHandler handler = new InvestmentFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getFavoriteListUrl(), params, handler);
		return handler;
	}

	/**
	 * The check uses the URL alone, with no type code, so on this endpoint the URL is what
	 * identifies a favorite. The reply goes to a SimpleJsonResponseHandler rather than a typed
	 * one.
	 */
	public SimpleJsonResponseHandler isFavoriteExist(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("qtoken", config.qToken().get());
		SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
		sendPostRequest(Urls.getJudgeFavoriteUrl(), params, handler);
		return handler;
	}

	/**
	 * Removal is also keyed only by URL, matching the identity used by isFavoriteExist.
	 */
	public SimpleJsonResponseHandler removeFavorite(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("url", url);
		params.put("qtoken", config.qToken().get());
		SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
		sendPostRequest(Urls.getRemoveFavoriteUrl(), params, handler);
		return handler;
	}

	/**
	 * Every add method posts title, url, cover and type to the same add URL; the other fields vary
	 * by kind.
	 */
	public NewsFavoriteJsonResponseHandler addNewsFavorite(News news) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", news.getTitle());
		params.put("url", news.getUrl());
		// A news item holds a list of covers, so Strings.listToString joins them into one string
		// before sending.
		params.put("cover", Strings.listToString(news.getCoverList()));
		params.put("source", news.getSource());
		params.put("type", TYPE_NEWS);
		params.put("qtoken", config.qToken().get());
		NewsFavoriteJsonResponseHandler handler = new NewsFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);
		return handler;
	}

	public ParkFavoriteJsonResponseHandler addParkFavorite(Park park) {
		Map<String, String> params = new HashMap<String, String>();
		// A park's name is sent as the title and its leading industry as industry.
		params.put("title", park.getName());
		params.put("url", park.getUrl());
		params.put("cover", park.getCover());
		params.put("industry", park.getLeadingIndustry());
		params.put("type", TYPE_PARK);
		params.put("qtoken", config.qToken().get());
		ParkFavoriteJsonResponseHandler handler = new ParkFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);
		return handler;
	}

	public ProjectFavoriteJsonResponseHandler addProjectFavorite(Project project) {
		Map<String, String> params = new HashMap<String, String>();
		// A project's name is sent as the title.
		params.put("title", project.getName());
		params.put("url", project.getUrl());
		params.put("cover", project.getCover());
		params.put("industry", project.getIndustry());
		params.put("type", TYPE_PROJECT);
		params.put("qtoken", config.qToken().get());
		ProjectFavoriteJsonResponseHandler handler = new ProjectFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);
		return handler;
	}

	public ConferenceFavoriteJsonResponseHandler addConferenceFavorite(Conference conference) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", conference.getName());
		params.put("url", conference.getUrl());
		params.put("cover", conference.getCover());
		// Conferences send begin and end times, address and venue in place of an industry field.
		params.put("beginTime", conference.getBeginTime());
		params.put("endTime", conference.getEndTime());
		params.put("address", conference.getAddress());
		params.put("venue", conference.getVenue());
		params.put("type", TYPE_CONFERENCE);
		params.put("qtoken", config.qToken().get());
		ConferenceFavoriteJsonResponseHandler handler = new ConferenceFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);
		return handler;
	}

	public InvestmentFavoriteJsonResponseHandler addInvestmentFavorite(InvestmentPublication investment) {
		Map<String, String> params = new HashMap<String, String>();
		// An investment's title comes from its project name, and its industry comes from its
		// project industries.
		params.put("title", investment.getProjectName());
		params.put("url", investment.getUrl());
		params.put("cover", investment.getCover());
		params.put("industry", investment.getProjectIndustries());
		params.put("type", TYPE_INVESTMENT);
		params.put("qtoken", config.qToken().get());
		InvestmentFavoriteJsonResponseHandler handler = new InvestmentFavoriteJsonResponseHandler();
		sendPostRequest(Urls.getAddFavoriteUrl(), params, handler);
		return handler;
	}
}
