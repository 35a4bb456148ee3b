package app.search.ui;

import app.galtezo.Constants;

import h.b.a.g0.a_2;
import h.b.a.g0.b_2;

public final class DateFormats {
  /**
   * Full weekday, unpadded day and full month name, in Romanian; no year.
   */
  public static final b_2 dateFormat = a_2.a("EEEE, d MMMM").a(Constants.ROMANIAN_LOCALE);
}
