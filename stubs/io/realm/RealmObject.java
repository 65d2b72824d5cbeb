// Stand-in for Realm's io.realm.RealmObject: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Base of the model classes. An instance is managed when it is a generated proxy over a row.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * A managed object is valid while its Realm is open and its row is not deleted. An unmanaged
     * object is always valid.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
            BaseRealm realm = proxyState.getRealm();
            return realm != null && !realm.closed && proxyState.getRow().isValid();
        }
        return object != null;
    }

    /**
     * Deletes this object's row. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState<?> proxyState = ((RealmObjectProxy) this).realmGet$proxyState();
        proxyState.getRealm().checkIfValid();
        Row row = proxyState.getRow();
        row.getTable().removeRow(row.getIndex());
    }
}
