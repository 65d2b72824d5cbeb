/*
 * Binds the LotteryDraw model to a Realm table with four string columns, lotteryName, date,
 * numbers and jackpot, each of which may hold null. realm$injectObjectContext reads the shared
 * object context once to capture the column indexes, realm and row. After that, every getter and
 * setter reads or writes that row by column index. copyOrUpdate and copy bring an outside object
 * into a realm, while createDetachedCopy goes the other way and builds a plain LotteryDraw from a
 * managed one. equals and hashCode identify a proxy by realm path, table name and row index, not
 * by field values.
 */
package io.realm;

import com.meltevik.tixpix.models.database.LotteryDraw;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LotteryDrawRealmProxy extends LotteryDraw
        implements LotteryDrawRealmProxyInterface, io.realm.internal.RealmObjectProxy {

    /**
     * Holds the column index of each of the four fields, looked up by name in the LotteryDraw
     * object schema. The 4 passed to super matches the four columns added in the constructor.
     */
    static final class LotteryDrawColumnInfo extends ColumnInfo {
        long lotteryNameIndex;
        long dateIndex;
        long numbersIndex;
        long jackpotIndex;

        LotteryDrawColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LotteryDraw");
            this.lotteryNameIndex = addColumnDetails("lotteryName", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.numbersIndex = addColumnDetails("numbers", objectSchemaInfo);
            this.jackpotIndex = addColumnDetails("jackpot", objectSchemaInfo);
        }

        /**
         * Copies every index from src into dst so one info object can take over another's indexes.
         * A field added to this class must be added here too, or dst keeps its old index for that
         * field.
         */
        @Override
        protected final void copy(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
            final LotteryDrawRealmProxy.LotteryDrawColumnInfo src = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) rawSrcColumnInfo;
            final LotteryDrawRealmProxy.LotteryDrawColumnInfo dst = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) rawDstColumnInfo;
            dst.lotteryNameIndex = src.lotteryNameIndex;
            dst.dateIndex = src.dateIndex;
            dst.numbersIndex = src.numbersIndex;
            dst.jackpotIndex = src.jackpotIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so no getter or setter may be called before that.
     */
    private LotteryDrawRealmProxy.LotteryDrawColumnInfo columnInfo;
    private ProxyState<LotteryDraw> proxyState;
    /**
     * Field names in the same order as the schema, wrapped unmodifiable so the shared static list
     * cannot be changed through it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(4);
        fieldNames.add("lotteryName");
        fieldNames.add("date");
        fieldNames.add("numbers");
        fieldNames.add("jackpot");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer in this class, so realm$injectObjectContext must have run
     * before this line or it throws NullPointerException. Setters called before this line take
     * their under-construction path.
     */
    LotteryDrawRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new managed row and fills it from n field by field. The source is put in the cache
     * before any field is read, so if the same source is reached again during the same pass, it
     * returns this managed object instead of creating a second row.
     */
    public static LotteryDraw copy(Realm realm, LotteryDraw n, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        io.realm.internal.RealmObjectProxy cachedProxy = cache.get(n);
        if (cachedProxy != null) {
            return (LotteryDraw) cachedProxy;
        }
        LotteryDraw realmObject = realm.createObjectInternal(LotteryDraw.class, false, Collections.<String>emptyList());
        cache.put(n, (io.realm.internal.RealmObjectProxy) realmObject);
        LotteryDrawRealmProxyInterface realmObjectSource = (LotteryDrawRealmProxyInterface) n;
        LotteryDrawRealmProxyInterface realmObjectCopy = (LotteryDrawRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$lotteryName(realmObjectSource.realmGet$lotteryName());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$numbers(realmObjectSource.realmGet$numbers());
        realmObjectCopy.realmSet$jackpot(realmObjectSource.realmGet$jackpot());
        return realmObject;
    }

    /**
     * Returns null once currentDepth passes maxDepth, or for a null source. The cache keeps the
     * shallowest depth at which each source was reached. Reaching it again at depth 2 when
     * minDepth is 1 returns the cached copy unchanged. Reaching it at depth 0 when minDepth is 1
     * lowers minDepth to 0 and refills the same object, so one unmanaged copy exists per source.
     */
    public static LotteryDraw createDetachedCopy(LotteryDraw realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LotteryDraw unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LotteryDraw();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (LotteryDraw) cachedObject.object;
            } else {
                unmanagedObject = (LotteryDraw) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        LotteryDrawRealmProxyInterface unmanagedCopy = (LotteryDrawRealmProxyInterface) unmanagedObject;
        LotteryDrawRealmProxyInterface realmSource = (LotteryDrawRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$lotteryName(realmSource.realmGet$lotteryName());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$numbers(realmSource.realmGet$numbers());
        unmanagedCopy.realmSet$jackpot(realmSource.realmGet$jackpot());
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Only the first call sets the state. Later calls keep what was read from
        // BaseRealm.objectContext at that time.
        if (proxyState != null) {
            return;
        }
        // The context must already hold this object's column info, realm and row when the first
        // call happens, because everything copied here is kept for the proxy's lifetime.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The context's column info must be a LotteryDrawColumnInfo, or this cast throws
        // ClassCastException.
        columnInfo = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<LotteryDraw>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$lotteryName() {
        // The realm check runs before the row is touched, so a read from an unusable realm fails
        // at the check rather than inside the row access.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.lotteryNameIndex);
    }

    @Override
    public void realmSet$lotteryName(String value) {
        // There are two paths. While the proxy is under construction, a value is stored only if
        // the context accepted default values, and it is written through the table with the
        // trailing true flag; otherwise it is dropped. After construction, the realm is checked
        // and the row is written directly. Null clears the column with setNull rather than going
        // through setString.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.lotteryNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lotteryNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.lotteryNameIndex);
            } else {
                proxyState.getRow().setString(columnInfo.lotteryNameIndex, value);
            }
        }
    }

    @Override
    public String realmGet$date() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(String value) {
        // Same two-path logic as realmSet$lotteryName, applied to the date column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.dateIndex);
            } else {
                proxyState.getRow().setString(columnInfo.dateIndex, value);
            }
        }
    }

    @Override
    public String realmGet$numbers() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.numbersIndex);
    }

    @Override
    public void realmSet$numbers(String value) {
        // Same two-path logic as realmSet$lotteryName, applied to the numbers column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.numbersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.numbersIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.numbersIndex);
            } else {
                proxyState.getRow().setString(columnInfo.numbersIndex, value);
            }
        }
    }

    @Override
    public String realmGet$jackpot() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.jackpotIndex);
    }

    @Override
    public void realmSet$jackpot(String value) {
        // Same two-path logic as realmSet$lotteryName, applied to the jackpot column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.jackpotIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.jackpotIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.jackpotIndex);
            } else {
                proxyState.getRow().setString(columnInfo.jackpotIndex, value);
            }
        }
    }

    /**
     * A source whose state shares getPath() with this realm is returned as is, without copying.
     * One whose threadId differs is refused, which the message ties to another thread. All other
     * sources come from the cache or from copy.
     */
    @SuppressWarnings("cast")
    public static LotteryDraw copyOrUpdate(Realm realm, LotteryDraw n, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        if (n instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) n).realmGet$proxyState().getRealm() != null) {
            BaseRealm otherRealm = ((io.realm.internal.RealmObjectProxy) n).realmGet$proxyState().getRealm();
            // The thread check comes before the path check, so an object from the same file but
            // another thread still throws instead of being returned as is.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return n;
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // A cache hit returns the managed object already made for n earlier in the same copy pass,
        // which keeps repeated references pointing at one row.
        Object realmModel = (io.realm.internal.RealmObjectProxy) cache.get(n);
        if (realmModel != null) {
            return (LotteryDraw) realmModel;
        } else {
            return copy(realm, n, update, cache);
        }
    }

    public static LotteryDrawRealmProxy.LotteryDrawColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LotteryDrawRealmProxy.LotteryDrawColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Built once when the class loads and shared by every caller of getSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The 4 passed to the builder matches the four properties added below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LotteryDraw", 4, 0);

        // These property names must match the names LotteryDrawColumnInfo looks up and the names
        // in FIELD_NAMES, since the column indexes are found by name.
        builder.addPersistedProperty("lotteryName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numbers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jackpot", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    public static String getTableName() {
        // Must match the name passed to the schema builder and to getObjectSchemaInfo, because all
        // three refer to the same table.
        return "LotteryDraw";
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Returns fixed text for an invalid object before any getter runs, since each getter goes
        // through the realm check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For a row with only lotteryName set to A, the result is LotteryDraw =
        // proxy[{lotteryName:A},{date:null},{numbers:null},{jackpot:null}]. Each non-null field is
        // read twice, once for the test and once to append.
        StringBuilder stringBuilder = new StringBuilder("LotteryDraw = proxy[");
        stringBuilder.append("{lotteryName:");
        stringBuilder.append(realmGet$lotteryName() != null ? realmGet$lotteryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numbers:");
        stringBuilder.append(realmGet$numbers() != null ? realmGet$numbers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jackpot:");
        stringBuilder.append(realmGet$jackpot() != null ? realmGet$jackpot() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the realm path, the table name and the row index, matching the three things
        // equals compares, so two proxies for the same row hash alike even if they were fetched
        // separately.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves. Index 5 gives
        // 5, and index 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a plain unmanaged LotteryDraw never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        LotteryDrawRealmProxy aLotteryDraw = (LotteryDrawRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aLotteryDraw.proxyState.getRealm().getPath();
        // Null-safe comparison: two null paths count as equal, and exactly one null path makes the
        // objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aLotteryDraw.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getIndex() != aLotteryDraw.proxyState.getRow().getIndex()) return false;

        return true;
    }

}
