/*
 * Backs a LotteryInfo object with one row of the Realm table "LotteryInfo". Each getter checks
 * that the owning Realm is still valid and then reads the column whose index is cached in
 * LotteryInfoColumnInfo. Each setter either writes a default value while the object is under
 * construction or does a normal row write afterwards. realm$injectObjectContext has to run before
 * any accessor, because it fills proxyState and columnInfo from the per-thread object context. The
 * static helpers build the expected 16-property schema, copy objects into a Realm through a cache
 * keyed by the source object, and make depth-limited detached copies. equals and hashCode identify
 * an object by Realm path, table name and row index, not by its field values.
 */
package io.realm;

import com.meltevik.tixpix.models.database.LotteryInfo;

import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LotteryInfoRealmProxy extends LotteryInfo
    implements RealmObjectProxy, LotteryInfoRealmProxyInterface {

    /**
     * Maps each of the 16 LotteryInfo property names to its column index in one schema, so
     * accessors index the row directly instead of looking columns up by name on every call.
     */
    static final class LotteryInfoColumnInfo extends ColumnInfo {
        /**
         * Each index is set once by the constructor from the schema and is changed afterwards only
         * by copy; adding a property means adding a field here, a line in the constructor and a
         * line in copy.
         */
        long nameIndex;
        long urlIndex;
        long idIndex;
        long numberDelimiterIndex;
        long drawTimesIndex;
        long numberRulesIndex;
        long nextDrawDateIndex;
        long firstDrawDayOfWeekIndex;
        long secondDrawDayOfWeekIndex;
        long drawHourOfDayIndex;
        long dateBottomToTenPicksTopIndex;
        long lastColumnSpacingIndex;
        long columnSpacingIndex;
        long pairHeightIndex;
        long rowSpacingIndex;
        long pairWidthIndex;

        LotteryInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class matches the 16 addColumnDetails calls below and
            // must change with them.
            super(16);
            // Every addColumnDetails call resolves its property name against this class schema,
            // records the column details in the base class and returns the column index stored in
            // the field.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LotteryInfo");
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.numberDelimiterIndex = addColumnDetails("numberDelimiter", objectSchemaInfo);
            this.drawTimesIndex = addColumnDetails("drawTimes", objectSchemaInfo);
            this.numberRulesIndex = addColumnDetails("numberRules", objectSchemaInfo);
            this.nextDrawDateIndex = addColumnDetails("nextDrawDate", objectSchemaInfo);
            this.firstDrawDayOfWeekIndex = addColumnDetails("firstDrawDayOfWeek", objectSchemaInfo);
            this.secondDrawDayOfWeekIndex = addColumnDetails("secondDrawDayOfWeek", objectSchemaInfo);
            this.drawHourOfDayIndex = addColumnDetails("drawHourOfDay", objectSchemaInfo);
            this.dateBottomToTenPicksTopIndex = addColumnDetails("dateBottomToTenPicksTop", objectSchemaInfo);
            this.lastColumnSpacingIndex = addColumnDetails("lastColumnSpacing", objectSchemaInfo);
            this.columnSpacingIndex = addColumnDetails("columnSpacing", objectSchemaInfo);
            this.pairHeightIndex = addColumnDetails("pairHeight", objectSchemaInfo);
            this.rowSpacingIndex = addColumnDetails("rowSpacing", objectSchemaInfo);
            this.pairWidthIndex = addColumnDetails("pairWidth", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one from src; both arguments must really be
         * LotteryInfoColumnInfo or the casts throw ClassCastException, and an index left out here
         * would keep its old, stale value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LotteryInfoColumnInfo src = (LotteryInfoColumnInfo) rawSrc;
            final LotteryInfoColumnInfo dst = (LotteryInfoColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.urlIndex = src.urlIndex;
            dst.idIndex = src.idIndex;
            dst.numberDelimiterIndex = src.numberDelimiterIndex;
            dst.drawTimesIndex = src.drawTimesIndex;
            dst.numberRulesIndex = src.numberRulesIndex;
            dst.nextDrawDateIndex = src.nextDrawDateIndex;
            dst.firstDrawDayOfWeekIndex = src.firstDrawDayOfWeekIndex;
            dst.secondDrawDayOfWeekIndex = src.secondDrawDayOfWeekIndex;
            dst.drawHourOfDayIndex = src.drawHourOfDayIndex;
            dst.dateBottomToTenPicksTopIndex = src.dateBottomToTenPicksTopIndex;
            dst.lastColumnSpacingIndex = src.lastColumnSpacingIndex;
            dst.columnSpacingIndex = src.columnSpacingIndex;
            dst.pairHeightIndex = src.pairHeightIndex;
            dst.rowSpacingIndex = src.rowSpacingIndex;
            dst.pairWidthIndex = src.pairWidthIndex;
        }
    }

    /**
     * Built once during class initialization and shared by all instances; it describes the table
     * layout this proxy's accessors expect.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Per-instance column indexes taken from the object context during injection; every accessor
     * reads its column position from here.
     */
    private LotteryInfoColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags for this object; it stays null until
     * realm$injectObjectContext runs, and that method treats a non-null value as already injected.
     */
    private ProxyState<LotteryInfo> proxyState;
    /**
     * Property names in the same order as the schema builder and the column-info constructor.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(16);
        fieldNames.add("name");
        fieldNames.add("url");
        fieldNames.add("id");
        fieldNames.add("numberDelimiter");
        fieldNames.add("drawTimes");
        fieldNames.add("numberRules");
        fieldNames.add("nextDrawDate");
        fieldNames.add("firstDrawDayOfWeek");
        fieldNames.add("secondDrawDayOfWeek");
        fieldNames.add("drawHourOfDay");
        fieldNames.add("dateBottomToTenPicksTop");
        fieldNames.add("lastColumnSpacing");
        fieldNames.add("columnSpacing");
        fieldNames.add("pairHeight");
        fieldNames.add("rowSpacing");
        fieldNames.add("pairWidth");
        // Callers get a read-only view, so an attempt to add or remove a name throws
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Neither proxyState nor columnInfo has an initializer, so values assigned to them during
     * superclass construction are not reset when this constructor's body runs.
     */
    LotteryInfoRealmProxy() {
        // proxyState must already be non-null at this point, so realm$injectObjectContext has to
        // have run before this body, or this line throws NullPointerException; after this call,
        // setters stop taking the under-construction path.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when proxyState is already set, so a repeated call never swaps in a
     * different row or Realm for an object already bound.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread object context; it must have been filled on this same thread for
        // the object being created, because every value below comes from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry LotteryInfo column info; any other kind throws
        // ClassCastException here.
        this.columnInfo = (LotteryInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LotteryInfo>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // acceptDefaultValue decides whether setter calls made while the object is still under
        // construction are written to the row or dropped; excludeFields is passed through
        // unchanged.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so a read through a closed or otherwise
     * unusable Realm fails at that check; name is an optional string column in the schema, so the
     * result may be null.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    /**
     * Under construction, a setter either drops the value, when defaults are not accepted, or
     * writes it through the table with the trailing true marking it as a default; after
     * construction it checks the Realm and writes through the row. A null clears the nullable
     * column instead of storing a string.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                // Returning here means an assignment made while the object is being built is not
                // stored in the row at all.
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        // Only the post-construction path checks validity; the default-value path above writes
        // without that check.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.nameIndex, value);
    }

    /**
     * url is another optional string column, so a null result means the stored column is null.
     */
    @Override
    public String realmGet$url() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.urlIndex);
    }

    /**
     * Follows the same two-path scheme as realmSet$name, applied to the url column.
     */
    @Override
    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.urlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.urlIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.urlIndex, value);
    }

    /**
     * The INTEGER column holds 64 bits and the cast keeps only the low 32; for example, a stored
     * 4294967297 reads back as 1.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.idIndex);
    }

    /**
     * id is a required integer column, so there is no null branch; the int widens to long without
     * loss, so any int written reads back unchanged.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.idIndex, value);
    }

    /**
     * numberDelimiter is stored as an optional string, so callers must handle a null result.
     */
    @Override
    public String realmGet$numberDelimiter() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.numberDelimiterIndex);
    }

    /**
     * Same default-versus-normal write scheme as the other string setters, here for the
     * numberDelimiter column.
     */
    @Override
    public void realmSet$numberDelimiter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberDelimiterIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.numberDelimiterIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.numberDelimiterIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.numberDelimiterIndex, value);
    }

    /**
     * drawTimes is kept as a single optional string column, not as a list column.
     */
    @Override
    public String realmGet$drawTimes() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.drawTimesIndex);
    }

    /**
     * A null argument clears the drawTimes column on either path instead of storing a string.
     */
    @Override
    public void realmSet$drawTimes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.drawTimesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.drawTimesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.drawTimesIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.drawTimesIndex, value);
    }

    /**
     * numberRules is an optional string column read as stored, without parsing.
     */
    @Override
    public String realmGet$numberRules() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.numberRulesIndex);
    }

    /**
     * Mirrors realmSet$drawTimes for the numberRules column.
     */
    @Override
    public void realmSet$numberRules(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberRulesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.numberRulesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.numberRulesIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.numberRulesIndex, value);
    }

    /**
     * nextDrawDate is held as an optional string, not as a date column, so any ordering or parsing
     * is left to callers.
     */
    @Override
    public String realmGet$nextDrawDate() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nextDrawDateIndex);
    }

    /**
     * Stores the value as given; no date format is checked before the write.
     */
    @Override
    public void realmSet$nextDrawDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.nextDrawDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nextDrawDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nextDrawDateIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.nextDrawDateIndex, value);
    }

    /**
     * Same 64-to-32-bit narrowing as realmGet$id applies to this required integer column.
     */
    @Override
    public int realmGet$firstDrawDayOfWeek() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.firstDrawDayOfWeekIndex);
    }

    /**
     * A required integer column with no null path; any int value is accepted without a range
     * check.
     */
    @Override
    public void realmSet$firstDrawDayOfWeek(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.firstDrawDayOfWeekIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.firstDrawDayOfWeekIndex, value);
    }

    /**
     * Reads the required integer column and narrows it to int the same way as firstDrawDayOfWeek.
     */
    @Override
    public int realmGet$secondDrawDayOfWeek() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.secondDrawDayOfWeekIndex);
    }

    /**
     * Like realmSet$firstDrawDayOfWeek, no range is enforced on the stored value.
     */
    @Override
    public void realmSet$secondDrawDayOfWeek(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.secondDrawDayOfWeekIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.secondDrawDayOfWeekIndex, value);
    }

    /**
     * Narrowed from the stored long exactly like the other integer getters.
     */
    @Override
    public int realmGet$drawHourOfDay() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.drawHourOfDayIndex);
    }

    /**
     * Any int is written as is; the setter enforces no range of hours.
     */
    @Override
    public void realmSet$drawHourOfDay(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.drawHourOfDayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.drawHourOfDayIndex, value);
    }

    /**
     * FLOAT columns store 32-bit floats, so the value read back is the same float that was
     * written, with no double rounding.
     */
    @Override
    public float realmGet$dateBottomToTenPicksTop() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.dateBottomToTenPicksTopIndex);
    }

    /**
     * A required float column, so there is no null branch; NaN and infinities are written like any
     * other float.
     */
    @Override
    public void realmSet$dateBottomToTenPicksTop(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.dateBottomToTenPicksTopIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.dateBottomToTenPicksTopIndex, value);
    }

    /**
     * Reads the lastColumnSpacing float column.
     */
    @Override
    public float realmGet$lastColumnSpacing() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.lastColumnSpacingIndex);
    }

    /**
     * Same two-path write as the other float setters, applied to the lastColumnSpacing column.
     */
    @Override
    public void realmSet$lastColumnSpacing(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.lastColumnSpacingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.lastColumnSpacingIndex, value);
    }

    /**
     * Reads the columnSpacing float column; a missing value cannot occur, since the schema marks
     * it required.
     */
    @Override
    public float realmGet$columnSpacing() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.columnSpacingIndex);
    }

    /**
     * Writes columnSpacing through the table while under construction, otherwise through the row
     * after the validity check.
     */
    @Override
    public void realmSet$columnSpacing(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.columnSpacingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.columnSpacingIndex, value);
    }

    /**
     * Reads the pairHeight float column.
     */
    @Override
    public float realmGet$pairHeight() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.pairHeightIndex);
    }

    /**
     * Follows the same float setter pattern, for the pairHeight column.
     */
    @Override
    public void realmSet$pairHeight(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.pairHeightIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.pairHeightIndex, value);
    }

    /**
     * Reads the rowSpacing float column.
     */
    @Override
    public float realmGet$rowSpacing() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.rowSpacingIndex);
    }

    /**
     * Follows the same float setter pattern, for the rowSpacing column.
     */
    @Override
    public void realmSet$rowSpacing(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.rowSpacingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.rowSpacingIndex, value);
    }

    /**
     * Reads the pairWidth float column, the last of the 16 properties.
     */
    @Override
    public float realmGet$pairWidth() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getFloat(columnInfo.pairWidthIndex);
    }

    /**
     * Follows the same float setter pattern, for the pairWidth column.
     */
    @Override
    public void realmSet$pairWidth(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            row.getTable().setFloat(columnInfo.pairWidthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setFloat(columnInfo.pairWidthIndex, value);
    }

    /**
     * The builder is sized for 16 persisted properties and no computed ones. No property is a
     * primary key or indexed, every string is optional, and every int and float is required, which
     * is why only the String setters have null branches. The property names must match those in
     * LotteryInfoColumnInfo and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LotteryInfo", 16, 0);
        // name, type, primary key, indexed, required
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        // id is not declared a primary key, so copying never looks for an existing row with the
        // same id and always creates a new one.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("numberDelimiter", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("drawTimes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numberRules", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nextDrawDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("firstDrawDayOfWeek", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("secondDrawDayOfWeek", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("drawHourOfDay", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("dateBottomToTenPicksTop", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("lastColumnSpacing", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("columnSpacing", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("pairHeight", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("rowSpacing", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("pairWidth", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-index table for the given schema on every call.
     */
    public static LotteryInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LotteryInfoColumnInfo(schemaInfo);
    }

    /**
     * Must match the class name used for the schema lookup and in the schema builder, or the
     * column lookups and table access disagree.
     */
    public static String getTableName() {
        return "LotteryInfo";
    }

    /**
     * Decides whether a copy is needed. A managed object on this Realm's thread and file is
     * returned as is; one from another thread makes the method throw. An unmanaged object, or one
     * from another file on the same thread, is taken from the cache if it was already copied in
     * this pass, and copied otherwise.
     */
    public static LotteryInfo copyOrUpdate(Realm realm, LotteryInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose state has no Realm is handled like an unmanaged object and goes on to the
        // cache and copy steps.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // The same path means the object already lives in this Realm file, so it is returned
            // rather than duplicated.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lets the same source object copied twice in one operation map to one row
        // instead of two.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (LotteryInfo) realmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all 16 properties from the source through the proxy interface.
     * The cast at the interface step requires newObject to implement
     * LotteryInfoRealmProxyInterface, or it throws ClassCastException.
     */
    public static LotteryInfo copy(Realm realm, LotteryInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LotteryInfo) cachedRealmObject;
        }

        // The empty list passed here means no field is excluded when the new row is created.
        LotteryInfo realmObject = realm.createObjectInternal(LotteryInfo.class, false, Collections.<String>emptyList());
        // The mapping is recorded before the fields are copied, so any later lookup of the same
        // source in this cache returns this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        LotteryInfoRealmProxyInterface realmObjectSource = (LotteryInfoRealmProxyInterface) newObject;
        LotteryInfoRealmProxyInterface realmObjectCopy = (LotteryInfoRealmProxyInterface) realmObject;

        // These setters run on an object whose construction has finished, so each one takes the
        // normal row-write path with its validity check.
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$numberDelimiter(realmObjectSource.realmGet$numberDelimiter());
        realmObjectCopy.realmSet$drawTimes(realmObjectSource.realmGet$drawTimes());
        realmObjectCopy.realmSet$numberRules(realmObjectSource.realmGet$numberRules());
        realmObjectCopy.realmSet$nextDrawDate(realmObjectSource.realmGet$nextDrawDate());
        realmObjectCopy.realmSet$firstDrawDayOfWeek(realmObjectSource.realmGet$firstDrawDayOfWeek());
        realmObjectCopy.realmSet$secondDrawDayOfWeek(realmObjectSource.realmGet$secondDrawDayOfWeek());
        realmObjectCopy.realmSet$drawHourOfDay(realmObjectSource.realmGet$drawHourOfDay());
        realmObjectCopy.realmSet$dateBottomToTenPicksTop(realmObjectSource.realmGet$dateBottomToTenPicksTop());
        realmObjectCopy.realmSet$lastColumnSpacing(realmObjectSource.realmGet$lastColumnSpacing());
        realmObjectCopy.realmSet$columnSpacing(realmObjectSource.realmGet$columnSpacing());
        realmObjectCopy.realmSet$pairHeight(realmObjectSource.realmGet$pairHeight());
        realmObjectCopy.realmSet$rowSpacing(realmObjectSource.realmGet$rowSpacing());
        realmObjectCopy.realmSet$pairWidth(realmObjectSource.realmGet$pairWidth());
        return realmObject;
    }

    /**
     * Builds an unmanaged LotteryInfo holding the row's current values, limited by depth. With
     * maxDepth 0, a call at depth 0 copies, while a call at depth 1 returns null. A cached copy
     * made at depth 2 is returned untouched when seen again at depth 3, but refilled with its
     * minDepth lowered to 1 when seen at depth 1.
     */
    public static LotteryInfo createDetachedCopy(LotteryInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LotteryInfo standaloneObject;
        if (cachedObject == null) {
            // A plain LotteryInfo has no row behind it, so later changes to it do not reach the
            // Realm until it is copied back in.
            standaloneObject = new LotteryInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A cached copy made at the same depth or shallower is already filled as far as this
            // call would fill it, so it is returned without copying again.
            if (currentDepth >= cachedObject.minDepth) {
                return (LotteryInfo)cachedObject.object;
            }
            standaloneObject = (LotteryInfo) cachedObject.object;
            // Lowering minDepth records that this copy has now been filled from a shallower depth.
            cachedObject.minDepth = currentDepth;
        }
        LotteryInfoRealmProxyInterface standaloneObjectProxy = (LotteryInfoRealmProxyInterface) standaloneObject;
        LotteryInfoRealmProxyInterface realmObjectProxy = (LotteryInfoRealmProxyInterface) realmObject;

        // Each getter on the managed source checks that its Realm is valid, so detaching from a
        // closed Realm fails at the first read.
        standaloneObjectProxy.realmSet$name(realmObjectProxy.realmGet$name());

        standaloneObjectProxy.realmSet$url(realmObjectProxy.realmGet$url());

        standaloneObjectProxy.realmSet$id(realmObjectProxy.realmGet$id());

        standaloneObjectProxy.realmSet$numberDelimiter(realmObjectProxy.realmGet$numberDelimiter());

        standaloneObjectProxy.realmSet$drawTimes(realmObjectProxy.realmGet$drawTimes());

        standaloneObjectProxy.realmSet$numberRules(realmObjectProxy.realmGet$numberRules());

        standaloneObjectProxy.realmSet$nextDrawDate(realmObjectProxy.realmGet$nextDrawDate());

        standaloneObjectProxy.realmSet$firstDrawDayOfWeek(realmObjectProxy.realmGet$firstDrawDayOfWeek());

        standaloneObjectProxy.realmSet$secondDrawDayOfWeek(realmObjectProxy.realmGet$secondDrawDayOfWeek());

        standaloneObjectProxy.realmSet$drawHourOfDay(realmObjectProxy.realmGet$drawHourOfDay());

        standaloneObjectProxy.realmSet$dateBottomToTenPicksTop(realmObjectProxy.realmGet$dateBottomToTenPicksTop());

        standaloneObjectProxy.realmSet$lastColumnSpacing(realmObjectProxy.realmGet$lastColumnSpacing());

        standaloneObjectProxy.realmSet$columnSpacing(realmObjectProxy.realmGet$columnSpacing());

        standaloneObjectProxy.realmSet$pairHeight(realmObjectProxy.realmGet$pairHeight());

        standaloneObjectProxy.realmSet$rowSpacing(realmObjectProxy.realmGet$rowSpacing());

        standaloneObjectProxy.realmSet$pairWidth(realmObjectProxy.realmGet$pairWidth());

        return standaloneObject;
    }

    /**
     * Produces a form like "LotteryInfo = proxy[{name:...},{url:null},...]", with one braced entry
     * per property in schema order and null strings shown as the literal text null.
     */
    @Override
    public String toString() {
        // The validity check comes first because every getter below calls checkIfValid and would
        // throw on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LotteryInfo = proxy[");
        stringBuilder.append("{name:");
        // Nullable getters are read twice, once for the null test and once for the value appended.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberDelimiter:");
        stringBuilder.append(realmGet$numberDelimiter() != null ? realmGet$numberDelimiter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drawTimes:");
        stringBuilder.append(realmGet$drawTimes() != null ? realmGet$drawTimes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberRules:");
        stringBuilder.append(realmGet$numberRules() != null ? realmGet$numberRules() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextDrawDate:");
        stringBuilder.append(realmGet$nextDrawDate() != null ? realmGet$nextDrawDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstDrawDayOfWeek:");
        stringBuilder.append(realmGet$firstDrawDayOfWeek());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondDrawDayOfWeek:");
        stringBuilder.append(realmGet$secondDrawDayOfWeek());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drawHourOfDay:");
        stringBuilder.append(realmGet$drawHourOfDay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateBottomToTenPicksTop:");
        stringBuilder.append(realmGet$dateBottomToTenPicksTop());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastColumnSpacing:");
        stringBuilder.append(realmGet$lastColumnSpacing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{columnSpacing:");
        stringBuilder.append(realmGet$columnSpacing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairHeight:");
        stringBuilder.append(realmGet$pairHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rowSpacing:");
        stringBuilder.append(realmGet$rowSpacing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairWidth:");
        stringBuilder.append(realmGet$pairWidth());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity rather than content: the same Realm path, table name and row index always
     * give the same hash whatever the field values. Starting from 17, each part is multiplied in
     * by 31; the long row index is folded to int by xor-ing its high and low halves, so index 5
     * adds 5.
     */
    @Override
    public int hashCode() {
        // No validity check is made here, unlike the accessors.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have exactly the same class and point at the same Realm
     * path, table and row index; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class test means a plain unmanaged LotteryInfo never equals a proxy, even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        LotteryInfoRealmProxy aLotteryInfo = (LotteryInfoRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aLotteryInfo.proxyState.getRealm().getPath();
        // Null paths compare equal only to each other; a null on one side alone makes the objects
        // unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aLotteryInfo.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow().getIndex() != aLotteryInfo.proxyState.getRow().getIndex()) return false;

        return true;
    }

}
