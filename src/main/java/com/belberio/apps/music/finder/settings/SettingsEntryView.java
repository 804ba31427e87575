/*
 * A vertical, clickable row that shows a SettingsEntry's title and subtitle. It keeps the entry,
 * so a click handler can read it back through getEntry.
 */
package com.belberio.apps.music.finder.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.common.ViewHelper;

class SettingsEntryView extends LinearLayout {

  private TextView titleView;
  private TextView subtitleView;
  private SettingsEntry entry;

  public SettingsEntryView(@NonNull Context context) {
    super(context);
    inflateViews(context);
  }

  private void inflateViews(Context context) {
    // The same padding is applied on all four sides, read from a dimension resource.
    int padding = context.getResources().getDimensionPixelSize(R.dimen.default_space_1_5);

    setOrientation(VERTICAL);
    setPadding(padding, padding, padding, padding);
    setBackground(ViewHelper.getSelectableItemBackground(context));

    // The layout is inflated into this view, so the returned view is this one and the lookups
    // below search its children.
    View view = LayoutInflater.from(context).inflate(R.layout.view_settings_entry, this);

    titleView = view.findViewById(R.id.view_setting_entry_title);
    subtitleView = view.findViewById(R.id.view_setting_entry_subtitle);
  }

  SettingsEntry getEntry() {
      return entry;
  }

  void setEntry(SettingsEntry entry) {
      this.entry = entry;

      // A null entry blanks both lines, so a reused row shows no old text.
      if (this.entry == null) {
          titleView.setText("");
          subtitleView.setText("");
      } else {
          titleView.setText(this.entry.getTitle());
          subtitleView.setText(this.entry.getSubtitle());
      }
  }
}
