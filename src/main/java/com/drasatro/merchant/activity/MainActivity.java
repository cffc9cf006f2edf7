package com.drasatro.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.ChatActionImpl;
import com.drasatro.merchant.action.region.RegionActionImpl;
import com.drasatro.merchant.action.update.AutoUpdateActionImpl;
import com.drasatro.merchant.activity.login.ChooseActivity_;
import com.drasatro.merchant.common.MerchantFragmentActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.fragment.main.FindFragment_;
import com.drasatro.merchant.fragment.main.LocalFragment_;
import com.drasatro.merchant.fragment.main.RecommendationFragment_;
import com.drasatro.merchant.fragment.main.UserCenterFragment_;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.util.AppManager;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.util.UriHelper;
import com.drasatro.merchant.wdigets.popupWindow.PublishPopupWindow;
import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 应用主界面
 *
 */
@EActivity
public class MainActivity extends MerchantFragmentActivity {

    @ViewById(R.id.tab_rg)
    protected RadioGroup tabRg;

    @ViewById(R.id.recommendation_btn)
    protected RadioButton recommendationBtn;

    @ViewById(R.id.unread_msg_count_tv)
    protected TextView unreadMsgCountTv;

    private RecommendationFragment_ recommendationFragment;
    private LocalFragment_ localFragment;
    private FindFragment_ findFragment;
    private UserCenterFragment_ userCenterFragment;

    private PublishPopupWindow publishPopupWindow;
    private int checkedTabBtnId;

    private RegionActionImpl regionAction;
    private ChatActionImpl chatAction;
    private AutoUpdateActionImpl autoUpdateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While logged out, the choose-identity screen is started on top, but this activity still
        // finishes the setup below and stays underneath it. Fast-click interception is turned off
        // before the launch and turned back on in onResume.
        if(!config.isLogin().get()) {
            this.setInterceptFastClick(false);

            //跳转到选择身份界面
            ChooseActivity_.intent(this).start();
        }

        //不需要通过滑动将该窗口finish掉
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        //推送初始化
        parserPushContent();
        // Push content from the launching intent is handled before the push agent is enabled or
        // disabled, and this happens on every creation.
        initPush();

        //自动更新
        initAutoUpdate();

        //地区逻辑
        regionAction = new RegionActionImpl(this);

        //会话逻辑
        chatAction = new ChatActionImpl(this);

        // With AndroidAnnotations, the @ViewById fields are bound only after this call. tabRg and
        // the other view fields are null before it.
        setContentView(R.layout.activity_main);

        setQuitPrompt(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!config.isLogin().get()) {
            this.setInterceptFastClick(true);
        }

        //获取未读消息数
        chatAction.getUnreadConversationNum(new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler value) {
                // The response must be a plain integer string. For example, "3" shows a badge of
                // 3.
                int unreadMsg = Integer.valueOf(value.getResponse());
                updateUnreadMsgCount(unreadMsg);
            }
        });
        
    }

    @Override
    protected void initView() {
        super.initView();

        // The recommendation tab is checked first so checkedTabBtnId already holds its id before
        // the publish popup can be dismissed.
        recommendationBtn.setChecked(true);
        updateCheckedTabBtnId();

        recommendationFragment = new RecommendationFragment_();
        localFragment = new LocalFragment_();
        findFragment = new FindFragment_();
        userCenterFragment = new UserCenterFragment_();

        publishPopupWindow = new PublishPopupWindow(this);
        // Tapping publish can change the checked button in the group. On dismiss, the tab last
        // saved by updateCheckedTabBtnId is checked again, because publish() never updates that
        // id.
        publishPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((RadioButton) findViewById(checkedTabBtnId)).setChecked(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the recommendation fragment is added up front. The other tabs are shown through
        // showFragment when their buttons are tapped.
        addFragment(recommendationFragment);

        updateDatabase();
    }

    /**
     * 更新数据库
     */
    private void updateDatabase() {
        regionAction.updateOpenedRegion();
    }


    @Override
    protected String getTitleValue() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }



    @Click(R.id.recommendation_btn)
    protected void showRecommendationFragment() {
        updateCheckedTabBtnId();
        showFragment(recommendationFragment);
    }

    @Click(R.id.local_btn)
    protected void showLocalFragment() {
        updateCheckedTabBtnId();
        showFragment(localFragment);
    }

    @Click(R.id.find_btn)
    protected void onFindBtnClick() {
        updateCheckedTabBtnId();
        showFragment(findFragment);
    }

    @Click(R.id.user_btn)
    protected void onUserBtnClick() {
        updateCheckedTabBtnId();
        showFragment(userCenterFragment);
    }

    @Click(R.id.publish_btn)
    protected void publish() {
        publishPopupWindow.show();
    }

    /**
     * Each tab handler calls this first, so the saved id is always the tab shown before any
     * publish tap.
     */
    private void updateCheckedTabBtnId() {
        checkedTabBtnId = tabRg.getCheckedRadioButtonId();
    }

    /**
     * 更新未读消息数
     *
     * @param unreadMsgCount 未读消息数
     */
    private void updateUnreadMsgCount(int unreadMsgCount) {
        // The count is stored before the badge changes. A count of zero uses INVISIBLE, so the
        // badge keeps its layout space. An update event is posted in both cases.
        config.edit().unreadMsgCount().put(unreadMsgCount).apply();
        if (unreadMsgCount == 0) {
            unreadMsgCountTv.setVisibility(View.INVISIBLE);
        } else {
            unreadMsgCountTv.setVisibility(View.VISIBLE);
            unreadMsgCountTv.setText(String.valueOf(unreadMsgCount));
        }

        //未读消息数改变的事件发布
        EventBus.getDefault().post(new Member(), "update_unread_msg_count");
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // Push is enabled or disabled from the stored setting on every creation. The device token
        // is only logged.
        if (config.isPushEnable().get()) {
            mPushAgent.enable();
            String device_token = UmengRegistrar.getRegistrationId(this);
            LogHelper.d("device_token:" + device_token);
        } else {
            mPushAgent.disable();
        }
    }

    /**
     * 解析推送内容并做响应处理
     */
    private void parserPushContent() {
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            String uri = bun.getString("u");
            if (!TextUtils.isEmpty(uri)) {
                UriHelper.parsePushUri(this, uri);
            }
        }
    }

    /**
     * 自动更新初始化
     */
    private void initAutoUpdate() {
        autoUpdateAction = new AutoUpdateActionImpl(this);
        autoUpdateAction.autoUpdate();
    }

    /**
     * 3秒内连按两次返回键退出应用，否则提示
     */
    @Override
    public void onBackPressed() {
        // The first press, or a press more than 3000 ms after the last prompt, shows the prompt
        // and records the time. Example: after a prompt at t, a press at t+2500 exits and resets
        // the stamp to 0, while a press at t+3500 prompts again.
        if (lastShowQuitPromptTime == 0 || (System.currentTimeMillis() - lastShowQuitPromptTime) > 3000) {
            makeToast(getQuitPrompt());
            lastShowQuitPromptTime = System.currentTimeMillis();
        } else {
            lastShowQuitPromptTime = 0;
            AppManager.getAppManager().exitApp(this);
        }
    }
}
