// Stand-in for the Umeng community UI library: feed update broadcasts (none are sent).
package com.umeng.comm.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.FeedItem;

/**
 * Unlike the Umeng library, neither call here registers or unregisters a receiver.
 */
public class BroadcastUtils {

    public static void registerFeedUpdateBroadcast(Context context, DefalutReceiver receiver) {
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
    }

    public abstract static class DefalutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveUpdateFeed(intent);
        }

        public void onReceiveUpdateFeed(Intent intent) {
        }

        protected FeedItem getFeed(Intent intent) {
            return intent.getParcelableExtra("feed");
        }
    }
}
