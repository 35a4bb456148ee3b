/*
 * Adapts a native OsList of dates to the list operations of o. Writes store each Date as its
 * date.getTime() milliseconds, reads cast the stored element back to Date, and a null value goes
 * to the native null calls instead. b(Object) lets only null or a Date through.
 */
package app.model;

import app.model.a_2;
import app.model.o;
import io.realm.internal.OsList;

import java.util.Date;
import java.util.Locale;

public final class DateListOperator extends o {

    public DateListOperator(a_2 realm, OsList osList, Class clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public boolean a() {
        return false;
    }

    // Appends a date (or null) to the list
    @Override
    public void a(Object value) {
        OsList osList = this.b;
        Date date = (Date) value;
        // osList.b is the native pointer that every static OsList call in this class takes.
        long nativePtr = osList.b;
        if (date == null) {
            OsList.nativeAddNull(nativePtr);
        } else {
            OsList.nativeAddDate(nativePtr, date.getTime());
        }
    }

    // Replaces the date at the given index
    @Override
    public void b(int index, Object value) {
        OsList osList = this.b;
        long position = index;
        Date date = (Date) value;
        if (date == null) {
            OsList.nativeSetNull(osList.b, position);
        } else {
            OsList.nativeSetDate(osList.b, position, date.getTime());
        }
    }

    @Override
    public Object a(int index) {
        // Throws ClassCastException if the stored element is neither a Date nor null.
        return (Date) b.a(index);
    }

    // Inserts a date at the given index
    @Override
    public void a(int index, Object value) {
        OsList osList = this.b;
        long position = index;
        Date date = (Date) value;
        if (date == null) {
            OsList.nativeInsertNull(osList.b, position);
        } else {
            OsList.nativeInsertDate(osList.b, position, date.getTime());
        }
    }

    // Accepts null or a Date, rejects anything else
    @Override
    public void b(Object value) {
        if (value == null) {
            return;
        }
        if (!(value instanceof Date)) {
            // Example: an Integer gives "Unacceptable value type. Acceptable: java.util.Date,
            // actual: java.lang.Integer ."; Locale.ENGLISH keeps the formatting the same whatever
            // the device locale is.
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "java.util.Date",
                    value.getClass().getName()));
        }
    }
}
