/*
 * Looks up table definitions by exact table name. Adding a second definition with the same name
 * replaces the first, and unknown names give null.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashMap;
import java.util.Map;

public class MetadataRegistry {
    private final Map<String, TableMetaData> registry = new HashMap<String, TableMetaData>();

    public void add(TableMetaData metaData) {
        registry.put(metaData.getTableName(), metaData);
    }

    public TableMetaData forTableName(String tableName) {
        return registry.get(tableName);
    }
}
