// Stand-in for the Umeng community SDK: callback types.
package com.umeng.comm.core.listeners;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.CommonUtils;

public class Listeners {

    public abstract static class SimpleFetchListener<T> {
        public abstract void onComplete(T response);
    }

    public interface CommListener {
        void onStart();

        void onComplete(Response response);
    }

    /** Runs doAfterLogin once a community user is logged in, logging in first when needed. */
    public abstract static class LoginOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            Context context = v.getContext();
            if (CommonUtils.isLogin(context)) {
                doAfterLogin(v);
                return;
            }
            CommunityFactory.getCommSDK(context).login(context, new LoginListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int stCode, CommUser user) {
                    if (stCode == 0) {
                        doAfterLogin(v);
                    }
                }
            });
        }

        protected abstract void doAfterLogin(View v);
    }
}
