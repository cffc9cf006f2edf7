// Stand-in for the Baidu location SDK: an unconfigured device gets no fix, so listeners are never called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void requestLocation() {
    }

    public void start() {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void stop() {
    }
}
