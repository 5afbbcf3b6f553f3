/*
 * Lists every base table in the configured catalog and schema through JDBC metadata rather than
 * through a query's own rows. doWork reaches the connection via the prepared statement and asks
 * getTables for pattern "%" with type "TABLE". Views and other object types are therefore left
 * out.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableNamesListLoader extends JdbcExecutor<List<String>> {

    @Override
    public List<String> doWork(PreparedStatement stmt) throws SQLException {
        ConnectionDefinition definition = Uptime.getConnectionDefinition();

        DatabaseMetaData metaData = stmt.getConnection().getMetaData();
        // By the JDBC contract, a null schema or catalog means that criterion does not narrow the
        // search.
        String schema = definition.getSchema();
        String catalog = definition.getCatalog();

        ResultSet rs = null;
        try {
            rs = metaData.getTables(catalog, schema, "%", new String[] { "TABLE" });
            
            List<String> list = new ArrayList<String>();
            while (rs.next()) {
                // column 3 of the metadata result is TABLE_NAME
                String tableName = rs.getString(3);
                list.add(tableName);
            }
            return list;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    // The statement itself is only used to reach the connection's metadata
    @Override
    public String getSql() {
        return "select 1";
    }
}
