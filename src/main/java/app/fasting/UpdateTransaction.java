/*
 * Realm transaction that updates a history record: an existing one gets its day raised by one, and
 * a new one gets the query as primary key, day 1, the updater's index as month and a start time of
 * now.
 */
package app.fasting;

import h.a.a.holyday.HolydayDate;

import io.realm.Realm;

import java.util.Date;

public final class UpdateTransaction implements Realm.Transaction {

  public final String query;
  public final HolydayDate entry;
  public final HistoryUpdater updater;

  @Override public final void execute(Realm realm) {
    HolydayDate dto = entry;
    HolydayDate history;
    Date endDate;
    if (dto != null) {
      dto.setDay(dto.getDay() + 1);
      history = entry;
      endDate = new Date();
    } else {
      String query = this.query;
      HolydayDate newHistory = realm.createObject(HolydayDate.class, query);

      newHistory.setDay(1);
      newHistory.setMonth(updater.index);
      newHistory.setStartDate(new Date());
      endDate = new Date();
      history = newHistory;
    }

    // Both branches stamp the end date with the current time.
    history.setEndDate(endDate);
  }

  public UpdateTransaction(HolydayDate entry, String query, HistoryUpdater updater) {

    this.entry = entry;
    this.query = query;
    this.updater = updater;
  }
}
