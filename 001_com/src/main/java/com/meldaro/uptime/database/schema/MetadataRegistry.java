/*
 * Looks up table metadata by table name. Adding a second table with the same name replaces the
 * first, and unknown names return null.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.HashMap;
import java.util.Map;

public class MetadataRegistry {
    private Map<String, TableMetaData> registry = new HashMap<String, TableMetaData>();

    public void add(TableMetaData metaData) {
        registry.put(metaData.getTableName(), metaData);
    }

    public TableMetaData forTableName(String tableName) {
        return registry.get(tableName);
    }
}
