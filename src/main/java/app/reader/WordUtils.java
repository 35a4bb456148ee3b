package app.reader;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class WordUtils {

    private static final Pattern marks = Pattern.compile("\\p{M}+");

    /**
     * The words of the text, split at white space; empty words are dropped.
     */
    public static List<String> splitWords(CharSequence text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toString().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * The number of words of the text.
     */
    public static int length(CharSequence text) {
        return splitWords(text).size();
    }

    /**
     * The text without its accents: "ăâîșşțţ" gives "aaisstt".
     */
    public static String removeDiacritics(String text) {
        return marks.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }

    /**
     * The text without its leading and trailing white space.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * The characters of text from start (inclusive) to end (exclusive), read in place.
     */
    public static final class Segment implements CharSequence {
        public final CharSequence text;
        public final int start;
        public final int end;

        public Segment(CharSequence text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        @Override
        public int length() {
            return end - start;
        }

        @Override
        public char charAt(int index) {
            return text.charAt(start + index);
        }

        @Override
        public CharSequence subSequence(int from, int to) {
            return new Segment(text, start + from, start + to);
        }

        @Override
        public String toString() {
            return text.subSequence(start, end).toString();
        }
    }
}
