/*
 * Converts an ISO 8601 time-only duration such as "PT1H2M3S" into a clock-style string, or returns
 * null when the input does not match. Hours and seconds are zero-padded, and minutes are padded
 * only when hours are present, so "PT4M5S" gives "4:05" while "PT1H2M3S" gives "01:02:03".
 */
package com.belberio.apps.music.finder.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DurationFormatter {

    /**
     * Each unit is optional but must appear in H, M, S order; the whole string must match, and
     * letter case is ignored.
     */
    private static final Pattern DURATION_PATTERN = Pattern.compile(
            "^PT" +
                    "(?:([0-9]+)H)?" + // capture the hours
                    "(?:([0-9]+)M)?" + // capture the minutes
                    "(?:([0-9]+)S)?" + // capture the seconds
                    "$",
            Pattern.CASE_INSENSITIVE
    );

    public static String formatDuration(String duration) {
        Matcher matcher = DURATION_PATTERN.matcher(duration);
        String result;
        // Any input that does not match, such as one with a day part, produces null rather than a
        // partial result.
        if (matcher.matches()) {
            StringBuilder sb = new StringBuilder();

            String hours = matcher.group(1);
            String minutes = matcher.group(2);
            String seconds = matcher.group(3);

            if (hours != null) {
                if (Integer.parseInt(hours) < 10) {
                    sb.append('0');
                }
                sb.append(hours).append(':');
            }
            if (minutes != null) {
                // Without hours, minutes stay unpadded, so "PT7M30S" yields "7:30"; with hours,
                // "PT1H7M" gives "01:07:" before the seconds step.
                if (Integer.parseInt(minutes) < 10 && hours != null) {
                    sb.append('0');
                }
                sb.append(minutes).append(':');
            }
            if (seconds != null) {
                // A missing minutes field is filled in, so "PT1H5S" becomes "01:00:05" and "PT45S"
                // becomes "0:45".
                if (minutes == null) {
                    if (hours != null) {
                        sb.append("00:");
                    } else {
                        sb.append("0:");
                    }
                }
                if (Integer.parseInt(seconds) < 10) {
                    sb.append('0');
                }
                sb.append(seconds);
            } else {
                // Missing seconds close the string, so "PT3M" gives "3:00" and "PT2H" gives
                // "02:00:00".
                sb.append(minutes == null && hours != null ? "00:00" : "00");
            }
            result = sb.toString();
        } else {
            result = null;
        }
        return result;
    }
}
