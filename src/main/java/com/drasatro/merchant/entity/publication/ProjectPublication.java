package com.drasatro.merchant.entity.publication;

/** Published project (type 1); mode 1 PPP, 2 business. */
public class ProjectPublication extends Publication {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
