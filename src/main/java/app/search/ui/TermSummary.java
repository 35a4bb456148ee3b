/*
 * Summarizes a HolydayGroup as its name and day count; toString returns only the name.
 */
package app.search.ui;

import h.a.a.holyday.HolydayGroup;

public final class TermSummary {

  public int count;
  public String name;

  public TermSummary(HolydayGroup term) {
    super();

    name = term.getName();
    count = term.getDays()
      .size();
  }

  public String toString() {
    return name;
  }
}
