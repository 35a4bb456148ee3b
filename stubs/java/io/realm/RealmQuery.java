/*
 * Builds a query as matching lists of field paths and conditions. evaluate() runs it over a
 * snapshot of the store, or over the given list, keeps the records where every condition holds,
 * and then sorts them field by field.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): conditions on the
 * model fields, read by reflection. A field name may follow links, e.g. "entries.id" holds when
 * some element of the list field entries has that id.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(List<Object> values);
    }

    private final Class<E> clazz;
    private final Collection<E> source;
    private final List<String> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];

    /** Queries every record of clazz in the store, or only those in source when it is given. */
    RealmQuery(Class<E> clazz, Collection<E> source) {
        this.clazz = clazz;
        this.source = source;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    private RealmQuery<E> where(String fieldName, Condition condition) {
        fields.add(fieldName);
        conditions.add(condition);
        return this;
    }

    private static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) {
            return a == b;
        }
        // In this stub, any two numbers are compared by their long values, so an Integer matches a
        // long or a truncated fractional field value. Realm instead checks the field type against
        // the value type and throws on a mismatch.
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        if (!casing.sensitive && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a.equals(b);
    }

    private static boolean contains(List<Object> values, Object value, Case casing) {
        for (Object v : values) {
            if (same(v, value, casing)) {
                return true;
            }
        }
        return false;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, values -> contains(values, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, values -> contains(values, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return where(fieldName, values -> !contains(values, value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return where(fieldName, fieldValues -> {
            for (String value : values) {
                if (contains(fieldValues, value, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, values -> !values.isEmpty() && !values.contains(null));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        this.sortFields = fieldNames;
        this.sortOrders = sortOrders;
        return this;
    }

    /** Live results: they run the query again after each commit. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Values at the end of a dotted path; a list field gives all its elements. */
    private static List<Object> values(Object record, String path) {
        List<Object> current = Collections.singletonList(record);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object value = RealmStore.read(o, name);
                if (value instanceof Collection) {
                    next.addAll((Collection<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> evaluate() {
        List<E> all = source != null ? new ArrayList<>(source) : RealmStore.get().snapshot(clazz);
        List<E> rows = new ArrayList<>();
        for (E record : all) {
            boolean match = true;
            for (int i = 0; i < conditions.size() && match; i++) {
                match = conditions.get(i).test(values(record, fields.get(i)));
            }
            if (match) {
                rows.add(record);
            }
        }
        Comparator<E> order = null;
        for (int i = 0; i < sortFields.length; i++) {
            final String field = sortFields[i];
            Comparator<E> byField = Comparator.comparing(r -> (Comparable) RealmStore.read(r, field),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }
}
