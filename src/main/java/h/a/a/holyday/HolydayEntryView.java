/*
 * Common read view of the gospel and apostle reading records.
 */
package h.a.a.holyday;

public interface HolydayEntryView {
    String getAlternate();

    String getBody();

    String getName();

    String getTitle();
}
