/*
 * Reads the column names of one table from JDBC metadata and lowercases them, using the catalog
 * and schema of the global connection definition and the table name from the inherited
 * getTableName. main is a manual check that prints the columns of one table to standard error.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableColumnLoader extends DatabaseMetadataLoader<List<String>> {

    @Override
    public List<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        String tableName = getTableName(definition);
        // A null column-name pattern matches every column of the table.
        ResultSet rs = metaData.getColumns(catalog, schema, tableName, null);
        List<String> result = new ArrayList<>();
        while (rs.next()) {
            // Lowercasing lets callers compare names regardless of the case the database reports
            // them in.
            result.add(rs.getString("COLUMN_NAME").toLowerCase());
        }
        return result;
    }

    public static void main(String[] args) {
        TableColumnLoader loader = new TableColumnLoader();
        loader.setTablename("erdc_instance");
        List<String> result = loader.execute();
        for (String indexName : result) {
            System.err.println(indexName);
        }
    }

}
