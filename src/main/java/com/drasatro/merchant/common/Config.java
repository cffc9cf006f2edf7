package com.drasatro.merchant.common;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * App settings and the logged-in member; AA generates Config_ from it. Strings default to "".
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Config {

    // member
    boolean isLogin();
    String qToken();
    String userId();
    String nickname();
    String memberRealName();
    String memberMail();
    String avatarImg();
    String gender();
    String address();
    String company();
    String department();
    String duty();
    String memberIdentity();
    String attentionIndustries();
    String phone();
    String bindingPhone();
    boolean attentionPermission();
    boolean isVip();
    int attentionCount();
    int fansCount();
    int unreadMsgCount();
    boolean partnerGuideFinish();

    // app
    boolean isFirstGuideFinished();
    @DefaultBoolean(true)
    boolean isFirstInitCities();
    @DefaultBoolean(true)
    boolean isPushEnable();
    /** 1: the next start sends the reboot flag once. */
    int rebootFlag();
    /** Text size of the detail pages in percent: 80, 100, 115 or 130. */
    @DefaultInt(100)
    int htmlTextSize();
    String bannerData();
    int bannerId();

    // city
    @DefaultString("厦门市")
    String selectedCity();
    @DefaultInt(13029900)
    int selectedCityId();
    int selectedCityParentId();
    String lastLocatedCity();
    String locatedCity();
    String cityNameForUrl();
    int isCountryOpen();
    int isCityOpen();

    // news list ids of the selected city
    String localNewsUrlId();
    String localSituationNewsUrlId();
    String projectNewsUrlId();
    String parkIntroductionNewsUrlId();
    String investmentNewsUrlId();
    String travelNewsUrlId();
    String otherParkNewsUrlId();
    String economyNewsUrlId();
    String policyNewsUrlId();
    String investorNewsUrlId();
    String thesisNewsUrlId();
    String conferenceNewsUrlId();
}
