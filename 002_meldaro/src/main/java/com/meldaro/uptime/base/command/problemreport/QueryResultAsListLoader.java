package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one fixed database command (such as "show processlist") and returns every row as a list of
 * its column values in text form.
 */
public class QueryResultAsListLoader extends JdbcQuery<List<List<String>>> {

    private String commandToRun;

    public void setCommandToRun(String commandToRun) {
        this.commandToRun = commandToRun;
    }

    @Override
    public String getSql() {
        return commandToRun;
    }

    @Override
    protected List<List<String>> buildResult(ResultSet rs) throws SQLException {
        // Read once before the loop, so every row has exactly this many entries.
        int columnCount = rs.getMetaData().getColumnCount();
        List<List<String>> rows = new ArrayList<List<String>>();
        while (rs.next()) {
            List<String> row = new ArrayList<String>(columnCount);
            // JDBC columns count from 1. A SQL NULL becomes a null entry, not the text "null".
            for (int column = 1; column <= columnCount; column++) {
                row.add(rs.getString(column));
            }
            rows.add(row);
        }
        // Empty when the command returns no rows.
        return rows;
    }
}
