/*
 * Stand-in for Google Analytics' ecommerce Promotion (play-services-analytics, not served here):
 * its parameters, named under the prefix HitBuilders gives it.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Promotion {
    /**
     * With no setters this map stays empty; the real Promotion has setId, setName and other
     * setters.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> build(String prefix) {
        Map<String, String> built = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            built.put(prefix + entry.getKey(), entry.getValue());
        }
        return built;
    }
}
