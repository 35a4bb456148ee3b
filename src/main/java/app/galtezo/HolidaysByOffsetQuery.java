package app.galtezo;

import h.a.a.holyday.EntryBase;

import app.model.g0;
import app.model.h0;
import app.model.j0;

import e.j.b.a_2;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps offset to entry for every EntryBase whose type is not seventhValue (7). Entries with a null
 * offset are left out.
 */
public final class HolidaysByOffsetQuery extends e.j.c.e_2 implements a_2<Map<Integer, EntryBase>> {
    public static final HolidaysByOffsetQuery INSTANCE;

    @Override
    public Object a() {
        // Insertion order follows the query results. When two entries share an offset, the later
        // one replaces the earlier one.
        LinkedHashMap holidaysByOffset = new LinkedHashMap();

        d.a.v realm = d.a.v.e();
        realm.a();
        DescriptorOrdering sort = new DescriptorOrdering();
        // A schema and table query are built only when EntryBase is assignable to d.a.c0.
        boolean isRealmModel = d.a.c0.class.isAssignableFrom(EntryBase.class);
        int i = 1;
        g0 schema;
        TableQuery query;
        if (!isRealmModel) {
            schema = null;
            query = null;
        } else {
            schema = realm.j_2.a(EntryBase.class);
            Table table = schema.c;
            long nativeWhere = table.nativeWhere(table.b);
            query = new TableQuery(table.c, table, nativeWhere);
        }
        // Type 7 entries are excluded here; HolidaysByRangeQuery collects exactly those.
        Integer type = Holidays.seventhValue;
        realm.a();
        RealmFieldType[] types = {RealmFieldType.INTEGER};
        g0 typedSchema = (d.a.k) schema;
        d.a.n0.u.c_2 fieldDescriptor = d.a.n0.u.c_2.a(new j0(typedSchema.a), typedSchema.c, "type", types);
        // Keeps every entry whose type differs from the given one
        if (type == null) {
            long[] columnKeys = fieldDescriptor.b();
            long[] tablePointers = fieldDescriptor.c();
            query.nativeIsNotNull(query.c, columnKeys, tablePointers);
            query.d = false;
        } else {
            long[] columnKeys = fieldDescriptor.b();
            long[] tablePointers = fieldDescriptor.c();
            long typeValue = type.intValue();
            query.nativeNotEqual(query.c, columnKeys, tablePointers, typeValue);
            query.d = false;
        }
        realm.a();
        d.a.n0.w.a_2 subscriptionAction = d.a.n0.w.a_2.d;
        // Results go through the subscription path only when the action's a field is set.
        OsResults results = (subscriptionAction.a == null ? 0 : i) != 0 ? d.a.n0.r.a(realm.e, query, sort, subscriptionAction)
                : OsResults.a(realm.e, query, sort);
        d.a.t entries = new h0<>(realm, results, EntryBase.class);
        entries.b.a();
        OsResults entryResults = entries.e;
        // Runs the query before iterating when entryResults.f is false.
        if (!entryResults.f) {
            OsResults.nativeEvaluateQueryIfNeeded(entryResults.b, false);
            entryResults.notifyChangeListeners(0L);
        }
        OsResults.a_2 iterator = entries.new a_2();

        while (iterator.hasNext()) {
            EntryBase holiday = (EntryBase) iterator.next();
            if (holiday.getOffset() != null) {
                Integer key = holiday.getOffset();
                // getOffset is read a second time; if that read is null, this throws.
                if (key == null) {
                    e.j.c.d_2.a();
                    throw null;
                }
                holidaysByOffset.put(key, holiday);
            }
        }

        // The realm is closed only after iteration, since the iterator reads from it.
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
