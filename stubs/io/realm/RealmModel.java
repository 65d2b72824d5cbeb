// Stand-in for Realm's io.realm.RealmModel: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

/**
 * Marks a class whose instances Realm stores.
 */
public interface RealmModel {
}
