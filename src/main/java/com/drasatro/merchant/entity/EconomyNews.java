/*
 * News subtype that adds nothing and inherits everything from News.
 */
package com.drasatro.merchant.entity;

public class EconomyNews extends News {


}
