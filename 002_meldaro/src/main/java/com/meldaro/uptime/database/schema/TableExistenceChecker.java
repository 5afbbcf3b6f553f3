/*
 * Answers whether a table exists: check stores the name, runs the inherited execute and returns
 * its result. Only objects of type TABLE count, so a view with that name yields false.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TableExistenceChecker extends DatabaseMetadataLoader<Boolean> {

    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();
        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();
        String tableName = getTableName(definition);

        // Oracle and H2 store unquoted names in upper case, so the name is upper-cased for both
        // before the lookup. Other databases use it as given.
        if (isOracle()) {
            tableName = tableName.toUpperCase();
        } else if (isH2()) {
            tableName = tableName.toUpperCase();
        }

        ResultSet rs = null;
        try {
            rs = metaData.getTables(catalog, schema, tableName, new String[]{"TABLE"});

            // One matching row is enough, and no further rows are read.
            if (rs.next()) {
                return true;
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }

        return false;
    }

    public Boolean check(String tableName) {
        setTablename(tableName);
        return execute();
    }
}
