/*
 * Records a search query in history: run rejoins its words, finds a HolydayDate with that text
 * ignoring case, and hands the match or null to UpdateTransaction.
 */
package app.fasting;

import app.reader.WordUtils;
import h.a.a.holyday.HolydayDate;

import io.realm.Case;
import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.List;

public final class HistoryUpdater implements Runnable {

  public final int index;
  public final String query;

  @Override public final void run() {
    // The default Realm closes when this block ends, after executeTransaction has finished running
    // the update synchronously.
    try (Realm r = Realm.getDefaultInstance()) {
      List<String> parts = WordUtils.splitWords(query);

      // Rejoins the split words with single spaces.
      CharSequence joined;
      // With no words the else branch runs an empty loop and the term becomes an empty string.
      if (parts.size() == 1) {
        joined = parts.get(0);
      } else {
        StringBuilder builder = new StringBuilder();
        int size = parts.size();
        int i = 0;
        while (i < size) {
          builder.append(parts.get(i));
          i++;
          // Spaces go only between words, so words a, b, c give "a b c" with no trailing space.
          if (i < parts.size()) {
            builder.append(" ");
          }
        }
        joined = builder;
      }
      String initialTerm = joined.toString();

      RealmQuery<HolydayDate> realmQuery = r.where(HolydayDate.class);
      realmQuery.equalTo("query", initialTerm, Case.INSENSITIVE);
      HolydayDate existing = realmQuery.findFirst();

      r.executeTransaction(new UpdateTransaction(existing, initialTerm, this));
    }
  }

  public HistoryUpdater(String query, int index) {

    this.query = query;
    this.index = index;
  }
}
