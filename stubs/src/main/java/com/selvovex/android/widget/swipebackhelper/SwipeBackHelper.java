// Small working replacement for the selvovex SwipeBackHelper (API shaped like Jude95 SwipeBackHelper).
package com.selvovex.android.widget.swipebackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps one {@link SwipeBackPage} per activity; the base activity honours it. */
public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<Activity, SwipeBackPage>();

    /** The activity's page, made on first use. */
    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            PAGES.put(activity, page);
        }
        return page;
    }
}
