/*
 * Stand-in for Google Analytics' ecommerce ProductAction (play-services-analytics, not served
 * here): its hit parameters.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    /**
     * With no setters, build always returns an empty map.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
