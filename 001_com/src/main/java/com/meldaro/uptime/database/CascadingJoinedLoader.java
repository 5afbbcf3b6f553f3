/*
 * Loads the objects linked to one row through a join table. The query selects the far-side ids
 * whose near column matches the near id, then each id is loaded by its own InstanceLoader over the
 * far table, so n matches cost n more queries, all on the same session.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class CascadingJoinedLoader<T> extends JdbcExecutor<List<T>> {
    private String joinTable;
    private String nearColumn;
    private String farColumn;
    private Long nearId;
    private TableMetaData farTableMetaData;
    /**
     * Kept so that the nested loaders run on the same session as this query.
     */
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

    public List<T> doWork(PreparedStatement stmt) throws Exception {
        List<T> result = new ArrayList<T>();
        stmt.setLong(1, nearId);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            InstanceLoader<T> load = new InstanceLoader<T>(farTableMetaData);
            load.setConnectorFromSession(session);
            // A SQL null id reads as 0 through getLong; if no far row has that id, the nested
            // loader gives null, which is added to the list as it is.
            load.setId(rs.getLong(1));
            result.add(load.execute());
        }
        return result;
    }

    /**
     * Must be called before execute so that the nested loaders receive the session.
     */
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }
}
