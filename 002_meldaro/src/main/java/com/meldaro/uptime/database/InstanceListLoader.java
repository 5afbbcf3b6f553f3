/*
 * Loads all rows of a table as objects, letting subclasses narrow the query by overriding the
 * joins, where and order by hooks, which default to empty. The table metadata turns each result
 * row into an object, in row order.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InstanceListLoader<T> extends JdbcQuery<List<T>> {

    protected TableMetaData<T> instanceMetaData;

    public InstanceListLoader(TableMetaData instanceMetaData) {
        this.instanceMetaData = instanceMetaData;
    }

    protected List<T> buildResult(ResultSet rs) throws SQLException {
        List<T> result = new ArrayList<T>();
        while (rs.next()) {
            result.add(populateObject(rs));
        }
        return result;
    }

    protected T populateObject(ResultSet rs) throws SQLException {
        return instanceMetaData.populateObject(rs);
    }

    public String getSql() {
        // The parts are joined with single spaces whether or not they are empty, so with no hooks
        // overridden the result for table t is "select * from t   " with three trailing spaces.
        return "select * from " + getTableName() + " " + getJoins() + " " + getWhereClause() + " " + getOrderByClause();
    }

    private String getTableName() {
        return instanceMetaData.getTableName();
    }

    protected String getOrderByClause() {
        return "";
    }

    protected String getWhereClause() {
        return "";
    }

    protected String getJoins() {
        return "";
    }
}
