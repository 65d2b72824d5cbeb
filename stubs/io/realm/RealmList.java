// Stand-in for Realm's io.realm.RealmList: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import java.util.ArrayList;

/**
 * A plain unmanaged list. The elements stay whatever was added, managed or not.
 */
public class RealmList<E> extends ArrayList<E> {
}
