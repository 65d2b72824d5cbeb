// Stand-in for Realm's io.realm.RealmFieldType: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

/**
 * Column types the models use. INTEGER columns hold a Long, FLOAT columns a Float.
 */
public enum RealmFieldType {
    STRING,
    INTEGER,
    FLOAT
}
