package com.belberio.apps.music.finder.music_players;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.Comparator;

/**
 * Holder for music player informations.
 */
class MusicPlayerTarget {

    /**
     * Comparator that sort musicPlayerTarget
     */
    static final Comparator<MusicPlayerTarget> COMPARATOR = new Comparator<MusicPlayerTarget>() {
        @Override
        public int compare(MusicPlayerTarget lhs, MusicPlayerTarget rhs) {
            return compareTargets(lhs, rhs);
        }

        // Example: priorities 5 and 2 give 2 - 5 = -3, so the 5 sorts first. Any positive priority
        // sorts before zero or a negative one, and two non-positive priorities tie.
        private int compareTargets(MusicPlayerTarget lhs, MusicPlayerTarget rhs) {
            float lhsWeight = lhs.priority;
            float rhsWeight = rhs.priority;
            int result;
            if (lhsWeight > 0 && rhsWeight > 0) {
                // The bigger the weight, the higher the priority.
                result = (int) (rhsWeight - lhsWeight);
            } else if (lhsWeight > 0) {
                // Put items with priority at the top of the list.
                result = -1;
            } else if (rhsWeight > 0) {
                // Put items with priority at the top of the list.
                result = 1;
            } else {
                // neither has a priority
                result = 0;
            }
            return result;
        }
    };

    // priority
    private final long priority;

    // icon's URI
    private final Uri iconUri;

    // resId of the label
    private final int labelResId;

    // ResolveInfo of the target.
    private ResolveInfo resolveInfo;

    // Label used for the target
    private CharSequence label;

    /**
     * Constructor of {@link MusicPlayerTarget}.
     *
     * @param _context context
     */
    MusicPlayerTarget(final Context _context, ResolveInfo _resolveInfo, long _priority) {
        priority = _priority;
        resolveInfo = _resolveInfo;

        int iconRes = _resolveInfo.activityInfo.icon;
        // An activity icon of 0 means none is declared, so the application icon is used instead.
        if (iconRes == 0) {
            iconRes = _resolveInfo.activityInfo.applicationInfo.icon;
        }
        iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                _resolveInfo.activityInfo.applicationInfo.packageName +
                File.separator + iconRes);
        // Only the resource id is stored here. label stays null until setLabel is called.
        labelResId = _resolveInfo.labelRes;
    }

    @Override
    public boolean equals(Object o) {
        final boolean isEquals;

        if (this == o) {
            isEquals = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEquals = false;
        } else {
            final MusicPlayerTarget that = (MusicPlayerTarget) o;
            // Equality goes only by resolveInfo. Priority, label and icon are ignored.
            isEquals = resolveInfo.equals(that.resolveInfo);
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        int result = labelResId;
        result = 31 * result + resolveInfo.hashCode();
        return result;
    }

    /**
     * @return package name of the player
     */
    String getPackageName() {
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * @return name of the activity to start
     */
    String getActivityName() {
        return resolveInfo.activityInfo.name;
    }

    /**
     * @return icon's URI
     */
    Uri getIconUri() {
        return iconUri;
    }

    /**
     * @return label
     */
    CharSequence getLabel() {
        return label;
    }

    /**
     * @return resolve info
     */
    ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    /**
     * Set the label displayed by this target.
     *
     * @param label new label.
     */
    void setLabel(CharSequence label) {
        this.label = label;
    }
}
