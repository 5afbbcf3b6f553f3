/*
 * Follows a join table from one side to the other: it selects the far column of every join row
 * whose near column equals nearId, then loads each far object with its own InstanceLoader. The
 * session passed to setConnectorFromSession is kept so these inner loaders use the same connection
 * source. That session must be set before execute, or the inner loaders get no session.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CascadingJoinedLoader<T> extends JdbcQuery<List<T>> {

    private String joinTable;
    private String nearColumn;
    private String farColumn;

    /**
     * This is the value that we're using in the "where nearColumn = ?"
     * clause.
     */
    private Long nearId;

    private final TableMetaData farTableMetaData;
    private Session session;

    public CascadingJoinedLoader(TableMetaData farTableMetaData) {
        this.farTableMetaData = farTableMetaData;
    }

    public void setJoinTable(String joinTable) {
        this.joinTable = joinTable;
    }

    public void setNearColumn(String nearColumn) {
        this.nearColumn = nearColumn;
    }

    public void setFarColumn(String farColumn) {
        this.farColumn = farColumn;
    }

    public void setNearId(Long nearId) {
        this.nearId = nearId;
    }

    public String getSql() {
        return "select " + farColumn + " from " + joinTable + " where " + nearColumn + " = ?";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, nearId);
    }

    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    /**
     * One extra query runs for each join row; a far id with no matching row adds null to the list,
     * because InstanceLoader returns null for an empty result.
     */
    protected List<T> buildResult(ResultSet resultSet) throws SQLException {
        List<T> result = new ArrayList<T>();
        while (resultSet.next()) {
            InstanceLoader<T> load = new InstanceLoader<T>(farTableMetaData);
            load.setConnectorFromSession(session);
            load.setId(resultSet.getLong(1));
            result.add(load.execute());
        }
        return result;
    }

}
