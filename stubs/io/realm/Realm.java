// Stand-in for Realm's io.realm.Realm: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One handle on the in-memory store. Each getDefaultInstance call opens a new instance; all of
 * them see the same tables, which live as long as the process. An instance, and the objects read
 * through it, may only be used on the thread that opened it. Write transactions are per thread:
 * any instance of the thread can begin, write in, and commit the same one.
 */
public class Realm extends BaseRealm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final DefaultRealmModuleMediator mediator = new DefaultRealmModuleMediator();
    private static final Map<Class<? extends RealmModel>, Table> tables = new HashMap<Class<? extends RealmModel>, Table>();
    private static final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmModel>, ColumnInfo>();
    static {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> expected = mediator.getExpectedObjectsSchemaInfo();
        OsSchemaInfo schemaInfo = new OsSchemaInfo(expected.values());
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : expected.entrySet()) {
            tables.put(entry.getKey(), new Table(entry.getValue()));
            columnInfos.put(entry.getKey(), mediator.createColumnInfo(entry.getKey(), schemaInfo));
        }
    }
    private static final Set<Realm> openInstances = new LinkedHashSet<Realm>();
    private static RealmConfiguration defaultConfiguration;

    private final List<Registration> listeners = new CopyOnWriteArrayList<Registration>();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Sets a default configuration if there is none. Calling it again keeps the stored data.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // A new instance on every call, unlike Realm, which hands each thread one cached,
        // reference-counted instance that is released only after the last matching close.
        Realm realm = new Realm(defaultConfiguration);
        synchronized (openInstances) {
            openInstances.add(realm);
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz, table(clazz));
    }

    /**
     * Adds an empty row and returns its managed object. Needs a write transaction.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return createObjectInternal(clazz, false, Collections.<String>emptyList());
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        Table table = table(clazz);
        return newProxy(clazz, new Row(table, table.addEmptyRow()), acceptDefaultValue, excludeFields);
    }

    /**
     * Builds the generated proxy of the class over the row. Its constructor reads the thread's
     * object context, which is set only for this call.
     */
    <E extends RealmModel> E newProxy(Class<E> clazz, Row row, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmObjectContext context = objectContext.get();
        context.set(this, row, columnInfos.get(clazz), acceptDefaultValue, excludeFields);
        try {
            return mediator.newInstance(clazz);
        } finally {
            context.clear();
        }
    }

    /**
     * Runs the transaction between beginTransaction and commitTransaction. When it throws, the
     * write transaction is ended without listeners being called; writes already made stay.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            // Realm instead cancels the transaction, which rolls back what the block wrote before
            // it threw.
            Table.transactionOwner.remove();
            throw e;
        }
        if (Table.transactionOwner.get() != null) {
            commitTransaction();
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (Table.transactionOwner.get() != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        Table.transactionOwner.set(this);
    }

    /**
     * Ends this thread's write transaction, then calls the change listeners of every open
     * instance: directly for instances of this thread, through their thread's Looper for the
     * others (skipped when that thread had no Looper).
     */
    public void commitTransaction() {
        checkIfValid();
        if (Table.transactionOwner.get() == null) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        Table.transactionOwner.remove();
        List<Realm> realms;
        synchronized (openInstances) {
            realms = new ArrayList<Realm>(openInstances);
        }
        for (final Realm realm : realms) {
            for (final Registration registration : realm.listeners) {
                if (realm.threadId == Thread.currentThread().getId()) {
                    realm.deliver(registration);
                } else if (registration.handler != null) {
                    registration.handler.post(() -> realm.deliver(registration));
                }
            }
        }
    }

    private void deliver(Registration registration) {
        if (!closed && listeners.contains(registration)) {
            registration.listener.onChange(this);
        }
    }

    /**
     * An unmanaged copy of a valid managed object, usable after this instance is closed.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return copy(realmObject, new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>();
        List<E> copies = new ArrayList<E>();
        for (E realmObject : realmObjects) {
            copies.add(copy(realmObject, cache));
        }
        return copies;
    }

    private <E extends RealmModel> E copy(E realmObject, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!(realmObject instanceof RealmObjectProxy) || !RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return mediator.createDetachedCopy(realmObject, Integer.MAX_VALUE, cache);
    }

    /**
     * The listener runs after each commit, on this thread.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // A thread without a Looper is accepted here and gets no handler; Realm throws
        // IllegalStateException when a listener is added on such a thread.
        Looper looper = Looper.myLooper();
        listeners.add(new Registration(listener, looper == null ? null : new Handler(looper)));
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        // A null listener is simply not found here, while Realm throws IllegalArgumentException
        // for it.
        for (Registration registration : listeners) {
            if (registration.listener == listener) {
                listeners.remove(registration);
            }
        }
    }

    /**
     * Closes this instance only; others stay open. A write transaction this instance began is
     * ended without a commit.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (Table.transactionOwner.get() == this) {
            Table.transactionOwner.remove();
        }
        closed = true;
        listeners.clear();
        synchronized (openInstances) {
            openInstances.remove(this);
        }
    }

    private static Table table(Class<? extends RealmModel> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
        }
        return table;
    }

    private static final class Registration {
        final RealmChangeListener<Realm> listener;
        final Handler handler;

        Registration(RealmChangeListener<Realm> listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }
}
