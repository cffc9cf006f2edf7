// Stand-in for the 360 app store update library: update info (never handed out).
package com.qihoo.appstore.updatelib;

public class AppInfo {
    public boolean isNewVersion;
}
