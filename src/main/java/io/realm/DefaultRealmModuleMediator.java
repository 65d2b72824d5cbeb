/*
 * Dispatches Realm's per-class work for LotteryDraw, LotteryInfo and Ticket to each one's proxy
 * class. getExpectedObjectsSchemaInfo describes the expected tables and createColumnInfo reads
 * their indices from an opened schema. newInstance makes managed objects and createDetachedCopy
 * makes plain copies. Each method tests the class against the three models in the same order and
 * throws IllegalArgumentException for anything else, so a new model needs a branch in every
 * method.
 */
package io.realm;

import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each model class to its generated proxy. A class that is not listed here is not part of
 * the schema.
 */
class DefaultRealmModuleMediator {

    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectsSchemaInfo() {
        // The capacity of 3 fits the three entries. HashMap keeps no order, so callers get the
        // classes in no fixed sequence.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(LotteryDraw.class, io.realm.LotteryDrawRealmProxy.getSchemaInfo());
        infoMap.put(LotteryInfo.class, io.realm.LotteryInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ticket.class, io.realm.TicketRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // equals is exact, so a subclass of a model, such as its proxy, matches no branch and ends
        // in the exception.
        if (clazz.equals(LotteryDraw.class)) {
            return io.realm.LotteryDrawRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(LotteryInfo.class)) {
            return io.realm.LotteryInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Ticket.class)) {
            return io.realm.TicketRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * The caller sets BaseRealm.objectContext around this call; the proxy's constructor reads it.
     */
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        if (clazz.equals(LotteryDraw.class)) {
            // clazz.cast only narrows the static type; the object is always the proxy, never a
            // plain model.
            return clazz.cast(new io.realm.LotteryDrawRealmProxy());
        }
        if (clazz.equals(LotteryInfo.class)) {
            return clazz.cast(new io.realm.LotteryInfoRealmProxy());
        }
        if (clazz.equals(Ticket.class)) {
            return clazz.cast(new io.realm.TicketRealmProxy());
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * The model class is the proxy's superclass.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For a managed object the runtime class is the proxy, so getSuperclass yields the model.
        // For example, a TicketRealmProxy yields Ticket and takes the Ticket branch.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(LotteryDraw.class)) {
            // The depth starts at 0 for the object passed in, so a negative maxDepth yields null
            // from the proxy.
            return clazz.cast(io.realm.LotteryDrawRealmProxy.createDetachedCopy((LotteryDraw) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(LotteryInfo.class)) {
            return clazz.cast(io.realm.LotteryInfoRealmProxy.createDetachedCopy((LotteryInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(Ticket.class)) {
            return clazz.cast(io.realm.TicketRealmProxy.createDetachedCopy((Ticket) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * The exception is returned, not thrown, so each caller writes throw itself and its method
     * visibly ends there.
     */
    private static IllegalArgumentException getMissingProxyClassException(Class<?> clazz) {
        return new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}
