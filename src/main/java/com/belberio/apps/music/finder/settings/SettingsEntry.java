/*
 * Unchanging row data for the settings list. It holds a type code that
 * SettingsPresenter.onEntryClick switches on, plus the resolved title and subtitle text, both of
 * which must be non-null.
 */
package com.belberio.apps.music.finder.settings;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

import android.support.annotation.NonNull;

class SettingsEntry {

    private final int type;
    private final String title;
    private final String subtitle;

    SettingsEntry(int type,
                  @NonNull String title,
                  @NonNull String subtitle) {
        checkNotNull(title);
        checkNotNull(subtitle);

        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }

    int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
