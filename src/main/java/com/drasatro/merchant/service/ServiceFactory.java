package com.drasatro.merchant.service;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.banner.BannerService;
import com.drasatro.merchant.service.banner.BannerServiceImpl;
import com.drasatro.merchant.service.directory.InvestorDirectoryServiceImpl;
import com.drasatro.merchant.service.favorite.FavoriteServiceImpl;
import com.drasatro.merchant.service.filter.IndustryFilterServiceImpl;
import com.drasatro.merchant.service.login.MerchantBindingServiceImpl;
import com.drasatro.merchant.service.login.MerchantRegisterServiceImpl;
import com.drasatro.merchant.service.login.SaveMemberInfoServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;

/**
 * Static holders: init must run before any getter, or services are built with a null context and
 * config.
 */
public class ServiceFactory {
    private static Context context;
    private static Config_ config;

    public static void init(Context context) {
        ServiceFactory.context = context;
        // Other getters read this field directly; only getConfig creates it lazily.
        config = new Config_(context);
    }

    public static Config_ getConfig() {
        // Lazy creation still needs context, which is null if init never ran.
        if (config == null) {
            config = new Config_(context);
        }
        return config;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * A new service instance is made on each call; nothing is cached.
     */
    public static BannerService getBannerService() {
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
        // Built from context alone, unlike the others that receive the shared config.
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
        // Gets config only, so this service has no context.
        SaveMemberInfoServiceImpl service = new SaveMemberInfoServiceImpl(config);
        return service;
    }

}
