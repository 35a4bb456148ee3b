package app.galtezo;

import h.a.a.holyday.EntryBase;

import app.model.h0;

import e.j.b.a_2;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every EntryBase whose type equals seventhValue (7), in result order. This is the
 * complement of the filter in HolidaysByOffsetQuery.
 */
public final class HolidaysByRangeQuery extends e.j.c.e_2 implements a_2<List<EntryBase>> {
    public static final HolidaysByRangeQuery INSTANCE;

    @Override
    public Object a() {
        ArrayList holidaysByRange = new ArrayList();

        d.a.v realm = d.a.v.e();
        realm.a();

        RealmQuery rq = new RealmQuery<>(realm, EntryBase.class);
        rq.a("type", Integer.valueOf(Holidays.seventhValue));
        h0 res = rq.a();
        OsResults.a_2 iterator = res.new a_2();

        while (iterator.hasNext()) {
            holidaysByRange.add((EntryBase) iterator.next());
        }

        // Closed only after all entries are copied into the list.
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
