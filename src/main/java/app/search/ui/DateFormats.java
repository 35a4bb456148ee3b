/*
 * Shared Joda formatter printing full weekday name, day of month and full month name in
 * Constants.ROMANIAN_LOCALE.
 */
package app.search.ui;

import app.galtezo.Constants;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormats {
  public static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEEE, d MMMM").withLocale(Constants.ROMANIAN_LOCALE);
}
