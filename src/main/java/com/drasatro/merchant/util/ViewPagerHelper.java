/*
 * Declares an empty class with no fields or methods.
 */
package com.drasatro.merchant.util;

public class ViewPagerHelper {

}
