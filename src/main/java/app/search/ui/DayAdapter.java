/*
 * RecyclerView adapter listing HolydayName entries, each with its title and its day shown as a
 * date in the current year. Rows with content are black and open details through DayClickListener,
 * while rows without content are gray and not clickable. In placeholder mode it shows a single row
 * and binds nothing.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import h.a.a.holyday.DayEntries;
import h.a.a.holyday.HolydayName;

import java.util.Collections;

import org.joda.time.LocalDate;

import java.util.List;

import org.evbenix.microsinaxar.R;

public final class DayAdapter extends RecyclerView.Adapter {
  public boolean placeholder;
  public List<? extends HolydayName> items = Collections.emptyList();

  public static final class DayHolder extends RecyclerView.ViewHolder {
    public DayHolder(View itemView) {
      super(itemView);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DayHolder dayHolder = (DayHolder) holder;

    // In placeholder mode the row is left exactly as inflated, so items is never read.
    if (placeholder) return;

    HolydayName term = items.get(position);
    TextView txtTitle = dayHolder.itemView.findViewById(R.id.titleText);
    txtTitle.setText(term.getTitle());

    DayEntries date = term.getDayEntries();
    int day = date.getDayOfMonth();
    // 29 February is shown on the 28th, which exists in every year.
    if (day == 29 && date.getMonthOfYear() == 2) {
      day = 28;
    }
    // Today's date moved to the entry's month and day.
    LocalDate today = new LocalDate();
    LocalDate fasting = today.withMonthOfYear(date.getMonthOfYear()).withDayOfMonth(day);
    TextView txtFasting = dayHolder.itemView.findViewById(R.id.dateText);
    txtFasting.setText(DateFormats.dateFormat.print(fasting));

    // Both branches set the color and the listener because holders are recycled; without the else
    // branch a reused row would keep an earlier row's click handler and color.
    if (term.getContent() != null && term.getContent()
      .length() > 0) {
      TextView title = dayHolder.itemView.findViewById(R.id.titleText);
      title.setTextColor(Color.BLACK);
      dayHolder.itemView.setOnClickListener(new DayClickListener(dayHolder, term, fasting));
    } else {
      dayHolder.itemView.setOnClickListener(null);
      TextView title = dayHolder.itemView.findViewById(R.id.titleText);
      title.setTextColor(Color.GRAY);
    }
  }

  @Override public int getItemCount() {
    return placeholder ? 1 : items.size();
  }

  @Override public int getItemViewType(int position) {
    // The view type is itself a layout resource ID, which onCreateViewHolder inflates directly; an
    // empty list selects the no-results row.
    return items.isEmpty() ? R.layout.row_no_results : R.layout.row_term;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    Context context = group.getContext();

    View view = LayoutInflater.from(context)
      .inflate(viewType, group, false);

    return new DayHolder(view);
  }
}
