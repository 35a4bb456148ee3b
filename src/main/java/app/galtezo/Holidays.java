/*
 * Holds holiday constants and lazily loaded entry collections. holidaysByOffset maps entry offsets
 * to entries, and holidaysByRange lists entries of type seventhValue; each is filled from Realm by
 * its query class on first access. Beside them sit a month-and-day formatter, fifteen DecSundayKey
 * rows and six offset lists, all built once in the static initialiser from the numeric fields.
 */
package app.galtezo;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class Holidays {

    /**
     * Kotlin property references for the two lazy values; getHolidaysByOffset reads the first one,
     * but the result comes from the delegate alone.
     */
    public static final KProperty[] holidayProperties;

    /**
     * Public and mutable: both query classes read seventhValue when they run, so a change before
     * first access alters what they load.
     */
    public static int firstValue;
    public static int secondValue;
    public static int thirdValue;
    public static int fourthValue;
    public static int fifthValue;
    public static int sixthValue;
    public static int seventhValue;
    public static int eighthValue;
    public static int ninthValue;
    public static int tenthValue;

    /**
     * Entry types that keep the red "(†)" sign in the calendar: great feasts (secondValue, shown
     * bold with the sign), feasts (fifthValue, shown with the sign) and fasting days (ninthValue,
     * shown by title and marked; with Sunday number 0 the day's own entries give way to it).
     */
    public static final int GREAT_FEAST = 2;
    public static final int FEAST = 5;
    public static final int FAST = 9;

    /**
     * LazyKt.lazy runs HolidaysByOffsetQuery once, on the first getHolidaysByOffset call, and
     * returns the same map afterwards; Realm must be usable by that time.
     */
    public static final Lazy holidaysByOffset$delegate;

    public static final Lazy holidaysByRange;

    /**
     * Formats a date as a two-digit month followed by a two-digit day, so month 4 day 7 becomes
     * 0407.
     */
    public static final DateTimeFormatter mmddFormatter;

    /**
     * Unlike seventhValue, these values are copied into the lists below when the class loads, so
     * later assignments do not reach those lists.
     */
    public static int offset147;
    public static int offset154;
    public static int offset161;
    public static int offset168;
    public static int offset252;
    public static int offset266;
    public static int offset273;

    public static final List<DecSundayKey> holidayRanges;
    public static final List<List<Integer>> holidayOffsetRanges;

    static {
        firstValue = 1;
        secondValue = 2;
        thirdValue = 3;
        fourthValue = 4;
        fifthValue = 5;
        sixthValue = 6;
        seventhValue = 7;
        eighthValue = 8;
        ninthValue = 9;
        tenthValue = 10;
        offset147 = 147;
        offset154 = 154;
        offset161 = 161;
        offset168 = 168;
        offset252 = 252;
        offset266 = 266;
        offset273 = 273;

        KProperty[] properties = new KProperty[2];
        PropertyReference0Impl byOffsetProperty = new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(Holidays.class, "\u00b5Galtezo-1.0.1-2_release"), "holidaysByOffset", "getHolidaysByOffset()Ljava/util/Map;");
        Reflection.property0(byOffsetProperty);
        properties[0] = byOffsetProperty;
        PropertyReference0Impl byRangeProperty = new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(Holidays.class, "\u00b5Galtezo-1.0.1-2_release"), "holidaysByRange", "getHolidaysByRange()Ljava/util/List;");
        Reflection.property0(byRangeProperty);
        properties[1] = byRangeProperty;
        holidayProperties = properties;

        firstValue = 1;
        secondValue = 2;
        thirdValue = 3;
        fourthValue = 4;
        fifthValue = 5;
        sixthValue = 6;
        seventhValue = 7;
        eighthValue = 8;
        ninthValue = 9;
        tenthValue = 10;

        holidaysByOffset$delegate = LazyKt.lazy(HolidaysByOffsetQuery.INSTANCE);
        holidaysByRange = LazyKt.lazy(HolidaysByRangeQuery.INSTANCE);
        mmddFormatter = DateTimeFormat.forPattern("MMdd");
        offset147 = 147;
        offset154 = 154;
        offset161 = 161;
        offset168 = 168;
        offset252 = 252;
        offset266 = 266;
        offset273 = 273;
        // Each row takes three ints and an offset. The second int is 4 for the first twelve rows
        // and 5 for the last three, the third cycles 1, 2, 3, and the offset steps down 266, 161,
        // 154, 147. The first row's literal 266 equals offset266.
        holidayRanges = CollectionsKt.listOf(
                new DecSundayKey[]{new DecSundayKey(7, 4, 1, 266), new DecSundayKey(8, 4, 2, offset266), new DecSundayKey(9, 4, 3, offset266), new DecSundayKey(14, 4, 1,
                        offset266), new DecSundayKey(15, 4, 2, offset266), new DecSundayKey(16, 4, 3, offset266), new DecSundayKey(21, 4, 1,
                        offset266), new DecSundayKey(22, 4, 2, offset161), new DecSundayKey(23, 4, 3, offset161), new DecSundayKey(28, 4, 1, offset161), new DecSundayKey(29, 4, 2, offset154), new DecSundayKey(30, 4, 3, offset154), new DecSundayKey(5, 5, 1, offset154), new DecSundayKey(6, 5, 2, offset147), new DecSundayKey(7, 5, 3, offset147)});
        // Six lists, each one the previous list plus one offset (252, then 168, 266, 161, 154), so
        // the last list holds every offset except 147.
        holidayOffsetRanges = CollectionsKt.listOf(new List[]{ CollectionsKt.listOf(Integer.valueOf(offset273)), CollectionsKt.listOf(new Integer[]{offset252, offset273}), CollectionsKt.listOf(new Integer[]{offset252, offset273, offset168}), CollectionsKt.listOf(new Integer[]{
                offset252, offset266, offset273, offset168}), CollectionsKt.listOf(new Integer[]{offset252, offset266, offset273, offset161, offset168}), CollectionsKt.listOf(new Integer[]{offset252, offset266, offset273, offset154, offset161, offset168})});
    }

    public static final Map getHolidaysByOffset() {
        Lazy delegate = holidaysByOffset$delegate;
        KProperty property = holidayProperties[0];
        return (Map) delegate.getValue();
    }
}
