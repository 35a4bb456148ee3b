/*
 * Opens the details screen for a clicked day row, passing the term's ID as an entry URI and the
 * date that was shown.
 */
package app.search.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.galtezo.GaltezoKeys;
import h.a.a.holyday.HolydayName;

import org.joda.time.LocalDate;

import org.evbenix.microsinaxar.GaltezoDetailsActivity;

public final class DayClickListener implements View.OnClickListener {

  public final LocalDate date;
  public final HolydayName term;
  public final DayAdapter.DayHolder holder;

  public DayClickListener(DayAdapter.DayHolder holder, HolydayName term, LocalDate date) {

    this.holder = holder;
    this.term = term;
    this.date = date;
  }

  @Override public final void onClick(View v) {
    // The context comes from the row's own view, so the activity starts from whatever screen hosts
    // the list.
    Context context = holder.itemView.getContext();

    Intent intent = new Intent(context, GaltezoDetailsActivity.class);
    GaltezoKeys.getUriKey();
    intent.putExtra("galtezo.uri", "galtezo://entry?" + term.getId());
    // LocalDate.toString yields the ISO yyyy-MM-dd form.
    intent.putExtra("galtezo.date", date.toString());

    context.startActivity(intent);
  }
}
