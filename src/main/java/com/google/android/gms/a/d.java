package com.google.android.gms.a;

import android.text.TextUtils;

import com.google.android.gms.internal.wo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {

    /**
     * Builder for an event hit. It sets "&t" to "event" on creation, and its setters add "&ev",
     * "&ec", "&ea" and "&el".
     */
    public static class a_2 extends b_2<a_2> {
        public a_2() {
            a("&t", "event");
        }

        /**
         * Stored as decimal text; for example, 42 becomes "42".
         */
        public a_2 a(long eventValue) {
            a("&ev", Long.toString(eventValue));
            return this;
        }

        public a_2 a(String category) {
            a("&ec", category);
            return this;
        }

        public a_2 b(String action) {
            a("&ea", action);
            return this;
        }

        public a_2 c(String label) {
            a("&el", label);
            return this;
        }

    }

    /**
     * Accumulates hit parameters. a() merges them with the entries from a, c, d and b into one new
     * map.
     */
    protected static class b_2<T extends b_2> {
        private Map<String, String> e = new HashMap<String, String>();

        com.google.android.gms.a.a.b_2 a;

        Map<String, List<com.google.android.gms.a.a.a_2>> b = new HashMap<String, List<com.google.android.gms.a.a.a_2>>();
        List<com.google.android.gms.a.a.c_2> c = new ArrayList<com.google.android.gms.a.a.c_2>();
        List<com.google.android.gms.a.a.a_2> d = new ArrayList<com.google.android.gms.a.a.a_2>();

        /**
         * A null name is passed to wo.a and not stored; null values are stored. Returns this cast
         * to T so subclass setters chain.
         */
        public final T a(String paramName, String paramValue) {
            if (paramName != null) {
                this.e.put(paramName, paramValue);
            } else {
                wo.a("HitBuilder.set() called with a null paramName.");
            }

            return (T) this;
        }

        public Map<String, String> a() {
            // A copy, so later set calls do not change a map already returned.
            Map<String, String> hitParams = new HashMap<String, String>(this.e);

            // Each later putAll overwrites earlier keys. On a clash, entries from a replace the
            // plain parameters, and then c, d and b override in that order.
            if (this.a != null) {
                hitParams.putAll(this.a.a());
            }

            // Numbering restarts at 1 for each list.
            int index = 1;
            for (com.google.android.gms.a.a.c_2 promo : this.c) {
                hitParams.putAll(promo.a(i.e(index)));
                index++;
            }

            index = 1;
            for (com.google.android.gms.a.a.a_2 prod : this.d) {
                hitParams.putAll(prod.a(i.c(index)));
                index++;
            }

            index = 1;
            // HashMap iteration is not insertion order, so the index a list receives does not
            // follow the order the lists were added.
            for (Map.Entry<String, List<com.google.android.gms.a.a.a_2>> entry : this.b.entrySet()) {
                List<com.google.android.gms.a.a.a_2> products = entry.getValue();
                String listId = i.h(index);

                int itemIndex = 1;
                for (com.google.android.gms.a.a.a_2 listItem : products) {
                    String str1 = String.valueOf(listId);
                    String str2 = String.valueOf(i.g(itemIndex));
                    // The key is the list id followed by the item id, or the list id alone when
                    // the item id is empty.
                    hitParams.putAll(listItem.a(str2.length() != 0 ? str1.concat(str2) : new String(str1)));
                    itemIndex++;
                }

                // Lists with a null or empty name still contribute their items but get no "nm"
                // entry.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    String prefix = String.valueOf(listId);
                    String suffix = String.valueOf("nm");
                    hitParams.put(suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix), entry.getKey());
                }

                index++;
            }

            return hitParams;
        }
    }

}
