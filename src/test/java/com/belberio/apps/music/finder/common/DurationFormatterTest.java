/*
 * Checks that formatDuration turns ISO 8601 durations into clock text. With an hour part, hours,
 * minutes and seconds all get two digits and missing parts become 00. Without hours, minutes stay
 * unpadded and seconds get two digits. A day part gives null.
 */
package com.belberio.apps.music.finder.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void formatsEachPartThatIsGivenAndPadsWhatFollowsHours() {
        assertEquals("01:00:00", DurationFormatter.formatDuration("PT1H"));
        assertEquals("01:00:05", DurationFormatter.formatDuration("PT1H5S"));
        assertEquals("01:02:03", DurationFormatter.formatDuration("PT1H2M3S"));
        assertEquals("4:05", DurationFormatter.formatDuration("PT4M5S"));
        assertEquals("4:00", DurationFormatter.formatDuration("PT4M"));
        assertEquals("0:45", DurationFormatter.formatDuration("PT45S"));
        assertNull(DurationFormatter.formatDuration("P1DT2H"));
    }
}
