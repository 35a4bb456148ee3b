/*
 * Represents a fasting period by start date, end date and FastingType, compared by value across
 * all three fields.
 */
package app.fasting;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Objects;

public final class FastingEntry {

  /**
   * This field stays assignable; since equals and hashCode read it, an entry kept in a hash set or
   * map must be taken out before it is changed.
   */
  public LocalDate startDate;
  public final LocalDate endDate;
  public final FastingType type;

  public FastingEntry(LocalDate startDate, LocalDate endDate, FastingType type) {
    super();

    this.startDate = startDate;
    this.endDate = endDate;
    this.type = type;

    Days.daysBetween(startDate, endDate);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FastingEntry) {
        FastingEntry that = (FastingEntry) other;
        return Objects.equals(this.startDate, that.startDate)
          && Objects.equals(this.endDate, that.endDate)
          && Objects.equals(this.type, that.type);
      }

      return false;
    }
    return true;
  }

  public int hashCode() {
    LocalDate date = this.startDate;
    // The hash is ((start * 31) + end) * 31 + type, with 0 for any null field.
    int result = (date != null ? date.hashCode() : 0) * 31;
    date = this.endDate;
    result = (result + (date != null ? date.hashCode() : 0)) * 31;
    FastingType fastingType = this.type;
    return result + (fastingType != null ? fastingType.hashCode() : 0);
  }

  public String toString() {
    return "FastingEntry(startDate=" + this.startDate + ", endDate=" + this.endDate + ", type=" + this.type + ")";
  }
}
