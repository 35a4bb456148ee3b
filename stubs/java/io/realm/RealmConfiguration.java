package io.realm;

import io.realm.internal.OsRealmConfig;

/**
 * Small stand-in for Realm (native Realm core only runs on Android devices): names the asset the
 * store is loaded from. The app writes the Builder's fields itself.
 */
public class RealmConfiguration {
    final String assetFilePath;

    RealmConfiguration(Builder builder) {
        this.assetFilePath = builder.assetFilePath;
    }

    /** Name of the file in the app's files folder that keeps what the app writes ("default.realm.json"). */
    public String getRealmFileName() {
        return "default.realm";
    }

    public static class Builder {
        public OsRealmConfig.Durability durability = OsRealmConfig.Durability.FULL;
        public boolean deleteRealmIfMigrationNeeded;
        public String assetFilePath;

        public Builder() {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
