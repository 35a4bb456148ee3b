/*
 * Value pairing a formatted string with a plural flag; equality and hashing use both fields, a
 * null string included.
 */
package app.fasting;

import java.util.Objects;

public final class DateComponents {

  public final boolean plural;
  public final String formatted;

  public DateComponents(boolean plural, String formatted) {

    this.plural = plural;
    this.formatted = formatted;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DateComponents) {
        DateComponents that = (DateComponents) other;
        return this.plural == that.plural
          && Objects.equals(this.formatted, that.formatted);
      }

      return false;
    }
    return true;
  }

  public int hashCode() {
    // The flag contributes 31 or 0 and a null string contributes 0, so plural true with a null
    // string hashes to 31.
    int result = (this.plural ? 1 : 0) * 31;
    String formatted = this.formatted;
    return result + (formatted != null ? formatted.hashCode() : 0);
  }

  public String toString() {
    return "DateComponents(plural=" + this.plural + ", formatted=" + this.formatted + ")";
  }
}
