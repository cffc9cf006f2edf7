package com.drasatro.merchant.entity;

/**
 * Empty subclass of News that inherits all its fields and accessors.
 */
public class InvestmentNews extends News {
}
