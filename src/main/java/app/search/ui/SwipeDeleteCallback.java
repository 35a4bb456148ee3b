package app.search.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.TrashSwipeCallback;
import h.a.a.holyday.HolydayDate;

import d.a.n0.g_2;
import d.a.n0.n;
import d.a.n0.p;
import app.model.v;

import io.realm.internal.Table;

/**
 * Swipe handling for the history list.
 */
public class SwipeDeleteCallback extends TrashSwipeCallback {

  public final HistoryAdapter adapter;

  public SwipeDeleteCallback(HistoryAdapter adapter, Context context) {
    super(context);
    this.adapter = adapter;
  }

  /**
   * Deletes a managed history entry from its Realm.
   */
  public static void removeFromRealm(HolydayDate dto, v realm) {
    if (dto == null) throw null;

    // Only objects that have both a row and a Realm can be removed; anything else throws before
    // the table is touched.
    if (!(dto instanceof n)) {
      throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }
    n objectProxy = (n) dto;
    if (objectProxy.q().b == null) {
      throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
    }
    if (objectProxy.q().c == null) {
      throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
    }

    objectProxy.q().c.a();
    p row = objectProxy.q().b;
    Table table = row.f();
    long objectIndex = row.e();
    table.a();
    // The table's last row is moved into the removed slot, so another object's row index can
    // change.
    table.nativeMoveLastOver(table.b, objectIndex);

    // The proxy's row is replaced, so it no longer points at the index that now holds the moved
    // row.
    objectProxy.q().b = g_2.INSTANCE;
  }

  // Search result rows are excluded; all other rows use the default behaviour.
  @Override public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (viewHolder instanceof DayAdapter.DayHolder) {
      return 0;
    }
    return super.b(recyclerView, viewHolder);
  }
}
