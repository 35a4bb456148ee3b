package app.search.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.TrashSwipeCallback;
import h.a.a.holyday.HolydayDate;

import io.realm.Realm;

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
  public static void removeFromRealm(HolydayDate dto, Realm realm) {
    if (dto == null) throw null;
    dto.deleteFromRealm();
  }

  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  // The swiped history entry is deleted in a transaction and its row removed from the list.
  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    int position = viewHolder.getAdapterPosition();
    adapter.realm.beginTransaction();
    removeFromRealm(adapter.results.get(position), adapter.realm);
    adapter.realm.commitTransaction();
    adapter.notifyItemRemoved(position);
  }

  // Search result rows are excluded; all other rows use the default behaviour.
  @Override public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (viewHolder instanceof DayAdapter.DayHolder) {
      return 0;
    }
    return super.getSwipeDirs(recyclerView, viewHolder);
  }
}
