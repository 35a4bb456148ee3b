/*
 * Lists saved search queries from a live Realm query, each row showing the query and a line built
 * from its day, month and date, with clicks routed to a HistoryHost. The constructor opens the
 * default Realm, which SwipeDeleteCallback reuses through the realm and results fields to delete
 * swiped rows.
 */
package app.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.galtezo.Constants;
import h.a.a.holyday.HolydayDate;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DateFormat;

import org.evbenix.microsinaxar.R;

/**
 * Displays the search history and refreshes the list when the results become empty.
 */
public class HistoryAdapter extends RecyclerView.Adapter {

  public Realm realm;
  public RealmResults<HolydayDate> results;
  public HistoryHost callback;
  public DateFormat dateFormat;

  public HistoryAdapter(HistoryHost callback) {
    this.callback = callback;

    realm = Realm.getDefaultInstance();
    Realm db = realm;

    String[] fieldNames = new String[]{"day", "month"};
    // Sort orders pair with fieldNames by index, so records sort by day, then month, both
    // descending; a record with day 3 precedes one with day 2 whatever their months.
    Sort[] sortOrders = new Sort[2];
    Sort descending = Sort.DESCENDING;
    sortOrders[1] = descending;
    sortOrders[0] = descending;

    RealmResults<HolydayDate> dateRealmResults = db.where(HolydayDate.class).sort(fieldNames, sortOrders).findAll();
    results = dateRealmResults;

    RealmChangeListener<RealmResults<HolydayDate>> change = new RealmChangeListener<RealmResults<HolydayDate>>() {
      @Override public void onChange(RealmResults<HolydayDate> result) {
        if (result.isEmpty()) {
          notifyDataSetChanged();
        }
      }
    };
    dateRealmResults.addChangeListener(change);
    dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Constants.ROMANIAN_LOCALE);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_trash, parent, false);
    return new HistoryHolder(itemView);
  }

  @Override public int getItemCount() {
    return results != null ? results.size() : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    HistoryHolder main = (HistoryHolder) holder;
    // RealmResults is live, so position indexes the current sorted query result.
    HolydayDate entry = results.get(position);
    main.titleView.setText(entry.getQuery());

    Activity activity = callback.getActivity();
    // The string resource receives day, month and the formatted date as its three arguments, in
    // that order.
    String text = activity.getString(2131886139, entry.getDay(),
      entry.getMonth(), dateFormat.format(entry.getDate()));
    main.dateView.setText(text);

    // A new listener per bind captures this row's current entry, replacing the one left from the
    // row's previous use.
    main.itemView.setOnClickListener(new HistoryClickListener(this, activity, entry));
  }

  /**
   * Implemented by the hosting screen, which supplies the Activity for resources and keyboard
   * handling and receives tapped entries.
   */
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
