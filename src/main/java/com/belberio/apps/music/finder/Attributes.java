/*
 * Holds attribute arrays that custom views pass to obtainStyledAttributes, built only from
 * framework attribute ids.
 */
package com.belberio.apps.music.finder;

/**
 * Attribute sets that custom views read from their layout XML, made of framework attributes.
 */
public final class Attributes {

    private Attributes() {
    }

    /**
     * Each array has one entry, so the value is read at index 0. If entries are added, the array
     * must stay sorted by attribute id, and the indexes read by the views shift.
     */
    public static final class CustomStyleables {

        /**
         * Index 0: the maximum width.
         */
        public static final int[] BubbleResultLinearLayout = {android.R.attr.maxWidth};

        /**
         * Index 0: the foreground drawable.
         */
        public static final int[] ForegroundRoundedImageView = {android.R.attr.foreground};

        private CustomStyleables() {
        }
    }
}
