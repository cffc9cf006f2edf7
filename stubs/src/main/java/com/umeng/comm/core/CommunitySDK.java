// Stand-in for the Umeng community SDK: logs in through the app's own Loginable; the community is empty.
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import java.util.ArrayList;

public class CommunitySDK {

    /**
     * Reports onStart, then asks the Loginable in use; its user (code 200) becomes the logged-in
     * community user and is reported with code 0 (no error).
     */
    public void login(Context context, final LoginListener listener) {
        listener.onStart();
        Loginable loginable = LoginSDKManager.getInstance().getCurrentSDK();
        if (loginable == null) {
            return;
        }
        loginable.login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                boolean ok = stCode == 200 && user != null;
                if (ok) {
                    CommConfig.getConfig().loginedUser = user;
                }
                listener.onComplete(ok ? 0 : stCode, user);
            }
        });
    }

    /** The empty community has no feed with this id: the answer holds no feed. */
    public void fetchFeedWithId(String feedId, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        listener.onComplete(new FeedItemResponse());
    }

    public void searchTopic(String keyword, Listeners.SimpleFetchListener<TopicResponse> listener) {
        TopicResponse response = new TopicResponse();
        response.result = new ArrayList<Topic>();
        listener.onComplete(response);
    }

    public void updateUserProtrait(Bitmap bitmap, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        listener.onComplete(new PortraitUploadResponse());
    }

    public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
        listener.onStart();
        listener.onComplete(new Response());
    }
}
