/*
 * Lists the names of indexes on the named table from the connection's JDBC index metadata, for the
 * configured catalog and schema, filtered through accept.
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

    public List<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        ResultSet rs = null;
        try {
            //get indexes for this table
            rs = metaData.getIndexInfo(catalog, schema, getTableName(definition), false, false);
            List<String> result = new ArrayList<String>();
            while (rs.next()) {
                if (accept(rs)) {
                    result.add(rs.getString("INDEX_NAME"));
                }
            }
            return result;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Every row is accepted, so the list holds each row's INDEX_NAME.
     */
    private boolean accept(ResultSet rs) throws SQLException {
        return true; //by default, accept
    }
}
