/*
 * Builds a table's archive select SQL, then binds that statement's parameters.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface QueryBuilder {

    String build(String tableName);

    void bind(PreparedStatement stmt) throws SQLException;

}
