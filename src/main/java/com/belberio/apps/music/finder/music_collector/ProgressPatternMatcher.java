/*
 * Tests whether a whole string is a progress text such as "12 / 345 (40%)"; a null string returns
 * false.
 */
package com.belberio.apps.music.finder.music_collector;

import java.util.regex.Pattern;

final class ProgressPatternMatcher {

    private static final Pattern progressPattern = Pattern.compile("\\d{1,5}.+?\\d{1,5}\\W\\(" +
            "(\\d{1,3}\\W?%.*?|" +
            ".*?\\d{1,3}\\W?%" +
            ")\\)");

    static boolean isProgressText(String text) {
        return text != null && progressPattern.matcher(text).matches();
    }
}
