/*
 * Supplies the lazy holidaysByRange list in Holidays: detached copies of every stored entry whose
 * type equals Holidays.seventhValue, in query result order, read from the default Realm, which is
 * closed before returning.
 */
package app.galtezo;

import h.a.a.holyday.EntryBase;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HolidaysByRangeQuery extends Lambda<List<EntryBase>> implements Function0<List<EntryBase>> {
    public static final HolidaysByRangeQuery INSTANCE;

    @Override
    public List<EntryBase> invoke() {
        ArrayList holidaysByRange = new ArrayList();

        Realm realm = Realm.getDefaultInstance();

        RealmQuery rq = realm.where(EntryBase.class);
        rq.equalTo("type", Integer.valueOf(Holidays.seventhValue));
        // copyFromRealm makes unmanaged copies, so the list stays readable after the realm closes
        // below.
        Iterator iterator = realm.copyFromRealm(rq.findAll()).iterator();

        while (iterator.hasNext()) {
            holidaysByRange.add((EntryBase) iterator.next());
        }

        realm.close();

        return holidaysByRange;
    }

    static {
        HolidaysByRangeQuery query = new HolidaysByRangeQuery();
        INSTANCE = query;
    }

    public HolidaysByRangeQuery() {
        super(0);
    }
}
