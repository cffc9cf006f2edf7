/*
 * Holds no state or behavior; its only member is an empty public constructor.
 */
package com.drasatro.merchant.service.park.recommended;

public class ParkRecommendedNewsService {



    public ParkRecommendedNewsService(){

    }

}
