/*
 * Stand-in for Google Analytics' internal parameter-name helper (play-services-analytics, not
 * served here): the Measurement Protocol prefixes of numbered ecommerce entries.
 */
package com.google.android.gms.analytics;

class HitParams {

    static String productPrefix(int index) {
        return "&pr" + index;
    }

    static String promotionPrefix(int index) {
        return "&promo" + index;
    }

    static String impressionListPrefix(int index) {
        return "&il" + index;
    }

    static String impressionProductSuffix(int index) {
        return "pi" + index;
    }
}
