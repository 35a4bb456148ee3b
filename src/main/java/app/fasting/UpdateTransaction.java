package app.fasting;

import h.a.a.holyday.HolydayDate;

import app.model.i0;
import d.a.n0.o;
import app.model.v;

import io.realm.internal.OsObject;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class UpdateTransaction implements v.a_2 {

  public final String query;
  public final HolydayDate entry;
  public final HistoryUpdater updater;

  @Override public final void a(v realm) {
    HolydayDate dto = entry;
    HolydayDate history;
    Date endDate;
    if (dto != null) {
      // An existing entry has its day counter raised by one and keeps its start date.
      dto.setDay(dto.getDay() + 1);
      history = entry;
      endDate = new Date();
    } else {
      String query = this.query;
      realm.a();

      List fields = Collections.emptyList();

      Table table = realm.j_2.b(HolydayDate.class);
      o mediator = realm.c_4.j;
      // The query text is the primary key, so a new row is created only when no matching entry was
      // found.
      UncheckedRow row = OsObject.createWithPrimaryKey(table, query);

      i0 schema = realm.j_2;
      schema.a();

      HolydayDate newHistory = mediator.a(HolydayDate.class, realm, row, schema.f.a(HolydayDate.class), true, fields);

      // A new entry starts with a day count of 1 and stores the updater's index as its month.
      newHistory.setDay(1);
      newHistory.setMonth(updater.index);
      newHistory.setStartDate(new Date());
      endDate = new Date();
      history = newHistory;
    }

    // Both branches set the end date to the time of this update.
    history.setEndDate(endDate);
  }

  public UpdateTransaction(HolydayDate entry, String query, HistoryUpdater updater) {

    this.entry = entry;
    this.query = query;
    this.updater = updater;
  }
}
