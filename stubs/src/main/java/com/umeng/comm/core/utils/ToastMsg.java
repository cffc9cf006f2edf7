// Stand-in for the Umeng community SDK: toasts.
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastMsg {

    /** Shows the string resource named resName, from any thread. */
    public static void toastOnUIThread(final String resName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShortMsg(ResFinder.sContext, ResFinder.getString(resName));
            }
        });
    }

    public static void showShortMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
