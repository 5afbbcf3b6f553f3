/*
 * Lists the column names of the table named through setTablename, read from the connection's
 * DatabaseMetaData for the configured catalog and schema. Each name is lower-cased, so callers get
 * the same case whichever case the database reports.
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

    public List<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        String tableName = getTableName(definition);

        List<String> result = new ArrayList<String>();

        ResultSet rs = null;
        try {
            //get columns for this table
            rs = metaData.getColumns(catalog, schema, tableName, null);
            while (rs.next()) {
                result.add(rs.getString("COLUMN_NAME").toLowerCase());
            }

            return result;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }
}
