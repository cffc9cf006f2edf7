/*
 * Bridges the app's own login state to the community SDK. As its Loginable, login hands the SDK a
 * CommUser built from the stored profile. The static loginToUmeng overloads start an SDK login and
 * open the merchant login screen when the app has no local login. logoutFromUmeng clears the SDK
 * session.
 */
package com.drasatro.merchant.service.login;

import android.app.Activity;
import android.content.Context;

import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.common.Config_;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * 友盟登陆接口
 */
public class UmengLoginServiceImpl implements Loginable {

    private Context context;

    private Config_ config;

    /**
     * Builds its own Config_ from the context, so login reads the stored profile and ignores the
     * context that the SDK passes in.
     */
    public UmengLoginServiceImpl(Context context) {
        this.context = context;
        this.config = new Config_(context);
    }

    /**
     * 回调给SDK用户信息
     * @param context Context
     * @param listener LoginListener
     */
    @Override
    public void login(Context context, LoginListener listener) {
        // When the app is not logged in, the listener is never called.
        if (config.isLogin().get() == true) {
            CommUser commUser = new CommUser(config.userId().get());
            commUser.source = Source.SELF_ACCOUNT;
            commUser.name = config.nickname().get();
            commUser.iconUrl = config.avatarImg().get();
            commUser.gender = getGender();
            // The user id, nickname, avatar URL and gender all come from the values that
            // SaveMemberInfoServiceImpl stored.
            listener.onComplete(200, commUser);
        }
    }

    /**
     * 注销用户
     * @param context Context
     * @param listener LoginListener
     */
    @Override
    public void logout(Context context, LoginListener listener) {
        // Reports completion without a user and does not touch the local login state.
        listener.onComplete(200, null);
    }

    /**
     * The two gender strings map to MALE and FEMALE. Any other stored value, including an empty
     * one, falls back to MALE.
     */
    protected CommUser.Gender getGender() {
        String gender = config.gender().get();
        CommUser.Gender resultGender;
        switch (gender) {
            case "男":
                resultGender = CommUser.Gender.MALE;
                break;
            case "女":
                resultGender = CommUser.Gender.FEMALE;
                break;
            default:
                resultGender = CommUser.Gender.MALE;
        }
        return resultGender;
    }

    /**
     * 登录到友盟
     *
     * @param activity Activity
     * @param afterLoginToUmengListener AfterLoginToUmengListener
     */
    public static void loginToUmeng(final Activity activity,
                                    final AfterLoginToUmengListener afterLoginToUmengListener) {
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(activity.getApplicationContext());
        final Config_ config = new Config_(activity);
        mCommSDK.login(activity, new LoginListener() {
            @Override
            public void onStart() {
                // This check reads the app's local flag, not the SDK's session, and sends the user
                // to the merchant login screen when it is false.
                if (config.isLogin().get() == false) {
                    MerchantLoginActivity_.intent(activity).start();
                }
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                // Passes the SDK's status code and user through unchanged. Callers decide which
                // code counts as success.
                afterLoginToUmengListener.doAfterLoginToUmeng(stCode, commUser);
            }
        });
    }

    public interface AfterLoginToUmengListener {
        void doAfterLoginToUmeng(int stCode, CommUser commUser);
    }

    /**
     * 登录到友盟
     *
     * @param activity Activity
     */
    public static void loginToUmeng(final Activity activity) {
        // Same flow as the overload above, but the completion result is ignored.
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(activity.getApplicationContext());
        final Config_ config = new Config_(activity);
        mCommSDK.login(activity, new LoginListener() {
            @Override
            public void onStart() {
                if (config.isLogin().get() == false) {
                    MerchantLoginActivity_.intent(activity).start();
                }
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {

            }
        });
    }

    /**
     * 从友盟注销
     * @param context Context
     */
    public void logoutFromUmeng(Context context) {
        // Any exception is swallowed. Replacing loginedUser with an empty CommUser clears the user
        // that the SDK config held.
        try {
            if (CommonUtils.isLogin(context)) {
                CommonUtils.logout();
                CommConfig.getConfig().loginedUser = new CommUser();
            }
        } catch (Exception e) {

        }
    }
}
