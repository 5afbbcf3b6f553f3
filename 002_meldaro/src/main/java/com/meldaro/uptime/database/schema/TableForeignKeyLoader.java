/*
 * Collects the names of the foreign keys the named table declares, read from JDBC imported-key
 * metadata for the configured catalog and schema.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TableForeignKeyLoader extends DatabaseMetadataLoader<Collection<String>> {

    public Collection<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        ResultSet rs = null;
        try {
            //get foreign keys for this table
            rs = metaData.getImportedKeys(catalog, schema, getTableName(definition));
            // The metadata returns one row per key column, so a multi-column key repeats its name.
            // The set keeps each name once, in no set order.
            Set<String> result = new HashSet<String>();
            while (rs.next()) {
                result.add(rs.getString("FK_NAME"));
            }

            return result;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }
}
