/*
 * Maps HolydayGroup objects onto rows of the "Term" table, which has a "word" string column and an
 * "entries" link list to "GaltezoEntry" rows. TermColumnInfo resolves the column keys, and z()
 * binds each new proxy to the row and keys left in the context from a_2.i.get(). getName, setName,
 * getEntries and setDays then work through proxyState. copyOrUpdate creates the row from the name,
 * caches the proxy in the shared map, and copies the entries with that same cache.
 */
package app.model;

import h.a.a.holyday.HolydayGroup;
import h.a.a.holyday.HolydayName;
import app.model.a0;
import app.model.a_2;
import app.model.c0;
import app.model.i0;
import app.model.m;
import app.model.u;
import app.model.v;
import d.a.n0.c_2;
import d.a.n0.n;
import d.a.n0.p;
import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TermRealmProxy extends HolydayGroup
    implements n, TermInterface {

    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by z() from context.c; it supplies wordIndex and entriesIndex for every row access.
     */
    public TermColumnInfo columnInfo;
    /**
     * Created once by z(); b holds the row, and c holds the realm that copyOrUpdate put in
     * context.a.
     */
    public u<HolydayGroup> proxyState;
    /**
     * Stays null until the first getEntries call, which builds it.
     */
    public a0<HolydayName> entries;

    /**
     * Column keys for the "Term" table, looked up by field name. The 2 passed to super matches the
     * two lookups, and a new field must also have its key copied in a(c_2, c_2).
     */
    public static final class TermColumnInfo extends c_2 {
        public long wordIndex;
        public long entriesIndex;
        public long maxColumnIndex;

        public TermColumnInfo(OsSchemaInfo schemaInfo) {
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Term");
            this.wordIndex = a("word", "word", objectSchemaInfo);
            this.entriesIndex = a("entries", "entries", objectSchemaInfo);
            // Read from objectSchemaInfo.a(); copyOrUpdate passes it to OsObjectBuilder.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(c_2 rawSrc, c_2 rawDst) {
            final TermColumnInfo src = (TermColumnInfo) rawSrc;
            final TermColumnInfo dst = (TermColumnInfo) rawDst;
            dst.wordIndex = src.wordIndex;
            dst.entriesIndex = src.entriesIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public TermRealmProxy() {
        proxyState.a();
    }

    @Override
    public void z() {
        if (proxyState != null) {
            return;
        }
        final a_2.c_2 context = (a_2.c_2) a_2.i.get();
        columnInfo = (TermColumnInfo) context.c;
        proxyState = new u<HolydayGroup>(this);
        proxyState.c = context.a;
        proxyState.b = context.b;
        proxyState.d_4 = context.d;
        proxyState.e = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String getName() {
        // proxyState.c.a() runs before every row access in this class; the name is read from the
        // "word" column.
        proxyState.c.a();
        return proxyState.b.h(columnInfo.wordIndex);
    }

    @Override
    public void setName(String value) {
        // While proxyState.a is set, the write is skipped unless proxyState.d_4 is true, and it
        // goes through row.f() with row.e() as the row key. Both paths reject null before anything
        // is written.
        if (proxyState.a) {
            if (!proxyState.d_4) {
                return;
            }
            p row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'word' to null.");
            }
            row.f().a(columnInfo.wordIndex, row.e(), value, true);
            return;
        }

        proxyState.c.a();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'word' to null.");
        }
        proxyState.b.a(columnInfo.wordIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public a0<HolydayName> getEntries() {
        proxyState.c.a();
        // use the cached value if available
        if (entries != null) {
            return entries;
        } else {
            // Wraps the entries column as HolydayName elements bound to proxyState.c; later calls
            // reuse this wrapper.
            OsList osList = proxyState.b.i(columnInfo.entriesIndex);
            entries = new a0<HolydayName>(HolydayName.class, osList, proxyState.c);
            return entries;
        }
    }

    @Override
    public void setDays(a0<HolydayName> value) {
        // While proxyState.a is set, this returns early when proxyState.d_4 is false or "entries"
        // is in proxyState.e. If value.a() is false, each item that is not a proxy is first
        // swapped for realm.a(item).
        if (proxyState.a) {
            // default value of the field is used
            if (!proxyState.d_4) {
                return;
            }
            if (proxyState.e.contains("entries")) {
                return;
            }
            if (value != null && !value.a()) {
                final v realm = (v) proxyState.c;
                final a0 copiedList = new a0<>();
                for (HolydayName item : value) {
                    c0 element = item;
                    if (element != null && !(element instanceof n)) {
                        element = realm.a(element);
                    }
                    copiedList.add(element);
                }
                value = copiedList;
            }
        }

        proxyState.c.a();
        OsList osList = proxyState.b.i(columnInfo.entriesIndex);
        // Example: with 4 links stored and 4 items given, all four slots are overwritten by index.
        // With 0 items given, all 4 links are removed and nothing is appended.
        if (value != null && value.size() == osList.a()) {
            // Same size: replace the elements in place instead of clearing the list
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HolydayName linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.a(i, ((n) linkedObject).q().b.e());
            }
        } else {
            // A null value only clears the list. Any other value is appended item by item, after
            // proxyState.a(linkedObject) runs on each item.
            OsList.nativeRemoveAll(osList.b);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HolydayName linkedObject = value.get(i);
                proxyState.a(linkedObject);
                long rowIndex = ((n) linkedObject).q().b.e();
                OsList.nativeAddRow(osList.b, rowIndex);
            }
        }
    }

    @Override
    public u<?> q() {
        return proxyState;
    }

    /**
     * Two persisted properties and no computed ones; each array length must match the number of
     * slots filled. "word" is the column setName writes, and "entries" links to "GaltezoEntry"
     * rows.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("word", Property.a(RealmFieldType.STRING, true), false, true);
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("entries", Property.a(RealmFieldType.LIST, false),
                "GaltezoEntry");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("Term", null);
        OsObjectSchemaInfo.nativeAddProperties(info.b, persistedProperties, computedProperties);
        return info;
    }

    public static TermColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TermColumnInfo(schemaInfo);
    }

    /**
     * Throws if object is a proxy whose realm's b differs from realm.b. Returns object if its
     * realm has the same c_4.c_4 string, and returns the cached proxy if object is already in
     * cache. Only otherwise is a row written, and update is used only for the nested entry copies.
     */
    public static HolydayGroup copyOrUpdate(v realm, TermColumnInfo columnInfo, HolydayGroup object, boolean update, Map<c0, n> cache, Set<m> flags) {
        if (object instanceof n) {
            n proxy = (n) object;
            if (proxy.q().c != null) {
                a_2 otherRealm = proxy.q().c;
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.c_4.c_4.equals(realm.c_4.c_4)) {
                    return object;
                }
            }
        }
        a_2.c_2 objectContext = (a_2.c_2) a_2.i.get();
        n cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HolydayGroup) cachedRealmObject;
        }

        n realmObject = cache.get(object);
        HolydayGroup result;
        if (realmObject != null) {
            result = (HolydayGroup) realmObject;
        } else {
            Table table = realm.j_2.b(HolydayGroup.class);
            // Uses the HolydayGroup table and the caller's flags; getName() is the only value
            // written before the row exists.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.a(columnInfo.wordIndex, object.getName());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            UncheckedRow row = builder.a();

            a_2.c_2 context = (a_2.c_2) a_2.i.get();
            i0 schema = realm.b();
            schema.a();
            c_2 classColumnInfo = schema.f.a(HolydayGroup.class);
            List<String> excludeFieldNames = Collections.emptyList();
            // z() reads these fields during the constructor, so they are filled first.
            context.a = realm;
            context.b = row;
            context.c = classColumnInfo;
            context.d = false;
            context.e = excludeFieldNames;
            TermRealmProxy newProxy = new TermRealmProxy();
            context.a();
            cache.put(object, newProxy);

            a0<HolydayName> entriesList = object.getEntries();
            // Keeps the source order. Cached items reuse their proxy, and others are copied with
            // the HolydayName column info. A null source list skips this loop.
            if (entriesList != null) {
                a0<HolydayName> entriesManagedList = newProxy.getEntries();
                entriesManagedList.clear();
                for (int i = 0; i < entriesList.size(); i++) {
                    HolydayName entriesItem = entriesList.get(i);
                    HolydayName cacheItem = (HolydayName) cache.get(entriesItem);
                    if (cacheItem == null) {
                        i0 entrySchema = realm.j_2;
                        entrySchema.a();
                        cacheItem = GaltezoEntryRealmProxy.copyOrUpdate(realm, (GaltezoEntryRealmProxy.GaltezoEntryColumnInfo) entrySchema.f.a(HolydayName.class), entriesItem, update, cache, flags);
                    }
                    entriesManagedList.add(cacheItem);
                }
            }
            result = newProxy;
        }
        return result;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.c.c_4.c_4;
        String tableName = proxyState.b.f().c();
        long rowIndex = proxyState.b.e();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TermRealmProxy.class != o.getClass()) return false;

        TermRealmProxy aTerm = (TermRealmProxy)o;

        String path = proxyState.c.c_4.c_4;
        String otherPath = aTerm.proxyState.c.c_4.c_4;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.f().c();
        String otherTableName = aTerm.proxyState.b.f().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b.e() == aTerm.proxyState.b.e();
    }

}
