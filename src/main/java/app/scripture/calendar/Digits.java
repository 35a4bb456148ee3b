package app.scripture.calendar;

import e.j.c.j;

public final class Digits {
    public static final e.l.d_2[] delegatedProperties;
    public static final e.b_2 digits;

    static {
        e.l.d_2[] properties = new e.l.d_2[1];
        e.j.c.h_2 property = new e.j.c.h_2(j.a(Digits.class, "\u00b5Galtezo-1.0.1-2_release"), "DIGITS",
                "getDIGITS()Ljava/util/List;");
        j.a(property);
        properties[0] = property;
        // Filled completely before the static field is assigned, so no reader ever sees an empty
        // slot.
        delegatedProperties = properties;
        // Lazily built list of the strings "0".."31"
        digits = a.a.a.a.a_2.a(DigitsInit.INSTANCE);
    }
}
