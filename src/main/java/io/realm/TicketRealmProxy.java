/*
 * Backs a Ticket with one row of a Realm table: every accessor reads or writes a column of that
 * row instead of a Java field. On construction, Ticket's constructor calls
 * realm$injectObjectContext, which takes the Realm, the row, the column indices and the flags from
 * BaseRealm.objectContext. This proxy's constructor then ends the construction phase, and from
 * then on each setter checks validity and writes straight through. The static methods describe the
 * six-property schema, build column indices from a live schema and copy a managed ticket into a
 * plain one. equals and hashCode go by file path, table and row index.
 */
package io.realm;

import com.meltevik.tixpix.models.database.Ticket;

import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

/**
 * Extending Ticket lets a managed object go wherever a Ticket is expected, and it is what lets the
 * mediator recover Ticket through getSuperclass.
 */
public class TicketRealmProxy extends Ticket
    implements RealmObjectProxy, TicketRealmProxyInterface {

    /**
     * Holds each property's column index, looked up by name in the live schema.
     */
    static final class TicketColumnInfo extends ColumnInfo {
        /**
         * Each accessor below reads exactly one of these indices, so a new property needs a field
         * here, a line in the constructor and a line in copy.
         */
        long nameIndex;
        long dateIndex;
        long picksIndex;
        long drawIndex;
        long startTimeIndex;
        long endTimeIndex;

        TicketColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of six must match the number of addColumnDetails calls below.
            super(6);
            // The name must equal getTableName's "Ticket" and the builder's class name, or the
            // lookup finds a different table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Ticket");
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.picksIndex = addColumnDetails("picks", objectSchemaInfo);
            this.drawIndex = addColumnDetails("draw", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", objectSchemaInfo);
            this.endTimeIndex = addColumnDetails("endTime", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Overwrites every index of dst with src's. Any index field left out of this method
            // would keep a stale value in dst.
            final TicketColumnInfo src = (TicketColumnInfo) rawSrc;
            final TicketColumnInfo dst = (TicketColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.dateIndex = src.dateIndex;
            dst.picksIndex = src.picksIndex;
            dst.drawIndex = src.drawIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.endTimeIndex = src.endTimeIndex;
        }
    }

    /**
     * Describes the table this code expects, whereas TicketColumnInfo reads the actual indices
     * from an opened file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so injection must come first.
     */
    private TicketColumnInfo columnInfo;
    private ProxyState<Ticket> proxyState;

    /**
     * proxyState was set by realm$injectObjectContext, called from Ticket's constructor.
     */
    TicketRealmProxy() {
        // Ends the construction phase. Until this call the setters take their default-value
        // branch, and after it they write through normally.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Repeat calls do nothing. The first call reads the thread-local object context.
        if (this.proxyState != null) {
            return;
        }
        // The cast assumes the context was prepared with TicketColumnInfo; a context set up for
        // another class throws ClassCastException here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TicketColumnInfo) context.getColumnInfo();
        // From here until the constructor's setConstructionFinished, the setters treat each write
        // as a default value.
        this.proxyState = new ProxyState<Ticket>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public String realmGet$name() {
        // checkIfValid runs before every read, so a read after the Realm is closed fails there
        // rather than inside the row.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction, writes count as default values and are dropped unless
            // default values are accepted.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // The write goes through the table with the row index and a final true, which marks
            // the value as a default. The Row's own setters are used only after construction.
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction the validity check comes before any write.
        proxyState.getRealm().checkIfValid();
        // A null clears the column with setNull; the name column is not required, per
        // createExpectedObjectSchemaInfo.
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$date() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(String value) {
        // Follows the same rules as realmSet$name, applied to dateIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.dateIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.dateIndex, value);
    }

    @Override
    public String realmGet$picks() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.picksIndex);
    }

    @Override
    public void realmSet$picks(String value) {
        // Follows the same rules as realmSet$name, applied to picksIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.picksIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.picksIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.picksIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.picksIndex, value);
    }

    @Override
    public String realmGet$draw() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.drawIndex);
    }

    @Override
    public void realmSet$draw(String value) {
        // Follows the same rules as realmSet$name, applied to drawIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.drawIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.drawIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.drawIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.drawIndex, value);
    }

    @Override
    public long realmGet$startTime() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getLong(columnInfo.startTimeIndex);
    }

    @Override
    public void realmSet$startTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            // Long columns are required, so they take no null branch.
            row.getTable().setLong(columnInfo.startTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        // Outside construction the long is written straight to the row after the validity check.
        proxyState.getRow().setLong(columnInfo.startTimeIndex, value);
    }

    @Override
    public long realmGet$endTime() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getLong(columnInfo.endTimeIndex);
    }

    @Override
    public void realmSet$endTime(long value) {
        // Follows the same rules as realmSet$startTime, applied to endTimeIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.endTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.endTimeIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Six persisted properties and none computed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Ticket", 6, 0);
        // name, type, primary key, indexed, required
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("picks", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("draw", RealmFieldType.STRING, false, false, false);
        // INTEGER stores the long startTime and endTime, and the final true makes both non-null in
        // the table.
        builder.addPersistedProperty("startTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("endTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single schema built once when this class loads.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call reads the indices afresh from schemaInfo, so the result matches only the file it
     * came from.
     */
    public static TicketColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TicketColumnInfo(schemaInfo);
    }

    /**
     * Must match the name in createExpectedObjectSchemaInfo and in TicketColumnInfo's lookup.
     */
    public static String getTableName() {
        return "Ticket";
    }

    /**
     * Builds a plain Ticket that can be used after the Realm is closed. Values are read once.
     */
    public static Ticket createDetachedCopy(Ticket realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Ticket has no links, so the depth matters only at the top. The mediator passes 0, which
        // means maxDepth 0 or more gives a copy and a negative maxDepth gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so one copy pass that meets the same row twice
        // makes only one plain Ticket.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Ticket standaloneObject;
        if (cachedObject == null) {
            // A plain Ticket keeps values in its own fields, and the cast below holds because
            // Ticket implements TicketRealmProxyInterface.
            standaloneObject = new Ticket();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A repeat visit from the same or a deeper level reuses the earlier copy; one from a
            // shallower level refills it.
            if (currentDepth >= cachedObject.minDepth) {
                return (Ticket)cachedObject.object;
            }
            standaloneObject = (Ticket) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // On the managed side each getter reads the row once, with its validity check. On the
        // plain side each setter fills a field, so later changes to the row do not reach the copy.
        TicketRealmProxyInterface standaloneObjectProxy = (TicketRealmProxyInterface) standaloneObject;
        TicketRealmProxyInterface realmObjectProxy = (TicketRealmProxyInterface) realmObject;

        standaloneObjectProxy.realmSet$name(realmObjectProxy.realmGet$name());

        standaloneObjectProxy.realmSet$date(realmObjectProxy.realmGet$date());

        standaloneObjectProxy.realmSet$picks(realmObjectProxy.realmGet$picks());

        standaloneObjectProxy.realmSet$draw(realmObjectProxy.realmGet$draw());

        standaloneObjectProxy.realmSet$startTime(realmObjectProxy.realmGet$startTime());

        standaloneObjectProxy.realmSet$endTime(realmObjectProxy.realmGet$endTime());

        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object can no longer read its row, so none of the getters below are called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A ticket named Weekly with no date gives, for example, "Ticket =
        // proxy[{name:Weekly},{date:null},{picks:...},{draw:...},{startTime:0},{endTime:0}]".
        StringBuilder stringBuilder = new StringBuilder("Ticket = proxy[");
        stringBuilder.append("{name:");
        // Each string getter runs twice, once for the null test and once to append, and each run
        // checks validity again.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{picks:");
        stringBuilder.append(realmGet$picks() != null ? realmGet$picks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{draw:");
        stringBuilder.append(realmGet$draw() != null ? realmGet$draw() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // This is null until realm$injectObjectContext has run.
        return proxyState;
    }

    /**
     * Identity comes from the Realm path, the table name and the row index, not from field values.
     */
    @Override
    public int hashCode() {
        // Uses the same three parts as equals, so equal proxies always hash alike.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded by xoring its high and low halves. For example, 5 gives 5,
        // while 4294967297 (high 1, low 1) gives 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain Ticket never equals a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        TicketRealmProxy aTicket = (TicketRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aTicket.proxyState.getRealm().getPath();
        // This compare is null-safe: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aTicket.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, table and row index; field contents are never compared.
        if (proxyState.getRow().getIndex() != aTicket.proxyState.getRow().getIndex()) return false;

        return true;
    }

}
