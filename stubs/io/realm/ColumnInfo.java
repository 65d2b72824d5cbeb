// Stand-in for Realm's io.realm.ColumnInfo: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

/**
 * Base of each proxy's column index holder. A column's index is its position in the object
 * schema, which is also its position in the in-memory table.
 */
public abstract class ColumnInfo {

    /**
     * The capacity is the number of columns the subclass adds; nothing is kept here per column.
     */
    protected ColumnInfo(int capacity) {
    }

    protected long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        // Only the schema position is returned; Realm also records the column details under the
        // name.
        return objectSchemaInfo.getColumnIndex(columnName);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
