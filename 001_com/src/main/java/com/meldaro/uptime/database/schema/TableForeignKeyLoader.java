/*
 * Reads the names of the foreign keys declared on one table from JDBC metadata, using the catalog
 * and schema of the global connection definition and the table name from the inherited
 * getTableName. main prints the names for one table to standard error.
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

    @Override
    public Collection<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        ResultSet rs = metaData.getImportedKeys(catalog, schema, getTableName(definition));
        // A set is used because JDBC returns one row per column of each foreign key, so a
        // two-column key would otherwise be listed twice.
        Set<String> result = new HashSet<>();
        while (rs.next()) {
            result.add(rs.getString("FK_NAME"));
        }
        return result;
    }

    public static void main(String[] args) {
        TableForeignKeyLoader loader = new TableForeignKeyLoader();
        loader.setTablename("erdc_instance");
        Collection<String> result = loader.execute();
        for (String indexName : result) {
            System.err.println(indexName);
        }
    }

}
