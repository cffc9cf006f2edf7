/*
 * Serializable pair of an integer mode and its display name, with a getter and setter for each and
 * no other logic.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Cooperation mode of a project filter. */
public class CooperationMode implements Serializable {
    private int mode;
    private String name;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
