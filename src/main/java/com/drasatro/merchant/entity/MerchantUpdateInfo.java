/*
 * Serializable holder for one app update notice: its content text, the minimum version number, an
 * optional target version string and a force-update flag. It only stores and returns these values
 * through paired getters and setters, and it applies no checks of its own.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/**
 * @description 版本更新的信息
 */
public class MerchantUpdateInfo implements Serializable{
    // 更新内容
    private String content;
    // 必须更新到的版本号，否则不能使用
    private int minVersion;
    // 可指定具体版本升级到
    private String specifiedVersion;
    /** 是否需要强制更新 */
    private boolean isNeedForceUpdate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 until set, since an unset int field defaults to zero.
     */
    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getSpecifiedVersion() {
        return specifiedVersion;
    }

    public void setSpecifiedVersion(String specifiedVersion) {
        this.specifiedVersion = specifiedVersion;
    }

    public boolean isNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}
