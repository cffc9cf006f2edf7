/*
 * Shows short toasts from any thread by posting to a Handler bound to the main looper. The context
 * is taken from ServiceFactory when the post runs, and a null context or empty message makes the
 * post do nothing.
 */
package com.drasatro.merchant.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasatro.merchant.service.ServiceFactory;

public class ToastHelper {

    /**
     * Bound to the main looper so that every Runnable, and so every Toast, runs on the UI thread
     * whatever thread calls show.
     */
    static Handler mUIHandler = new Handler(Looper.getMainLooper());
    public static void show(final String msg){
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {

                Context context = ServiceFactory.getContext();
                if (context != null && !TextUtils.isEmpty(msg)) {
                    Toast.makeText( context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public static void show(final int resId){
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {

                Context context = ServiceFactory.getContext();
                // The resource id is resolved on the main thread, and only after the context is
                // known to be non-null; an unknown id makes getString throw
                // Resources.NotFoundException.
                String msg = context != null ? context.getResources().getString(resId) : null;
                if (context != null && !TextUtils.isEmpty(msg)) {

                    Toast.makeText( context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}
