/*
 * Lists the names of the indexes on one table from JDBC metadata, using the catalog and schema of
 * the global connection definition and the table name from the inherited getTableName. main prints
 * them for one table to standard error.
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

public class TableIndexLoader extends DatabaseMetadataLoader<List<String>> {

    @Override
    public List<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        // Passing unique=false asks for every index, not only unique ones. JDBC returns one row
        // per indexed column, so a multi-column index name appears once per column in the list,
        // and drivers may add statistic rows whose index name is null.
        ResultSet rs = metaData.getIndexInfo(catalog, schema, getTableName(definition), false, false);
        List<String> result = new ArrayList<>();
        while (rs.next()) {
            if (accept(rs)) {
                result.add(rs.getString("INDEX_NAME"));
            }
        }
        return result;
    }

    private boolean accept(ResultSet rs) throws SQLException {
        return true;
    }

    public static void main(String[] args) {
        TableIndexLoader loader = new TableIndexLoader();
        loader.setTablename("time_period");
        List<String> result = loader.execute();
        for (String indexName : result) {
            System.err.println(indexName);
        }
    }

}
