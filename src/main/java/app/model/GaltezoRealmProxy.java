/*
 * Maps DayEntries objects onto rows of the "Galtezo" table. GaltezoColumnInfo resolves one column
 * key per field, z() binds a new proxy to the row and keys left in the context from a_2.i.get(),
 * and the getters and setEntries then go through proxyState. copyOrUpdate writes a DayEntries into
 * a new row and puts its proxy in the shared cache map. It then copies each entry through
 * GaltezoEntryRealmProxy.copyOrUpdate with that same cache. Equality and hashing use the realm
 * string, the table name and the row index.
 */
package app.model;

import h.a.a.holyday.DayEntries;
import h.a.a.holyday.HolydayName;
import app.model.a0;
import app.model.a_2;
import app.model.c0;
import app.model.e0;
import app.model.i0;
import app.model.m;
import app.model.u;
import app.model.v;
import d.a.n0.c_2;
import d.a.n0.n;
import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A DayEntries backed by a row of the "Galtezo" table. Every getter reads the row, not superclass
 * fields, and the entries list wrapper is built once and then reused.
 */
@SuppressWarnings("all")
public class GaltezoRealmProxy extends DayEntries
    implements n, GaltezoInterface {

    /**
     * Built once at class load. The table name and the six field names here must match the strings
     * looked up in GaltezoColumnInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by z() from context.c; it supplies the column key for every row read and for setEntries.
     */
    public GaltezoColumnInfo columnInfo;
    /**
     * Created once by z(). Its b field is the row, and its c field is the value that copyOrUpdate
     * stores in context.a, which is the realm.
     */
    public u<DayEntries> proxyState;
    /**
     * Stays null until the first getEntries call and is reused after that.
     */
    public a0<HolydayName> entries;

    /**
     * Column keys for the "Galtezo" table, resolved by field name. The 6 passed to super is the
     * number of fields looked up below. A new field means raising it and copying its key in a(c_2,
     * c_2).
     */
    public static final class GaltezoColumnInfo extends c_2 {
        public long monthIndex;
        public long dayIndex;
        public long levelIndex;
        public long evangelIndex;
        public long apostleIndex;
        public long entriesIndex;
        /**
         * Read from objectSchemaInfo.a(); copyOrUpdate passes it, together with the table, to the
         * OsObjectBuilder constructor.
         */
        public long maxColumnIndex;

        public GaltezoColumnInfo(OsSchemaInfo schemaInfo) {
            super(6, true);
            // Uses the same table name that createExpectedObjectSchemaInfo registers; each a(...)
            // result below is stored as that field's key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Galtezo");
            this.monthIndex = a("month", "month", objectSchemaInfo);
            this.dayIndex = a("day", "day", objectSchemaInfo);
            this.levelIndex = a("level", "level", objectSchemaInfo);
            this.evangelIndex = a("evangel", "evangel", objectSchemaInfo);
            this.apostleIndex = a("apostle", "apostle", objectSchemaInfo);
            this.entriesIndex = a("entries", "entries", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(c_2 rawSrc, c_2 rawDst) {
            final GaltezoColumnInfo src = (GaltezoColumnInfo) rawSrc;
            final GaltezoColumnInfo dst = (GaltezoColumnInfo) rawDst;
            dst.monthIndex = src.monthIndex;
            dst.dayIndex = src.dayIndex;
            dst.levelIndex = src.levelIndex;
            dst.evangelIndex = src.evangelIndex;
            dst.apostleIndex = src.apostleIndex;
            dst.entriesIndex = src.entriesIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    public GaltezoRealmProxy() {
        proxyState.a();
    }

    @Override
    public void z() {
        if (proxyState != null) {
            return;
        }
        final a_2.c_2 context = (a_2.c_2) a_2.i.get();
        columnInfo = (GaltezoColumnInfo) context.c;
        proxyState = new u<DayEntries>(this);
        proxyState.c = context.a;
        proxyState.b = context.b;
        proxyState.d_4 = context.d;
        proxyState.e = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public int getMonth() {
        // proxyState.c.a() runs before every row read in this class, and the cast narrows the
        // stored value to int.
        proxyState.c.a();
        return (int) proxyState.b.g(columnInfo.monthIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public int getDay() {
        proxyState.c.a();
        return (int) proxyState.b.g(columnInfo.dayIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String getLevel() {
        proxyState.c.a();
        // Returns the column's string as stored; toString prints "null" when it is null.
        return proxyState.b.h(columnInfo.levelIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String getEvangel() {
        proxyState.c.a();
        return proxyState.b.h(columnInfo.evangelIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String getApostle() {
        proxyState.c.a();
        return proxyState.b.h(columnInfo.apostleIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public a0<HolydayName> getEntries() {
        proxyState.c.a();
        // use the cached value if available
        if (entries != null) {
            return entries;
        } else {
            // The wrapper holds HolydayName elements from the row's entries column and is bound to
            // proxyState.c.
            OsList osList = proxyState.b.i(columnInfo.entriesIndex);
            entries = new a0<HolydayName>(HolydayName.class, osList, proxyState.c);
            return entries;
        }
    }

    @Override
    public void setEntries(a0<HolydayName> value) {
        // While proxyState.a is set, nothing is written unless proxyState.d_4 is true and
        // "entries" is not among the excluded names in proxyState.e. If value.a() is false, each
        // item that is not already a proxy (n) is replaced by realm.a(item) in a new list, so only
        // proxies reach the writing code below.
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
        // Example: if the row's list holds 3 links and value has 3 items, each slot is overwritten
        // by index. If value has 2 items, the list is emptied and the 2 row keys are appended in
        // order.
        if (value != null && value.size() == osList.a()) {
            // Same size: replace the elements in place instead of clearing the list
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HolydayName linkedObject = value.get(i);
                // proxyState.a(linkedObject) runs on each item before that item's row key is read
                // through q().b.e().
                proxyState.a(linkedObject);
                osList.a(i, ((n) linkedObject).q().b.e());
            }
        } else {
            // A null value stops here, leaving the list empty.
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

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 equals both the number of field calls below and the 6 passed to super in
        // GaltezoColumnInfo; "entries" links to the "GaltezoEntry" table.
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("Galtezo", 6, 0);
        builder.a("month", RealmFieldType.INTEGER, false, true, true);
        builder.a("day", RealmFieldType.INTEGER, false, true, true);
        builder.a("level", RealmFieldType.STRING, false, false, false);
        builder.a("evangel", RealmFieldType.STRING, false, false, false);
        builder.a("apostle", RealmFieldType.STRING, false, false, false);
        builder.a("entries", RealmFieldType.LIST, "GaltezoEntry");
        return builder.a();
    }

    public static GaltezoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GaltezoColumnInfo(schemaInfo);
    }

    /**
     * Throws if object is a proxy whose realm has a different b than realm.b. Returns object
     * unchanged if its realm has the same c_4.c_4 string, and returns the cached copy if there is
     * one. Only otherwise is a new row written. update is only forwarded to the entry copies,
     * while flags goes to OsObjectBuilder and to the entry copies.
     */
    public static DayEntries copyOrUpdate(v realm, GaltezoColumnInfo columnInfo, DayEntries object, boolean update, Map<c0, n> cache, Set<m> flags) {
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
        // cache maps each source object to its proxy, so an object reached twice through entries
        // is written only once.
        n cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DayEntries) cachedRealmObject;
        }

        n realmObject = cache.get(object);
        DayEntries result;
        if (realmObject != null) {
            result = (DayEntries) realmObject;
        } else {
            Table table = realm.j_2.b(DayEntries.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.a(columnInfo.monthIndex, Integer.valueOf(object.getMonth()));
            builder.a(columnInfo.dayIndex, Integer.valueOf(object.getDay()));
            builder.a(columnInfo.levelIndex, object.getLevel());
            builder.a(columnInfo.evangelIndex, object.getEvangel());
            builder.a(columnInfo.apostleIndex, object.getApostle());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            UncheckedRow row = builder.a();

            a_2.c_2 context = (a_2.c_2) a_2.i.get();
            i0 schema = realm.b();
            schema.a();
            c_2 classColumnInfo = schema.f.a(DayEntries.class);
            List<String> excludeFieldNames = Collections.emptyList();
            // z() copies exactly these fields when the constructor runs, so they must be set
            // before the new proxy is built.
            context.a = realm;
            context.b = row;
            context.c = classColumnInfo;
            context.d = false;
            context.e = excludeFieldNames;
            GaltezoRealmProxy newProxy = new GaltezoRealmProxy();
            context.a();
            cache.put(object, newProxy);

            a0<HolydayName> entriesList = object.getEntries();
            // A null source list leaves the new row's list as it is. Otherwise the managed list is
            // cleared and filled in source order: a cached proxy is used when there is one, and
            // any other item is copied with the column info registered for HolydayName.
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
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so a row is never read for an object on which e0.a returns false.
        if (!e0.a(this)) {
            return "Invalid object";
        }
        // Example: month 1, day 7, no strings and 2 entries give "Galtezo =
        // proxy[{month:1},{day:7},{level:null},{evangel:null},{apostle:null},{entries:RealmList<GaltezoEntry>[2]}]".
        StringBuilder stringBuilder = new StringBuilder("Galtezo = proxy[");
        stringBuilder.append("{month:");
        stringBuilder.append(getMonth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day:");
        stringBuilder.append(getDay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(getLevel() != null ? getLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{evangel:");
        stringBuilder.append(getEvangel() != null ? getEvangel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apostle:");
        stringBuilder.append(getApostle() != null ? getApostle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entries:");
        // Only the size of the list is printed, not its entries.
        stringBuilder.append("RealmList<GaltezoEntry>[").append(getEntries().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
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
        if (o == null || GaltezoRealmProxy.class != o.getClass()) return false;

        GaltezoRealmProxy aGaltezoEntity = (GaltezoRealmProxy)o;

        String path = proxyState.c.c_4.c_4;
        String otherPath = aGaltezoEntity.proxyState.c.c_4.c_4;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.f().c();
        String otherTableName = aGaltezoEntity.proxyState.b.f().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b.e() == aGaltezoEntity.proxyState.b.e();
    }

}
