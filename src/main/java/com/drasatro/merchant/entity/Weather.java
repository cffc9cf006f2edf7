/*
 * Serializable weather snapshot whose temperature and icon strings can be set but have no getters
 * in this class.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Current weather. */
public class Weather implements Serializable {
    private String currentTemp;
    private String icon;

    public void setCurrentTemp(String currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
