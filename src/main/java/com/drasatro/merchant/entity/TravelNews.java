/*
 * Empty subclass of News that inherits all its fields and accessors.
 */
package com.drasatro.merchant.entity;

public class TravelNews extends News {
}
