/*
 * Builds, once at class load, a map from each schema table's associated class to its
 * TableMetaData. getMetadataMap hands out that same HashMap.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.util.HashMap;
import java.util.Map;

public class MetadataMap {
    private static Map<Class, TableMetaData> map = new HashMap<Class, TableMetaData>();

    static {
        createMetadataMap();
    }

    private static void createMetadataMap() {
        for (TableMetaData metaData : UptimeSchema.getTables()) {
            Class associatedClass = metaData.getAssociatedClass();
            // If two tables name the same class, the one that comes later in UptimeSchema's order
            // wins.
            map.put(associatedClass, metaData);
        }
    }

    public static Map<Class, TableMetaData> getMetadataMap() {
        return map;
    }

}
