package app.scripture.calendar;

import h.b.a.p;

/**
 * Listener for a date selection. The date arrives as a p value.
 */
public interface DateCallback {
    void onDateSelected(p date);
}
