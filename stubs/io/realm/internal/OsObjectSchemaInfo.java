// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * The persisted properties of one model class, in the order they were added. That order gives
 * each property its column index.
 */
public class OsObjectSchemaInfo {
    private final String className;
    final List<String> names;
    final List<RealmFieldType> types;

    private OsObjectSchemaInfo(String className, List<String> names, List<RealmFieldType> types) {
        this.className = className;
        this.names = names;
        this.types = types;
    }

    public String getClassName() {
        return className;
    }

    public long getColumnIndex(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class '" + className + "'.");
        }
        return index;
    }

    public static class Builder {
        private final String className;
        private final List<String> names;
        private final List<RealmFieldType> types;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
            // The computed-property capacity is ignored.
            this.names = new ArrayList<String>(persistedPropertyCapacity);
            this.types = new ArrayList<RealmFieldType>(persistedPropertyCapacity);
        }

        /**
         * Primary key, index and required flags are not kept: no model has a primary key, and only
         * string columns are set to null.
         */
        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            names.add(name);
            types.add(type);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, names, types);
        }
    }
}
