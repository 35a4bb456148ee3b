/*
 * Click handler for one history row, tied to the entry it was bound with.
 */
package app.search.ui;

import android.app.Activity;
import android.view.View;

import app.reader.KeyboardUtils;
import h.a.a.holyday.HolydayDate;

/**
 * Hides the keyboard and hands the clicked history entry to the host.
 */
public class HistoryClickListener implements View.OnClickListener {

  public final HistoryAdapter adapter;
  public final Activity activity;
  public final HolydayDate entry;

  public HistoryClickListener(HistoryAdapter adapter, Activity activity, HolydayDate entry) {
    this.adapter = adapter;
    this.activity = activity;
    this.entry = entry;
  }

  /**
   * The host is read from the adapter at click time, so a callback replaced after binding still
   * receives the entry.
   */
  @Override public void onClick(View v) {
    KeyboardUtils.INSTANCE.hideKeyboard(activity, null);
    adapter.callback.onEntryClick(entry);
  }
}
