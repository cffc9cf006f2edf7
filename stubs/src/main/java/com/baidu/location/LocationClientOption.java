// Stand-in for the Baidu location SDK: location request options.
package com.baidu.location;

public class LocationClientOption {

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
