/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics, not served here): the
 * builders that turn an event into the hit parameters Tracker.send takes.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    /**
     * Builder for an event hit. It sets "&t" to "event" on creation, and its setters add "&ev",
     * "&ec", "&ea" and "&el".
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        /**
         * Stored as decimal text; for example, 42 becomes "42".
         */
        public EventBuilder setValue(long eventValue) {
            set("&ev", Long.toString(eventValue));
            return this;
        }

        public EventBuilder setCategory(String category) {
            set("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            set("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            set("&el", label);
            return this;
        }

    }

    /**
     * Accumulates hit parameters. build() merges them with the entries from productAction,
     * promotions, products and impressions into one new
     * map.
     */
    protected static class HitBuilder<T extends HitBuilder> {
        private Map<String, String> params = new HashMap<String, String>();

        /**
         * Nothing in this stub fills these fields; the real builder fills them through
         * setProductAction, addPromotion, addProduct and addImpression.
         */
        ProductAction productAction;

        Map<String, List<Product>> impressions = new HashMap<String, List<Product>>();
        List<Promotion> promotions = new ArrayList<Promotion>();
        List<Product> products = new ArrayList<Product>();

        /**
         * A null name is logged as a warning and not stored; null values are stored. Returns this cast
         * to T so subclass setters chain.
         */
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                this.params.put(paramName, paramValue);
            } else {
                Log.w("GAv4", "HitBuilder.set() called with a null paramName.");
            }

            return (T) this;
        }

        public Map<String, String> build() {
            // A copy, so later set calls do not change a map already returned.
            Map<String, String> hitParams = new HashMap<String, String>(this.params);

            // Each later putAll overwrites earlier keys. On a clash, entries from productAction
            // replace the plain parameters, and then promotions, products and impressions override in
            // that order.
            if (this.productAction != null) {
                hitParams.putAll(this.productAction.build());
            }

            // Numbering restarts at 1 for each list.
            int index = 1;
            for (Promotion promo : this.promotions) {
                hitParams.putAll(promo.build(HitParams.promotionPrefix(index)));
                index++;
            }

            index = 1;
            for (Product prod : this.products) {
                hitParams.putAll(prod.build(HitParams.productPrefix(index)));
                index++;
            }

            index = 1;
            // HashMap iteration is not insertion order, so the index a list receives does not
            // follow the order the lists were added.
            for (Map.Entry<String, List<Product>> entry : this.impressions.entrySet()) {
                List<Product> products = entry.getValue();
                String listId = HitParams.impressionListPrefix(index);

                int itemIndex = 1;
                for (Product listItem : products) {
                    hitParams.putAll(listItem.build(listId + HitParams.impressionProductSuffix(itemIndex)));
                    itemIndex++;
                }

                // Lists with a null or empty name still contribute their items but get no "nm"
                // entry.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    hitParams.put(listId + "nm", entry.getKey());
                }

                index++;
            }

            return hitParams;
        }
    }

}
