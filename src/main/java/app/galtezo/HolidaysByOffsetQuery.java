/*
 * Supplies the lazy holidaysByOffset map in Holidays. It reads every stored entry whose type is
 * not Holidays.seventhValue from the default Realm, takes detached copies, and keys each entry by
 * its offset, skipping entries that have none.
 */
package app.galtezo;

import h.a.a.holyday.EntryBase;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HolidaysByOffsetQuery extends Lambda<Map<Integer, EntryBase>> implements Function0<Map<Integer, EntryBase>> {
    /**
     * The single instance that Holidays hands to LazyKt.lazy.
     */
    public static final HolidaysByOffsetQuery INSTANCE;

    @Override
    public Map<Integer, EntryBase> invoke() {
        // Insertion-ordered: a later entry with an offset already present replaces the value but
        // keeps that key's first position.
        LinkedHashMap holidaysByOffset = new LinkedHashMap();

        // Realm must already be initialised with a default configuration before this call.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<EntryBase> query = realm.where(EntryBase.class);
        Integer type = Holidays.seventhValue;
        // Keeps every entry whose type differs from the given one
        if (type == null) {
            query.isNotNull("type");
        } else {
            query.notEqualTo("type", type);
        }
        Iterator<EntryBase> iterator = realm.copyFromRealm(query.findAll()).iterator();

        while (iterator.hasNext()) {
            EntryBase holiday = (EntryBase) iterator.next();
            if (holiday.getOffset() != null) {
                Integer key = holiday.getOffset();
                if (key == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                holidaysByOffset.put(key, holiday);
            }
        }

        // The entries are copies, so they stay readable once the realm is closed.
        realm.close();

        return holidaysByOffset;
    }

    static {
        HolidaysByOffsetQuery query = new HolidaysByOffsetQuery();
        INSTANCE = query;
    }

    public HolidaysByOffsetQuery() {
        super(0);
    }
}
