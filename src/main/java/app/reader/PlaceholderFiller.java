/*
 * Fills ${key} placeholders in a line of text with values from a map. The first call for a given
 * text finds the placeholders with a regex, sorts them from last to first, and caches the list
 * under that text. Every call then replaces them in order from the end, so the offsets of the
 * earlier ones stay valid.
 */
package app.reader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceholderFiller {
    /**
     * Replaces the ${key} placeholders of the line by the toString values of the map;
     * missing keys are replaced by empty text.
     * The placeholder positions are cached by the line's text.
     */
    public static CharSequence replacePlaceholders(Map<String, Object> entries, CharSequence line) {

        StringBuilder replaced = new StringBuilder(line);

        // The cache key is the whole line's text, so only identical lines reuse the same
        // placeholder list.
        String cacheKey = line.toString();
        List<Placeholder> placeholders = cache.get(cacheKey);
        if (placeholders == null) {
            placeholders = new ArrayList<Placeholder>();
            Matcher matcher = placeholderPattern.matcher(line);
            while (matcher.find()) {
                placeholders.add(new Placeholder(matcher.start(), matcher.end(), matcher.group(1)));
            }
            // Sorting puts the placeholders in descending start order, because compareTo negates
            // the comparison. For "a ${x} b ${y}", ${y} [9,13) is replaced first, and ${x} at
            // [2,6) keeps its offsets.
            Collections.sort(placeholders); // no need Collections.reverseOrder(), see Comparable of Placeholder
            cache.put(cacheKey, placeholders);
        }

        for (Placeholder placeholder : placeholders) {
            Object replacement = entries.get(placeholder.key);
            // A key absent from the map or mapped to null removes the placeholder entirely.
            replaced.replace(
                    placeholder.start,
                    placeholder.end,
                    replacement != null ? replacement.toString() : "");
        }

        return replaced;
    }

    public static Pattern placeholderPattern;

    static {
        try {
            // Group 1 captures the key, one or more characters other than '}'. "${}" does not
            // match, and "${a}b}" yields the key "a".
            placeholderPattern = Pattern.compile("\\$\\{([^}]+)\\}");
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Equality and hash use only start. Two placeholders at the same offset count as equal
     * whatever their key or end.
     */
    public static final class Placeholder implements Comparable {
        public int start;
        public int end;
        public String key;

        public Placeholder(int start, int end, String key) {
            this.start = start;
            this.end = end;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Placeholder that = (Placeholder) o;
            return start == that.start;
        }

        @Override
        public int hashCode() {
            return start;
        }

        @Override
        public int compareTo(Object o) {
            Placeholder that = (Placeholder) o;
            int result = Integer.compare(this.start, that.start);
            return -result;
        }

        @Override
        public String toString() {
            return "${"+key+", "+start+":"+end+"}";
        }
    }

    public static Map<String, List<Placeholder>> cache = new HashMap<String, List<Placeholder>>();

}
