/*
 * Derives the app's local folders from one base folder under external storage, so a file name can
 * be appended to any of them directly.
 */
package com.drasatro.merchant.common;

import android.os.Environment;

/**
 * Local directories of the app; each ends with "/".
 */
public class Constants {
    /**
     * Computed once when the class loads, so each path keeps the storage root found at that
     * moment.
     */
    private static final String APP_DIR = Environment.getExternalStorageDirectory()
            + "/Android/data/com.drasatro.merchant/";

    public static final String AVATAR_IMAGE_LOCAL_PATH = APP_DIR + "avatar/";
    public static final String OFFLINE_LOCAL_PATH = APP_DIR + "offline/";
    public static final String OFFLINE_IMAGE_LOCAL_PATH = APP_DIR + "offline/image/";
    public static final String IMG_DIR_PATH = APP_DIR + "image/";
}
