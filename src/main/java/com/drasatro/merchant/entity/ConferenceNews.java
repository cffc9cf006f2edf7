/*
 * News subtype that adds only the constant NEWS_LEVEL, set to 1.
 */
package com.drasatro.merchant.entity;

public class ConferenceNews extends News {

    public static final int NEWS_LEVEL=1;

}
