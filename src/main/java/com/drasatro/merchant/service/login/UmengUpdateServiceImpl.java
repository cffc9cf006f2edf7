/*
 * Pushes nickname, gender and avatar changes to the community SDK's user profile. Each update
 * edits the SDK's logged-in CommUser and sends it through update, which logs in first when there
 * is no session and sends only when the login completes with status 0. Whenever a login may be
 * needed, the context must be an Activity, because it is cast for loginToUmeng.
 */
package com.drasatro.merchant.service.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.drasatro.merchant.util.LogHelper;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.presenter.impl.UserSettingPresenter;
import com.umeng.comm.ui.widgets.UserProfileSettingView;

/**
 * 友盟数据更新服务
 */
public class UmengUpdateServiceImpl {

    private Context context;

    private CommunitySDK mCommSDK;

    /**
     * Set only by the two-argument constructor.
     */
    private UserSettingPresenter mPresenter;

    public UmengUpdateServiceImpl(Context context) {
        this.context = context;
        this.mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
    }

    /**
     * Older form, used by the old profile screens.
     */
    public UmengUpdateServiceImpl(Activity activity, UserProfileSettingView view) {
        this(activity);
        this.mPresenter = new UserSettingPresenter(activity, view);
    }

    /**
     * 在友盟SDK中更新昵称
     * @param nickname
     */
    public void updateUmengNickname(final String nickname) {
        // With a session, the nickname is written at once. Without one, the SDK login runs first,
        // and the nickname is written only when it completes with status 0.
        if (CommonUtils.isLogin(context)) {
            CommUser commUser = CommConfig.getConfig().loginedUser;
            commUser.name = nickname;
            update(commUser);
        } else {
            UmengLoginServiceImpl.loginToUmeng((Activity) context, new UmengLoginServiceImpl
                    .AfterLoginToUmengListener() {
                @Override
                public void doAfterLoginToUmeng(int stCode, CommUser umengCommUser) {
                    if (stCode != 0) {
                        return;
                    }
                    // Reads loginedUser only after the login, so the edit lands on the user the
                    // login produced.
                    CommUser commUser = CommConfig.getConfig().loginedUser;
                    commUser.name = nickname;
                    update(commUser);
                }
            });
        }
    }

    /**
     * 在友盟SDK中更新性别
     * @param gender
     */
    public void updateUmengGender(String gender) {
        // Unlike the nickname update, this does nothing when there is no SDK session. The gender
        // strings map as in UmengLoginServiceImpl.getGender.
        if (CommonUtils.isLogin(context)) {
            CommUser commUser = CommConfig.getConfig().loginedUser;
            switch (gender) {
                case "男":
                    commUser.gender = CommUser.Gender.MALE;
                    break;
                case "女":
                    commUser.gender = CommUser.Gender.FEMALE;
                    break;
                default:
                    commUser.gender = CommUser.Gender.MALE;
            }
            update(commUser);
        }
    }

    /**
     * 在友盟SDK中更新头像
     * @param avatarUrl
     */
    public void updateUmengAvatar(String avatarUrl) {
        // Does nothing without an SDK session. It only changes the icon URL; the image itself is
        // not uploaded.
        if (CommonUtils.isLogin(context)) {
            CommUser commUser = CommConfig.getConfig().loginedUser;
            commUser.iconUrl = avatarUrl;
            update(commUser);
        }
    }

    /**
     * 在友盟SDK中更新头像
     * @param newBitmap
     */
    public void updateUmengAvatar(Bitmap newBitmap) {
        // Uploads the bitmap itself through the SDK. The completion callback ignores the result.
        if (CommonUtils.isLogin(context)) {
            mCommSDK.updateUserProtrait(newBitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                @Override
                public void onComplete(PortraitUploadResponse portraitUploadResponse) {
                }
            });
        }
    }

    /**
     * The session is checked again because the callers above may reach here from a login callback
     * or with a session that has since ended.
     */
    private void update(final CommUser commUser) {
        if (CommonUtils.isLogin(context)) {
            updateUmengUserInfo(commUser);
        } else {
            UmengLoginServiceImpl.loginToUmeng((Activity) context,
                    new UmengLoginServiceImpl.AfterLoginToUmengListener() {
                        @Override
                        public void doAfterLoginToUmeng(int stCode, CommUser umengCommUser) {
                            if (stCode == 0) {
                                updateUmengUserInfo(commUser);
                            }
                        }
                    });
        }
    }

    /**
     * Logs every response. The success toast shows only for errCode 0, and it uses the stored
     * context.
     */
    private void updateUmengUserInfo(CommUser commUser) {
        mCommSDK.updateUserProfile(commUser, new Listeners.CommListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Response response) {
                LogHelper.d(response.toString());
                if (response.errCode == 0) {
                    Toast.makeText(context, "更新用户信息成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
