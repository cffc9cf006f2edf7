/*
 * News subtype whose only addition is NEWS_LEVEL, set to 0.
 */
package com.drasatro.merchant.entity;

public class SituationNews extends News {

    public static final int NEWS_LEVEL=0;

}
