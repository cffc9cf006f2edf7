/*
 * Shows one member's profile: a header with avatar, VIP badge, identity and attention and fans
 * counts, a MemberInfoFragment with the details, a follow toggle and a chat button. The member
 * comes from the intent extras in onCreate, which also builds the two server actions. initView
 * adds the fragment and sets up the follow and chat buttons, and initData fills the header. The
 * follow state lives in isAttention. It is first set by a server status check and then flipped by
 * attentionBtnListener after each successful follow or unfollow request.
 */
package com.drasatro.merchant.activity.member.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.FansActionImpl;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.activity.member.account.fans.AttentionListActivity_;
import com.drasatro.merchant.activity.member.account.fans.AttentionListRefusedActivity_;
import com.drasatro.merchant.activity.member.account.fans.FansListActivity_;
import com.drasatro.merchant.activity.member.chat.ConversationBoardActivity_;
import com.drasatro.merchant.common.MerchantFragmentActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.fragment.MemberInfoFragment;
import com.drasatro.merchant.fragment.MemberInfoFragment_;
import com.drasatro.merchant.service.member.FansJsonResponseHandler;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_merchant_user_info)
public class MemberInfoActivity extends MerchantFragmentActivity {

    /**
     * Key used both to read the member from the intent extras and to pass it to the fragment's
     * arguments.
     */
    public static final String MERCHANT_MEMBER_TAG = "member";
    @ViewById(R.id.avatar_img)
    protected ImageView avatarImg;

    @ViewById(R.id.vip_tv)
    protected TextView vipTv;

    @ViewById(R.id.attention_tv)
    protected TextView attentionTv;

    @ViewById(R.id.chat_tv)
    protected TextView chatTv;

    @ViewById(R.id.identity_tv)
    protected TextView identityTv;

    @Extra
    protected Member member;

    @ViewById(R.id.attention_num_tv)
    protected TextView attentionNumTv;

    @ViewById(R.id.fans_num_tv)
    protected TextView fansNumTv;

    private MemberInfoFragment memberInfoFragment;

    private UpdateMemberInfoAction updateAction;

    private FansActionImpl fansAction;

    /**
     * True while the current user follows this member; attentionBtnListener reads it to choose
     * between cancelAttention and addAttention.
     */
    private boolean isAttention;

    @Click(R.id.attention_group)
    protected void openAttentionListActivity() {
        // On the user's own profile the attention list opens at once; for anyone else the server
        // is first asked whether that list may be viewed.
        if(member.getId().equals(config.userId().get())){
            AttentionListActivity_.intent(this).mMember(member).start();
        }else{
            updateAction.getAttentionPermission(member.getId(), new LoginCallBackListener<JsonResponseHandler>() {
                @Override
                public void onSuccess(JsonResponseHandler handler) {
                    AttentionListActivity_.intent(MemberInfoActivity.this).mMember(member).start();
                }

                @Override
                public void onFailure(Context context, int errorCode, String msg) {
                    // Error code 100 opens the refused screen instead of the list; every other
                    // error goes to the default handling in LoginCallBackListener.
                    if(errorCode == 100){ // 未被授权
                        AttentionListRefusedActivity_.intent(MemberInfoActivity.this).start();
                    }else{
                        super.onFailure(context,errorCode,msg);
                    }
                }
            });
        }

    }

    @Click(R.id.fans_group)
    protected void openFansListActivity() {
        FansListActivity_.intent(this)
                .mMember(member)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The member is read directly from the extras under MERCHANT_MEMBER_TAG, and both actions
        // are built only when one was passed.
        member = (Member) getIntent().getExtras().get(MERCHANT_MEMBER_TAG);
        if(member != null){
            updateAction = new UpdateMemberInfoActionImpl(this);
            fansAction = new FansActionImpl(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment receives the same member under the same key, which it reads back from its
        // arguments.
        memberInfoFragment = MemberInfoFragment_.builder()
                .arg(MERCHANT_MEMBER_TAG,member).build();
        addFragment(memberInfoFragment);
        // The follow button is set up before initChatTv; both compare the member id with the
        // stored user id to detect the user's own profile.
        initAttentionTv();
        initChatTv();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(member.getNickname());
        ImageLoaderHelper.loadAvatarDefaultWhite(member.getAvatar(), avatarImg);
        // INVISIBLE keeps the badge's space in the layout, so the header does not shift between
        // VIP and non-VIP members.
        if(member.isVip()){
            vipTv.setVisibility(View.VISIBLE);
        }else{
            vipTv.setVisibility(View.INVISIBLE);
        }
        // An empty or null identity shows "未设置" (not set).
        if(TextUtils.isEmpty(member.getIdentity())){
            identityTv.setText("未设置");
        }
        else{
            identityTv.setText(member.getIdentity());
        }
        // Counts are written as plain decimal text because attentionBtnListener later parses
        // fansNumTv back into an int.
        attentionNumTv.setText(String.valueOf(member.getAttentionCount()));
        fansNumTv.setText(String.valueOf(member.getFansCount()));
    }

    private void initChatTv() {
        // Chat is hidden on the user's own profile, since the conversation opponent would be the
        // user.
        if(member.getId().equals(config.userId().get())){
            chatTv.setVisibility(View.GONE);
        }else{
            chatTv.setVisibility(View.VISIBLE);
            chatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationBoardActivity_.intent(MemberInfoActivity.this).opponentId(member.getId()).start();
                }
            });
        }
    }

    private void initAttentionTv() {
        // The follow button is hidden for the account nicknamed "社区管理员" (community administrator)
        // and for the user's own profile.
        if("社区管理员".equals(member.getNickname())|| member.getId().equals(config.userId().get())){ // 如果是社区管理员或者是用户自己
            attentionTv.setVisibility(View.GONE);
        }else{
            // Success means the user already follows this member, so the label becomes "取消关注"
            // (unfollow). The click listener is attached only after the reply, so taps before then
            // do nothing.
            fansAction.checkAttentionStatus(member.getId(), new LoginCallBackListener<FansJsonResponseHandler>() {
                @Override
                public void onSuccess(FansJsonResponseHandler handler) {
                    attentionTv.setText("取消关注");
                    isAttention = true;
                    attentionTv.setOnClickListener(attentionBtnListener);
                }

                @Override
                public void onFailure(Context context, int errorCode, String msg) {
                    // Error code 100 is read as "not following", and the label becomes "关注"
                    // (follow). On any other error the listener is still attached, with
                    // isAttention still false.
                    if(errorCode == 100){
                        attentionTv.setText("关注");
                        isAttention = false;
                    }else{
                        super.onFailure(context, errorCode, msg);
                    }
                    attentionTv.setOnClickListener(attentionBtnListener);
                }
            });
        }
    }

    /**
     * Sends a follow or unfollow request depending on isAttention. On success it flips the state,
     * label and fans count. On failure only the button is re-enabled.
     */
    private View.OnClickListener attentionBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button stays unclickable until the request returns, so repeated
            // taps cannot send a second request meanwhile.
            attentionTv.setClickable(false);
            // The displayed fans count is captured before the request so each callback can set it
            // one lower or higher, e.g. 12 becomes 11 after a successful unfollow.
            final int fansNum = Integer.valueOf(fansNumTv.getText().toString());
            if(isAttention){
                fansAction.cancelAttention(member.getId(), new LoginCallBackListener<FansJsonResponseHandler>() {
                    @Override
                    public void onSuccess(FansJsonResponseHandler handler) {
                        isAttention = false;
                        makeToast("已取消关注");
                        attentionTv.setText("关注");
                        attentionTv.setClickable(true);
                        fansNumTv.setText(String.valueOf(fansNum - 1));
                        // An empty Member is posted under the tag "update_attention_list" so that
                        // subscribers to that tag can refresh.
                        EventBus.getDefault().post(new Member(), "update_attention_list");
                    }

                    @Override
                    public void onFailure(Context context, int errorCode, String msg) {
                        // On failure the label, isAttention and count stay as they were; only
                        // clickability is restored.
                        super.onFailure(context, errorCode, msg);
                        attentionTv.setClickable(true);
                    }
                });
            }else{
                fansAction.addAttention(member.getId(), new LoginCallBackListener<FansJsonResponseHandler>() {
                    @Override
                    public void onSuccess(FansJsonResponseHandler handler) {
                        isAttention = true;
                        makeToast("已关注");
                        attentionTv.setText("取消关注");
                        attentionTv.setClickable(true);
                        fansNumTv.setText(String.valueOf(fansNum+1));
                        EventBus.getDefault().post(new Member(),"update_attention_list");
                    }

                    @Override
                    public void onFailure(Context context, int errorCode, String msg) {
                        super.onFailure(context, errorCode, msg);
                        attentionTv.setClickable(true);
                    }
                });
            }
        }
    };

    /**
     * addFragment puts memberInfoFragment into this container.
     */
    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }


}
