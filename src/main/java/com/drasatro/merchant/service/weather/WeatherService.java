/*
 * Declares a single getTemp operation with no arguments or result.
 */
package com.drasatro.merchant.service.weather;

public interface WeatherService {
    void getTemp();
}
