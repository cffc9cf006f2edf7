/*
 * Sends error and debug messages to the Android log under one fixed tag; both are silenced
 * whenever the isShow flag is false.
 */
package com.drasatro.merchant.util;

import android.util.Log;

public class LogHelper {

    private static  String TAG="wxzlog";

    private  static  boolean isShow = true;

    public static void e(String content){
        if(isShow){
            Log.e(TAG,content);
        }
    }

    public static void d(String content){
        if(isShow){
            Log.d(TAG,content);
        }
    }

}
