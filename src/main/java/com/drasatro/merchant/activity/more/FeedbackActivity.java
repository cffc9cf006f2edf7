/*
 * Sends user feedback through the feedback library's default conversation, which is fetched once
 * in onCreate. Submit adds non-empty text as a user reply and syncs the conversation. When the
 * send is reported, the screen logs an analytics event, clears the input and shows a confirmation.
 * A separate button places a call through TelHelper.
 */
package com.drasatro.merchant.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.TelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends MerchantActivity {

    protected Conversation mConversation;

    @ViewById(R.id.feedback_et)
    protected EditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each submit adds a reply to this one conversation object, so replies accumulate in it
        // for the life of the screen.
        mConversation = new FeedbackAgent(this).getDefaultConversation();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.feedback_activity_title);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick() {
        String content = feedbackEt.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so input made only of spaces is
        // still sent.
        if (!TextUtils.isEmpty(content)) {
            mConversation.addUserReply(content);
            sync();
        } else {
            Toast.makeText(FeedbackActivity.this,"请先填写您对我们的建议",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拨打电话
     */
    @Click(R.id.tel_btn)
    protected void onTelBtn() {
        TelHelper.call(this);
    }

    private void sync() {
        // The input is cleared only in onSendUserReply, so the text stays in the field until the
        // library reports the reply as sent.
        mConversation.sync(new SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> replyList) {

            }

            @Override
            public void onSendUserReply(List<Reply> replyList) {
                // 友盟 反馈提交按钮点击事件统计
                MobclickAgent.onEvent(FeedbackActivity.this,"more_recomm_submit_click");
                feedbackEt.getEditableText().clear();
                Toast.makeText(FeedbackActivity.this,"您的宝贵建议已成功提交",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
