// Stand-in for Realm's io.realm.RealmQuery: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on one table's columns, found by name; all must hold (AND).
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private Predicate<Object[]> condition = values -> true;

    RealmQuery(Realm realm, Class<E> clazz, Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A non-string column just matches nothing here, while Realm throws
        // IllegalArgumentException for the type mismatch.
        return add(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // Integer columns hold a Long.
        final Long expected = value == null ? null : Long.valueOf(value);
        return add(fieldName, stored -> Objects.equals(stored, expected));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, stored -> !Objects.equals(stored, value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, stored -> stored == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, stored -> stored != null);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> objects = new ArrayList<E>();
        for (long rowIndex : table.findRows(condition)) {
            objects.add(realm.newProxy(clazz, new Row(table, rowIndex), false, Collections.<String>emptyList()));
        }
        // This is a fixed list, unlike Realm's live results, which follow later commits.
        return new RealmResults<E>(realm, objects);
    }

    /**
     * The first matching object in insertion order, or null.
     */
    public E findFirst() {
        List<E> objects = findAll();
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        realm.checkIfValid();
        final int column = (int) table.getColumnIndex(fieldName);
        condition = condition.and(values -> test.test(values[column]));
        return this;
    }
}
