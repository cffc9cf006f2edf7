/*
 * Contract for fetching banners from the network or assets, and storing raw JSON.
 */
package com.drasatro.merchant.service.banner;

public interface BannerService {

    BannerJsonResponseHandler queryFromNet(int regionId);
    BannerJsonResponseHandler queryFromAssets();
    void saveToSP(String json);

}
