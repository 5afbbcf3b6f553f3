/*
 * Runs a read query: doWork sets a timeout, lets the subclass bind its parameters, executes the
 * query and passes the result set to buildResult. The result set is closed afterwards even when
 * building the result fails.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.Minutes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class JdbcQuery<T> extends JdbcExecutor<T> {

    @Override
    public final T doWork(PreparedStatement stmt) throws Exception {
        setQueryTimeout(stmt);
        bindVariables(stmt);
        ResultSet resultSet = null;
        try {
            resultSet = stmt.executeQuery();
            return buildResult(resultSet);
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
    }

    private void setQueryTimeout(PreparedStatement stmt) throws SQLException {
        Minutes timeout = new Minutes(5);
        // setQueryTimeout takes seconds, which is why the Minutes value is converted.
        stmt.setQueryTimeout(timeout.asSeconds());
    }

    protected abstract T buildResult(ResultSet rs) throws SQLException;

    @Override
    public abstract String getSql();

    /**
     * By default nothing is bound, which suits queries without placeholders. Subclasses override
     * this to set their parameters.
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
    }
}
