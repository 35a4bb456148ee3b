package app.scripture.calendar;

import org.joda.time.LocalDate;

/**
 * Listener for a date selection. The date arrives as a LocalDate value.
 */
public interface DateCallback {
    void onDateSelected(LocalDate date);
}
