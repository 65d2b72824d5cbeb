package io.realm;

import com.meltevik.tixpix.models.database.LotteryDraw;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LotteryDrawRealmProxy extends LotteryDraw
        implements LotteryDrawRealmProxyInterface, io.realm.internal.m {

    /**
     * Column index of each LotteryDraw field, looked up by name. The 4 passed to super must match
     * the number of indices set here.
     */
    static final class LotteryDrawColumnInfo extends io.realm.internal.c_2 {
        long lotteryNameIndex;
        long dateIndex;
        long numbersIndex;
        long jackpotIndex;

        LotteryDrawColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LotteryDraw");
            this.lotteryNameIndex = a("lotteryName", objectSchemaInfo);
            this.dateIndex = a("date", objectSchemaInfo);
            this.numbersIndex = a("numbers", objectSchemaInfo);
            this.jackpotIndex = a("jackpot", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.c_2 rawSrcColumnInfo, io.realm.internal.c_2 rawDstColumnInfo) {
            final LotteryDrawRealmProxy.LotteryDrawColumnInfo src = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) rawSrcColumnInfo;
            final LotteryDrawRealmProxy.LotteryDrawColumnInfo dst = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) rawDstColumnInfo;
            dst.lotteryNameIndex = src.lotteryNameIndex;
            dst.dateIndex = src.dateIndex;
            dst.numbersIndex = src.numbersIndex;
            dst.jackpotIndex = src.jackpotIndex;
        }
    }

    private LotteryDrawRealmProxy.LotteryDrawColumnInfo columnInfo;
    private ab<LotteryDraw> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // Same names and order as buildSchemaInfo. The list is read-only once wrapped.
        List<String> fieldNames = new ArrayList<String>(4);
        fieldNames.add("lotteryName");
        fieldNames.add("date");
        fieldNames.add("numbers");
        fieldNames.add("jackpot");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LotteryDrawRealmProxy() {
        proxyState.e();
    }

    /**
     * The cache is checked first, and the new object is put in it before any field is set, so a
     * source reached twice in one copy maps to a single target.
     */
    public static LotteryDraw copy(ac realm, LotteryDraw n, boolean update, Map<ak, io.realm.internal.m> cache) {
        io.realm.internal.m cachedProxy = cache.get(n);
        if (cachedProxy != null) {
            return (LotteryDraw) cachedProxy;
        }
        LotteryDraw realmObject = realm.a(LotteryDraw.class, false, Collections.<String>emptyList());
        // The cache is keyed by the source object and holds the new object.
        cache.put(n, (io.realm.internal.m) realmObject);
        LotteryDrawRealmProxyInterface realmObjectSource = (LotteryDrawRealmProxyInterface) n;
        LotteryDrawRealmProxyInterface realmObjectCopy = (LotteryDrawRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$lotteryName(realmObjectSource.realmGet$lotteryName());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$numbers(realmObjectSource.realmGet$numbers());
        realmObjectCopy.realmSet$jackpot(realmObjectSource.realmGet$jackpot());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for a null source. Each cache entry keeps the depth it was
     * filled at. A later hit at the same or a greater depth reuses the copy unchanged. A hit at a
     * smaller depth refills the same instance and lowers the stored depth, so the copy ends up
     * filled from its shallowest path. For example, an object first met at depth 3 and then at
     * depth 1 is filled again, and the entry is set to 1.
     */
    public static LotteryDraw createDetachedCopy(LotteryDraw realmObject, int currentDepth, int maxDepth, Map<ak, io.realm.internal.m.a_2<ak>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.m.a_2<ak> cachedObject = cache.get(realmObject);
        LotteryDraw unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LotteryDraw();
            cache.put(realmObject, new io.realm.internal.m.a_2<ak>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (LotteryDraw) cachedObject.b;
            } else {
                unmanagedObject = (LotteryDraw) cachedObject.b;
                cachedObject.a = currentDepth;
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
    public void f_() {
        // Only the first call sets the state. Later calls keep what was read from b_2.f_3 at that
        // time.
        if (proxyState != null) {
            return;
        }
        b_2.a_2 context = (b_2.a_2) b_2.f_3.get();
        columnInfo = (LotteryDrawRealmProxy.LotteryDrawColumnInfo) context.c();
        proxyState = new ab<LotteryDraw>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public ab<?> g_() {
        return proxyState;
    }

    @Override
    public String realmGet$lotteryName() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.lotteryNameIndex);
    }

    @Override
    public void realmSet$lotteryName(String value) {
        // Both branches store null through a call separate from the one for a value. All four
        // setters share this shape, so a change here belongs in each of them.
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.lotteryNameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.lotteryNameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.lotteryNameIndex);
            } else {
                proxyState.b().a(columnInfo.lotteryNameIndex, value);
            }
        }
    }

    @Override
    public String realmGet$date() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.dateIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.dateIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.dateIndex);
            } else {
                proxyState.b().a(columnInfo.dateIndex, value);
            }
        }
    }

    @Override
    public String realmGet$numbers() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.numbersIndex);
    }

    @Override
    public void realmSet$numbers(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.numbersIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.numbersIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.numbersIndex);
            } else {
                proxyState.b().a(columnInfo.numbersIndex, value);
            }
        }
    }

    @Override
    public String realmGet$jackpot() {
        proxyState.a().e();
        return proxyState.b().l(columnInfo.jackpotIndex);
    }

    @Override
    public void realmSet$jackpot(String value) {
        if (proxyState.d()) {
            if (!proxyState.c()) {
                return;
            }
            io.realm.internal.o row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.jackpotIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.jackpotIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.jackpotIndex);
            } else {
                proxyState.b().a(columnInfo.jackpotIndex, value);
            }
        }
    }

    /**
     * A source whose state shares f() with this realm is returned as is, without copying. One
     * whose c differs is refused, which the message ties to another thread. All other sources come
     * from the cache or from copy.
     */
    @SuppressWarnings("cast")
    public static LotteryDraw copyOrUpdate(ac realm, LotteryDraw n, boolean update, Map<ak, io.realm.internal.m> cache) {
        if (n instanceof io.realm.internal.m && ((io.realm.internal.m) n).g_().a() != null) {
            b_2 otherRealm = ((io.realm.internal.m) n).g_().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.f().equals(realm.f())) {
                return n;
            }
        }
        b_2.a_2 objectContext = (b_2.a_2) b_2.f_3.get();
        Object realmModel = (io.realm.internal.m) cache.get(n);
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
     * Built once when the class is initialised, so getSchemaInfo always returns this same
     * instance.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The 4 must match the number of properties added below.
        final OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("LotteryDraw", 4, 0);

        builder.a("lotteryName", RealmFieldType.STRING, false, false, false);
        builder.a("date", RealmFieldType.STRING, false, false, false);
        builder.a("numbers", RealmFieldType.STRING, false, false, false);
        builder.a("jackpot", RealmFieldType.STRING, false, false, false);

        return builder.a();
    }

    public static String getTableName() {
        return "LotteryDraw";
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Checked before any getter runs, so an invalid object never has its fields read.
        if (!al.b(this)) {
            return "Invalid object";
        }
        // Null fields print as "null", e.g. LotteryDraw =
        // proxy[{lotteryName:A},{date:null},{numbers:B},{jackpot:C}].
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
        // Hashes exactly the three values equals compares, so equal proxies hash alike. A null
        // name adds 0.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().g();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR of its high and low halves. Index 5 gives 5,
        // and index 2^32 + 1 gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a proxy never equals a plain LotteryDraw, even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        LotteryDrawRealmProxy aLotteryDraw = (LotteryDrawRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aLotteryDraw.proxyState.a().f();
        // Two null paths count as equal. A null on one side only does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().g();
        String otherTableName = aLotteryDraw.proxyState.b().b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aLotteryDraw.proxyState.b().c()) return false;

        return true;
    }

}
