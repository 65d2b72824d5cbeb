// Stand-in for Realm's io.realm.RealmChangeListener: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

/**
 * Called after a write transaction is committed, with the Realm it was registered on.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
