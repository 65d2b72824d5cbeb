// Stand-in for Realm's io.realm.internal.Table: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The rows of one model class, kept in memory for the life of the process. Each row is an array
 * of column values under a row id that is never reused. Every access locks the table, so several
 * threads can share it. Writes need a write transaction on the calling thread.
 */
public class Table {

    /**
     * The Realm instance that began the write transaction on this thread, or null. All Realm
     * instances of a thread share it, as they share one transaction in Realm.
     */
    public static final ThreadLocal<Object> transactionOwner = new ThreadLocal<Object>();

    private final OsObjectSchemaInfo schemaInfo;
    private final Object[] emptyRow;
    private final Map<Long, Object[]> rows = new LinkedHashMap<Long, Object[]>();
    private long nextIndex;

    public Table(OsObjectSchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
        // A new row holds 0 in numeric columns and null in string columns.
        emptyRow = new Object[schemaInfo.types.size()];
        for (int i = 0; i < emptyRow.length; i++) {
            RealmFieldType type = schemaInfo.types.get(i);
            emptyRow[i] = type == RealmFieldType.INTEGER ? (Object) 0L : type == RealmFieldType.FLOAT ? (Object) 0f : null;
        }
    }

    public String getName() {
        return schemaInfo.getClassName();
    }

    public long getColumnIndex(String columnName) {
        return schemaInfo.getColumnIndex(columnName);
    }

    public synchronized long addEmptyRow() {
        checkWritable();
        rows.put(nextIndex, emptyRow.clone());
        return nextIndex++;
    }

    public synchronized void removeRow(long rowIndex) {
        checkWritable();
        values(rowIndex);
        rows.remove(rowIndex);
    }

    public synchronized boolean isValid(long rowIndex) {
        return rows.containsKey(rowIndex);
    }

    /**
     * The ids of the rows whose values pass the condition, in insertion order.
     */
    public synchronized List<Long> findRows(Predicate<Object[]> condition) {
        List<Long> found = new ArrayList<Long>();
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            if (condition.test(entry.getValue())) {
                found.add(entry.getKey());
            }
        }
        return found;
    }

    /**
     * The isDefault flag is ignored by these four setters in this stub, whereas in Realm it marks
     * the written value as a default value for synchronized Realms.
     */
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setFloat(long columnIndex, long rowIndex, float value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    synchronized Object get(long columnIndex, long rowIndex) {
        return values(rowIndex)[(int) columnIndex];
    }

    synchronized void set(long columnIndex, long rowIndex, Object value) {
        checkWritable();
        values(rowIndex)[(int) columnIndex] = value;
    }

    private Object[] values(long rowIndex) {
        Object[] values = rows.get(rowIndex);
        if (values == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return values;
    }

    private static void checkWritable() {
        if (transactionOwner.get() == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
