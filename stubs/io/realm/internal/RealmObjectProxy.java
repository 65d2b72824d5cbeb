// Stand-in for Realm's io.realm.internal.RealmObjectProxy: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Implemented by the generated proxies, the managed form of each model class.
 */
public interface RealmObjectProxy extends RealmModel {

    /**
     * Takes the realm, row and column info from BaseRealm.objectContext of this thread.
     */
    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /**
     * A detached copy made by createDetachedCopy, with the smallest depth it was reached at.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
