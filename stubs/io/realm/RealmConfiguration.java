// Stand-in for Realm's io.realm.RealmConfiguration: an in-memory replacement, see stubs/io/realm/README.md.
package io.realm;

/**
 * Only the name is kept. There is no file: every configuration opens the same in-memory store.
 */
public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    /**
     * The name given to the builder, what Realm.getPath() returns.
     */
    public String getPath() {
        // Realm returns the file's absolute path; here the bare name comes back.
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
