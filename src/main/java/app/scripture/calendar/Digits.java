/*
 * Holds the day-number strings "0" to "31" as a lazily created list: the first getDIGITS call runs
 * DigitsInit.INSTANCE and later calls return that same list. delegatedProperties keeps the Kotlin
 * property reference to DIGITS that goes with the lazy delegate.
 */
package app.scripture.calendar;

import java.util.List;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;

public final class Digits {
    public static final kotlin.reflect.KProperty[] delegatedProperties;
    public static final kotlin.Lazy digits;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        PropertyReference0Impl property = new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(Digits.class, "\u00b5Galtezo-1.0.1-2_release"), "DIGITS",
                "getDIGITS()Ljava/util/List;");
        Reflection.property0(property);
        properties[0] = property;
        delegatedProperties = properties;
        // Lazily built list of the strings "0".."31"
        digits = kotlin.LazyKt.lazy(DigitsInit.INSTANCE);
    }

    public static final List<String> getDIGITS() {
        return (List<String>) digits.getValue();
    }
}
