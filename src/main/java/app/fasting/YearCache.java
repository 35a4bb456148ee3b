/*
 * Pairs a year number with arbitrary cached data, compared by both fields.
 */
package app.fasting;

import java.util.Objects;

public final class YearCache {

  public final int year;
  public final Object data;

  public YearCache(int year, Object data) {
    super();

    this.year = year;
    this.data = data;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof YearCache) {
        YearCache that = (YearCache) other;
        return this.year == that.year
          && Objects.equals(this.data, that.data);
      }

      return false;
    }
    return true;
  }

  public int hashCode() {
    // The hash is 31 * year plus the data's hash, or 0 for null data, so year 2 with null data
    // gives 62.
    int result = 31 * Integer.hashCode(this.year);
    Object value = this.data;
    return result + (value != null ? value.hashCode() : 0);
  }

  public String toString() {
    return "YearCache(year=" + this.year + ", data=" + this.data + ")";
  }
}
