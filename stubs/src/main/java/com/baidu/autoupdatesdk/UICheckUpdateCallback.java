// Stand-in for the Baidu autoupdate SDK: check-finished callback.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
