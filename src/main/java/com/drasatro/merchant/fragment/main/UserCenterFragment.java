/*
 * Shows the signed-in member's profile header, counters and menu entries, filling every field from
 * the shared config store and keeping it current through EventBus events. onCreate builds the fans
 * action and registers for events, and onDestroy unregisters. initView and initData fill the title
 * bar, cached counts and header, and onResume refreshes identity, address, the unread badge and
 * the attention and fans counts. Counts fetched from the server are written back into config. Each
 * @Subscriber method rereads config and ignores its Member argument, so a poster must update
 * config before posting.
 */
package com.drasatro.merchant.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.FansActionImpl;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.activity.member.FavoriteActivity_;
import com.drasatro.merchant.activity.member.MyAttentionIndustryActivity_;
import com.drasatro.merchant.activity.member.MyConferenceApplicationActivity_;
import com.drasatro.merchant.activity.member.MyInfoActivity_;
import com.drasatro.merchant.activity.member.account.fans.AttentionListActivity_;
import com.drasatro.merchant.activity.member.account.fans.FansListActivity_;
import com.drasatro.merchant.activity.member.chat.MyConversationListActivity_;
import com.drasatro.merchant.activity.more.SettingActivity_;
import com.drasatro.merchant.activity.more.ShareAppActivity_;
import com.drasatro.merchant.activity.publish.UserPublicationActivity_;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.service.member.FansJsonResponseHandler;
import com.drasatro.merchant.util.ImageLoaderHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_user_center)
public class UserCenterFragment extends MerchantFragment{

    @ViewById(R.id.avatar_img)
    protected ImageView avatarImg;
    @ViewById(R.id.name_tv)
    protected TextView nameTv;
    @ViewById(R.id.identity_tv)
    protected TextView identityTv;
    @ViewById(R.id.address_tv)
    protected TextView addressTv;
    @ViewById(R.id.vip_img)
    protected ImageView vipImg;
    @ViewById(R.id.unread_msg_count_tv)
    protected TextView unreadMsgCountTv;
    @ViewById(R.id.attention_num_tv)
    protected TextView attentionNumTv;
    @ViewById(R.id.fans_num_tv)
    protected TextView fansNumTv;
    /**
     * Created in onCreate from the hosting activity; setAttentionAndFansNum dereferences it, so
     * that method can only run after onCreate.
     */
    private FansActionImpl fansAction;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fansAction = new FansActionImpl(getActivity());
        // Paired with the unregister in onDestroy; without registration none of the @Subscriber
        // methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When logged out, the login chooser is started but the rest of this method still runs and
        // fills the views from whatever config holds.
        if (!config.isLogin().get()) {
            ChooseActivity_.intent(this).start();
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing identity shows the default
        // string resource instead of a blank.
        if(TextUtils.isEmpty(config.memberIdentity().get())){
            identityTv.setText(getString(R.string.identity_default_value));
        }else{
            identityTv.setText(config.memberIdentity().get());
        }

        if(TextUtils.isEmpty(config.address().get())){
            addressTv.setText(getString(R.string.user_center_fragment_address_default_value));
        }else{
            addressTv.setText(config.address().get());
        }

        // refresh unread message count text
        updateUnreadMessageCount(new Member());

        // Fetches both counts from the server on every resume; the numbers on screen change only
        // when the callbacks arrive.
        setAttentionAndFansNum();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event handler touches the views once the
        // fragment is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        // INVISIBLE hides the back button but keeps its space, so the title stays where it is on
        // screens that show the button.
        backBtn.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.user_center_fragment_title);
    }

    @Override
    protected void initData() {
        super.initData();

        // Shows the counts cached in config first; initMemberInfo then starts the network fetch
        // that overwrites them.
        setAttentionNumByConfig();
        setFansNumByConfig();
        initMemberInfo(new Member());
    }

    @Click(R.id.layout)
    protected void openMyInfoActivity(){
        MyInfoActivity_.intent(this).start();
    }

    @Click(R.id.attention_layout)
    protected void openAttentionListActivity () {
        AttentionListActivity_.intent(this).start();
    }

    @Click(R.id.fans_layout)
    protected void openFansListActivity () {
        FansListActivity_.intent(this).start();
    }

    @Click(R.id.my_msg_layout)
    protected void openConversationActivity(){
        MyConversationListActivity_.intent(this).start();
        // Clears the stored count and redraws the badge at once; for example a stored 5 becomes 0,
        // so updateUnreadMessageCount hides the badge.
        config.edit().unreadMsgCount().put(0).apply();
        updateUnreadMessageCount(new Member());
    }

    @Click(R.id.my_publication_layout)
    protected void openUserPublicationActivity(){
        UserPublicationActivity_.intent(this).start();
    }

    @Click(R.id.my_sign_up_layout)
    protected void openConferenceAppliedActivity(){
        MyConferenceApplicationActivity_.intent(this).start();
    }

    @Click(R.id.my_follow_layout)
    protected void openIndustryActivity(){
        MyAttentionIndustryActivity_.intent(this).start();
    }


    @Click(R.id.my_favourite_layout)
    protected void openFavoriteActivity(){
        FavoriteActivity_.intent(this).start();
    }

    @Click(R.id.setting_layout)
    protected void openSettingActivity(){
        SettingActivity_.intent(this).start();
    }

    @Click(R.id.share_merchant_layout)
    protected void openShareAppActivity(){
        ShareAppActivity_.intent(this).start();
    }

    /**
     * Runs on the "update_member_info" event and also directly from initData with a blank Member;
     * it rebuilds the whole header from config and refetches both counts.
     */
    @Subscriber(tag = "update_member_info")
    private void initMemberInfo(Member member) {
        // fill the member info from config
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);
        nameTv.setText(config.nickname().get());

        if(TextUtils.isEmpty(config.memberIdentity().get())){
            identityTv.setText(getString(R.string.identity_default_value));
        }else{
            identityTv.setText(config.memberIdentity().get());
        }

        if(TextUtils.isEmpty(config.address().get())){
            addressTv.setText(getString(R.string.user_center_fragment_address_default_value));
        }else{
            addressTv.setText(config.address().get());
        }

        // The VIP badge uses INVISIBLE rather than GONE, so the header layout does not shift when
        // it is hidden.
        vipImg.setVisibility(config.isVip().get() ? View.VISIBLE : View.INVISIBLE);

        setAttentionAndFansNum();
    }

    private void setAttentionNumByConfig(){
        attentionNumTv.setText(String.valueOf(config.attentionCount().get()));
    }

    private void setFansNumByConfig(){
        fansNumTv.setText(String.valueOf(config.fansCount().get()));
    }

    /**
     * Sends two independent requests whose callbacks may arrive in either order; each one sets its
     * own view and stores the count so the ByConfig setters show it next time. Only onSuccess is
     * overridden here.
     */
    private void setAttentionAndFansNum () {
        fansAction.getAttentionCount(config.userId().get(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler data) {
                attentionNumTv.setText(String.valueOf(data.getCount()));
                config.edit().attentionCount().put(data.getCount()).apply();
            }
        });

        fansAction.getFansCount(config.userId().get(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler data) {
                fansNumTv.setText(String.valueOf(data.getCount()));
                config.edit().fansCount().put(data.getCount()).apply();
            }
        });
    }

    @Subscriber(tag = "update_avatar")
    protected void updateAvatar(Member member) {
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);
    }

    @Subscriber(tag = "update_nickname")
    protected void updateNickname(Member member) {
        nameTv.setText(config.nickname().get());
    }

    @Subscriber(tag = "update_address")
    protected void updateAddress(Member member) {
        // Same empty-value fallback as onResume and initMemberInfo, so an address cleared
        // elsewhere shows the default text.
        addressTv.setText(TextUtils.isEmpty(config.address().get())
                ? getString(R.string.user_center_fragment_address_default_value) : config.address().get());
    }

    @Subscriber(tag = "update_identity")
    protected void updateIdentity(Member member) {
        identityTv.setText(TextUtils.isEmpty(config.memberIdentity().get())
                ? getString(R.string.identity_default_value) : config.memberIdentity().get());
    }
    /**
     * Any non-zero stored count shows the badge with its number, for example 3 shows "3"; exactly
     * 0 hides it.
     */
    @Subscriber(tag = "update_unread_msg_count")
    protected void updateUnreadMessageCount(Member member) {
        if (config.unreadMsgCount().get() != 0) {
            unreadMsgCountTv.setVisibility(View.VISIBLE);
            unreadMsgCountTv.setText(String.valueOf(config.unreadMsgCount().get()));
        }else{
            unreadMsgCountTv.setVisibility(View.INVISIBLE);
        }
    }

}
