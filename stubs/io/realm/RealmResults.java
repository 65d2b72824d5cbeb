// Stand-in for Realm's io.realm.RealmResults: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

/**
 * The managed objects a query matched when it ran. Later writes do not add or remove elements;
 * the objects themselves are live and read their rows.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final BaseRealm realm;
    private final List<E> objects;

    RealmResults(BaseRealm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes the rows of all these objects and empties this list. Needs a write transaction
     * unless the list is empty. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (objects.isEmpty()) {
            return false;
        }
        for (E object : objects) {
            Row row = ((RealmObjectProxy) object).realmGet$proxyState().getRow();
            if (row.isValid()) {
                row.getTable().removeRow(row.getIndex());
            }
        }
        // In Realm, live results are already empty after this delete; this fixed list has to be
        // cleared by hand.
        objects.clear();
        return true;
    }
}
