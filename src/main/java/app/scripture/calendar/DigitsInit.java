/*
 * Initializer for the lazy list in Digits: invoke returns a new list of the 32 strings "0" through
 * "31", where index i holds String.valueOf(i).
 */
package app.scripture.calendar;

import java.util.ArrayList;
import java.util.List;

public final class DigitsInit extends kotlin.jvm.internal.Lambda<List<String>> implements kotlin.jvm.functions.Function0<List<String>> {
    public static final DigitsInit INSTANCE = new DigitsInit();

    public DigitsInit() {
        super(0);
    }

    @Override
    public List<String> invoke() {
        ArrayList<String> digits = new ArrayList<>();
        for (int i = 0; i <= 31; i++) {
            digits.add(String.valueOf(i));
        }
        return digits;
    }
}
