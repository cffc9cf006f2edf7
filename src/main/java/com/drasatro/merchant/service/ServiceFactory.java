/*
 * Static entry point that hands out service objects sharing one Context and one Config_. init
 * stores the context and builds the config, and it must run before the getters, because they read
 * both static fields as they stand. Each getter constructs a fresh service on every call with no
 * caching, so instances already handed out are not affected by later calls. Only getConfig builds
 * the config on demand if it is still null.
 */
package com.drasatro.merchant.service;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.FAQ.FAQServiceImpl;
import com.drasatro.merchant.service.News.NewsDetailServiceImpl;
import com.drasatro.merchant.service.banner.BannerService;
import com.drasatro.merchant.service.banner.BannerServiceImpl;
import com.drasatro.merchant.service.conference.ConferenceSearchingServiceImpl;
import com.drasatro.merchant.service.conference.ConferenceService;
import com.drasatro.merchant.service.conference.ConferenceServiceImpl;
import com.drasatro.merchant.service.directory.InvestorDirectoryServiceImpl;
import com.drasatro.merchant.service.economy.EconomyService;
import com.drasatro.merchant.service.economy.EconomyServiceImpl;
import com.drasatro.merchant.service.favorite.FavoriteServiceImpl;
import com.drasatro.merchant.service.filter.IndustryFilterServiceImpl;
import com.drasatro.merchant.service.investment.InvestmentService;
import com.drasatro.merchant.service.investment.InvestmentServiceImpl;
import com.drasatro.merchant.service.investor.InvestorSearchingServiceImpl;
import com.drasatro.merchant.service.investor.InvestorService;
import com.drasatro.merchant.service.investor.InvestorServiceImpl;
import com.drasatro.merchant.service.local.LocalService;
import com.drasatro.merchant.service.local.LocalServiceImpl;
import com.drasatro.merchant.service.login.MerchantBindingServiceImpl;
import com.drasatro.merchant.service.login.MerchantRegisterServiceImpl;
import com.drasatro.merchant.service.login.SaveMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.drasatro.merchant.service.park.OtherParkNewsSearchingServiceImpl;
import com.drasatro.merchant.service.park.OtherParkNewsService;
import com.drasatro.merchant.service.park.OtherParkNewsServiceImpl;
import com.drasatro.merchant.service.park.ParkNewsService;
import com.drasatro.merchant.service.park.ParkNewsServiceImpl;
import com.drasatro.merchant.service.park.recommended.ParkRecommendedNewsServiceImpl;
import com.drasatro.merchant.service.policy.PolicyService;
import com.drasatro.merchant.service.policy.PolicyServiceImpl;
import com.drasatro.merchant.service.project.ProjectSearchingServiceImpl;
import com.drasatro.merchant.service.project.ProjectService;
import com.drasatro.merchant.service.project.ProjectServiceImpl;
import com.drasatro.merchant.service.project.recommended.ProjectRecommendedSearchingServiceImpl;
import com.drasatro.merchant.service.project.recommended.ProjectRecommendedServiceImpl;
import com.drasatro.merchant.service.situation.SituationService;
import com.drasatro.merchant.service.situation.SituationServiceImpl;
import com.drasatro.merchant.service.thesis.ThesisService;
import com.drasatro.merchant.service.thesis.ThesisServiceImpl;
import com.drasatro.merchant.service.travel.TravelService;
import com.drasatro.merchant.service.travel.TravelServiceImpl;

public class ServiceFactory {
    /**
     * Static state shared by every getter; both fields stay null until init or getConfig sets
     * them.
     */
    private static Context context;
    private static Config_ config;

    /**
     * Calling init again replaces both fields, so services created afterwards get the new context
     * and a new Config_, while earlier instances keep the old ones.
     */
    public static void init(Context context) {
        ServiceFactory.context = context;
        // Always builds a new Config_, replacing any that getConfig made before.
        config = new Config_(context);
    }

    public static Config_ getConfig() {
        // Builds a Config_ on demand from whatever context is stored; before init that context is
        // still null.
        if (config == null) {
            config = new Config_(context);
        }
        return config;
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Return types vary: some getters expose an interface such as BannerService, others the
     * concrete Impl class, and this decides which methods callers can reach.
     */
    public static BannerService getBannerService() {
        // Unlike getConfig, the getters pass the config field directly, so a getter called before
        // init hands a null config to the new service.
        BannerService bannerService = new BannerServiceImpl(context,
                config);
        return bannerService;
    }

    public static InvestorDirectoryServiceImpl getInvestorDirectoryService() {
        InvestorDirectoryServiceImpl investor = new InvestorDirectoryServiceImpl(
                context, config);
        return investor;
    }

    public static MerchantRegisterServiceImpl getMerchantRegisterServiceImpl() {
        MerchantRegisterServiceImpl merchantRegisterServiceImpl = new
                MerchantRegisterServiceImpl(context, config);
        return merchantRegisterServiceImpl;
    }

    public static UpdateMemberInfoServiceImpl getUpdateMemberInfoServiceImpl() {
        UpdateMemberInfoServiceImpl merchantRegisterServiceImpl = new
                UpdateMemberInfoServiceImpl(context, config);
        return merchantRegisterServiceImpl;
    }

    public static FavoriteServiceImpl getFavoriteServiceImpl() {
        // Built from the context only; no Config_ is passed to this service here.
        FavoriteServiceImpl favoriteServiceImpl = new
                FavoriteServiceImpl(context);
        return favoriteServiceImpl;
    }

    public static MerchantBindingServiceImpl getBindingService() {
        MerchantBindingServiceImpl bindingService = new
                MerchantBindingServiceImpl(context, config);
        return bindingService;
    }

    public static IndustryFilterServiceImpl getIndustryFilterServiceImpl() {
        IndustryFilterServiceImpl service = new IndustryFilterServiceImpl(context, config);
        return service;
    }

    public static SaveMemberInfoServiceImpl getSaveMemberInfoServiceImpl() {
        // Built from the config alone, with no context passed.
        SaveMemberInfoServiceImpl service = new SaveMemberInfoServiceImpl(config);
        return service;
    }

    public static NewsDetailServiceImpl getNewsDetailServiceImpl() {
        // From here on, each getter is a one-line construction with the same context and config
        // pair.
        return new NewsDetailServiceImpl(context, config);
    }

    public static LocalService getLocalService() {
        return new LocalServiceImpl(context, config);
    }

    public static SituationService getSituationService() {
        return new SituationServiceImpl(context, config);
    }

    public static ProjectService getProjectService() {
        return new ProjectServiceImpl(context, config);
    }

    public static ProjectSearchingServiceImpl getProjectSearchingService() {
        return new ProjectSearchingServiceImpl(context, config);
    }

    public static ProjectRecommendedServiceImpl getProjectRecommendedServiceImpl() {
        return new ProjectRecommendedServiceImpl(context, config);
    }

    public static ProjectRecommendedSearchingServiceImpl getProjectRecommendedSearchingServiceImpl() {
        return new ProjectRecommendedSearchingServiceImpl(context, config);
    }

    public static ParkNewsService getParkNewsService() {
        return new ParkNewsServiceImpl(context, config);
    }

    public static OtherParkNewsService getOtherParkNewsService() {
        return new OtherParkNewsServiceImpl(context, config);
    }

    public static OtherParkNewsSearchingServiceImpl getOtherParkNewsSearchingService() {
        return new OtherParkNewsSearchingServiceImpl(context, config);
    }

    public static ParkRecommendedNewsServiceImpl getParkRecommendedNewsServiceImpl() {
        return new ParkRecommendedNewsServiceImpl(context, config);
    }

    public static InvestmentService getInvestmentService() {
        return new InvestmentServiceImpl(context, config);
    }

    public static InvestorService getInvestorService() {
        return new InvestorServiceImpl(context, config);
    }

    public static InvestorSearchingServiceImpl getInvestorSearchingService() {
        return new InvestorSearchingServiceImpl(context, config);
    }

    public static TravelService getTravelService() {
        return new TravelServiceImpl(context, config);
    }

    public static ConferenceService getConferenceService() {
        return new ConferenceServiceImpl(context, config);
    }

    public static ConferenceSearchingServiceImpl getConferenceSearchingService() {
        return new ConferenceSearchingServiceImpl(context, config);
    }

    public static EconomyService getEconomyService() {
        return new EconomyServiceImpl(context, config);
    }

    public static PolicyService getPolicyService() {
        return new PolicyServiceImpl(context, config);
    }

    public static ThesisService getThesisService() {
        return new ThesisServiceImpl(context, config);
    }

    public static FAQServiceImpl getFAQServiceImpl() {
        // Takes neither the context nor the config.
        return new FAQServiceImpl();
    }
}
