/*
 * Loads every row matched by a select over one table and maps each row to an object through the
 * table metadata. Subclasses change the where clause, the order-by clause and setParameters;
 * doWork binds the parameters, then loadObjects runs the query.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InstanceListLoader<T> extends JdbcExecutor<List<T>> {

    protected TableMetaData<T> instanceMetaData;

    public InstanceListLoader(TableMetaData instanceMetaData) {
        this.instanceMetaData = instanceMetaData;
    }

    public List<T> loadObjects(PreparedStatement stmt) throws SQLException {
        List<T> result = new ArrayList<T>();
        try {
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                result.add(populateObject(rs));
            }
            rs.close();
        } catch (SQLException e) {
            Debug.printStackTrace(e);
            throw e;
        }
        // The statement is closed once its rows are read, so it serves one load only.
        stmt.close();
        return result;
    }

    protected T populateObject(ResultSet rs) throws SQLException {
        return instanceMetaData.populateObject(rs);
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
    }

    @Override
    public String getSql() {
        // With both clauses empty this becomes "select * from <table>" followed by two spaces, and
        // every row is returned.
        return "select * from " + getTableName() + " " + getWhereClause() + " " + getOrderByClause();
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

    public List<T> doWork(PreparedStatement stmt) throws Exception {
        setParameters(stmt);
        return loadObjects(stmt);
    }
}
