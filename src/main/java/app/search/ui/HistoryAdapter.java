package app.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.WordUtils;
import h.a.a.holyday.HolydayDate;

import app.model.c0;
import app.model.h0;
import app.model.j0;
import app.model.k0;
import d.a.n0.r;
import d.a.n0.w.a_2;
import app.model.v;
import app.model.y;

import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.text.DateFormat;

import org.evbenix.microsinaxar.R;

/**
 * Displays the search history and refreshes the list when the results become empty.
 */
public class HistoryAdapter extends RecyclerView.Adapter {

  public v realm;
  public h0<HolydayDate> results;
  public HistoryHost callback;
  public DateFormat dateFormat;

  /**
   * Opens a Realm instance and builds a live query over history entries, sorted by "count" then
   * "hits", both descending.
   */
  public HistoryAdapter(HistoryHost callback) {
    this.callback = callback;

    realm = v.e();
    v db = realm;
    db.a();

    DescriptorOrdering ordering = new DescriptorOrdering();
    Class cls = HolydayDate.class;
    TableQuery query;
    if (!c0.class.isAssignableFrom(cls)) {
      query = null;
    } else {
      Table t = db.j_2.a(cls).c;
      query = new TableQuery(t.c, t, t.nativeWhere(t.b));
    }
    String[] fieldNames = new String[]{"count", "hits"};
    k0[] sortOrders = new k0[2];
    k0 descending = k0.DESCENDING;
    sortOrders[1] = descending;
    sortOrders[0] = descending;
    db.a();
    QueryDescriptor qD = QueryDescriptor.getInstanceForSort(new j0(db.j_2), query.b, fieldNames, sortOrders);
    // An ordering accepts its sort only once; the flag is set right after the sort is appended.
    if (ordering.c) {
      throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
    }
    DescriptorOrdering.nativeAppendSort(ordering.b, qD);
    ordering.c = true;

    db.a();
    a_2 policy = a_2.d;
    OsResults res = (policy.a == null) ?
      OsResults.a(db.e, query, ordering) :
      r.a(db.e, query, ordering, policy);

    h0<HolydayDate> dateRealmResults = new h0<>(db, res, HolydayDate.class);
    dateRealmResults.b.a();
    if (!dateRealmResults.e.f) {
      OsResults.nativeEvaluateQueryIfNeeded(dateRealmResults.e.b, false);
      dateRealmResults.e.notifyChangeListeners(0);
    }
    results = dateRealmResults;

    // Only a change that leaves the results empty triggers a full refresh; other changes are not
    // pushed to the list here.
    y change = new y() {
      @Override public void a(Object o) {
        h0 result = (h0) o;
        if (result.isEmpty()) {
          notifyDataSetChanged();
        }
      }
    };
    dateRealmResults.b.a();
    ((d.a.n0.s.a_2) dateRealmResults.b.e.capabilities).a("Listeners cannot be used on current thread.");
    OsResults observed = dateRealmResults.e;
    if (observed == null) throw null;
    ObservableCollection.c_2 wrapper = new ObservableCollection.c_2<>(change);
    if (observed.h.a()) {
      observed.nativeStartListening(observed.b);
    }
    ObservableCollection.b_2 pair = new ObservableCollection.b_2<>(dateRealmResults, wrapper);
    observed.h.a(pair);
    // Short date and short time in WordUtils.LOCALE.
    dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, WordUtils.LOCALE);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_trash, parent, false);
    return new HistoryHolder(itemView);
  }

  @Override public int getItemCount() {
    // Zero rows while results is null.
    return results != null ? results.size() : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    HistoryHolder main = (HistoryHolder) holder;
    HolydayDate entry = results.get(position);
    main.titleView.setText(entry.getQuery());

    Activity activity = callback.getActivity();
    // The string resource's placeholders are filled in this order: day, month, then the formatted
    // date.
    String text = activity.getString(2131886139, entry.getDay(),
      entry.getMonth(), dateFormat.format(entry.getDate()));
    main.dateView.setText(text);

    // A new listener on each bind holds the current entry, so a reused row never opens the entry
    // it showed before.
    main.itemView.setOnClickListener(new HistoryClickListener(this, activity, entry));
  }

  public interface HistoryHost {
    void onEntryClick(HolydayDate entry);

    Activity getActivity();
  }

  public class HistoryHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView dateView;

    public HistoryHolder(View view) {
      super(view);
      titleView = view.findViewById(R.id.titleText);
      dateView = view.findViewById(R.id.dateText);
    }
  }
}
