/*
 * A null or whitespace-only test that the base collector uses to reject titles.
 */
package com.belberio.apps.music.finder.music_collector;

/**
 * Contains String utils.
 */
final class StringUtils {

    static boolean isBlank(String value) {
        return value == null || "".equals(value.trim());
    }
}
