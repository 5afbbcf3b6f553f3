/*
 * Checks whether a table has a row whose given column equals an id, using the session's connection
 * when a session is supplied. The static check builds a checker and runs it in one call.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RowExistenceChecker extends JdbcQuery<Boolean> {
    private Long id;
    private TableColumn tableColumn;

    public RowExistenceChecker (Session session) {
        setConnectorFromSession(session);
    }

    @Override
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        // Only whether any row came back matters, which is why the query selects the constant 1.
        return rs.next();
    }

    @Override
    public String getSql() {
        return "select 1 from "
            + tableColumn.table
            + " where "
            + tableColumn.column
            + " = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, id);
    }

    public boolean check(Long id, TableColumn tableColumn) {
        this.id = id;
        this.tableColumn = tableColumn;
        return execute();
    }

    public static boolean check(Session session, Long id, TableColumn tableColumn) {
        RowExistenceChecker checker = new RowExistenceChecker(session);
        return checker.check(id, tableColumn);
    }


}
