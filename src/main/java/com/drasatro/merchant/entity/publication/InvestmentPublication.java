/*
 * Adds only a duty string to the fields inherited from Publication.
 */
package com.drasatro.merchant.entity.publication;

/** Published investment intent. */
public class InvestmentPublication extends Publication {
    private String duty;

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }
}
