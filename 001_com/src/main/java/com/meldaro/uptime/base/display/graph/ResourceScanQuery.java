/*
 * Averages one performance column, named by the subclass, across a comma-separated list of entity
 * ids, grouped by sample time into a single series. queryGetSeriesList writes one placeholder per
 * id. doWork splits the same list again and binds each parsed id in that order, so the two counts
 * always agree.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public abstract class ResourceScanQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    /**
     * Ids are separated by commas, and spaces around them are allowed. This must be set before
     * querying, because a null value makes split throw; an empty string gives one empty id, and
     * Long.parseLong then throws.
     */
    private String entityList;

    public void setEntityIdList(String entityList) {
        this.entityList = entityList;
    }

    public List<Series> queryGetSeriesList() throws SQLException {
        // For example, "3, 7,9" splits into three ids, giving "?,?,?".
        StringBuilder placeholders = new StringBuilder();
        String[] entityIds = getEntityIds();
        for (int i = 0; i < entityIds.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        // Only the ids are bound; the column name is concatenated into the SQL text, so it must
        // come from a subclass constant.
        String query = "select avg(" + getColumnName() + ") as avg_" + getColumnName() +
                ", sampletime from entity_performance_summary" +
                " where entity_id in (" + placeholders + ") " +
                "group by sampletime " +
                "order by sampletime asc";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        getPerfGathererInfo();
        return connector.executeWork(this);
    }

    protected abstract String getColumnName();

    private String[] getEntityIds() {
        return entityList.split(",");
    }

    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        String[] entityIds = getEntityIds();
        for (int i = 0; i < entityIds.length; i++) {
            stmt.setLong(i + 1, Long.parseLong(entityIds[i].trim()));
        }
        // A single series with no friendly name is built, whatever column the subclass averages.
        Series cpuUsage = new Series();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sampletime");
            // The average is read as an int, so any fractional part is lost, and an SQL NULL
            // becomes 0.
            int value = rs.getInt("avg_" + getColumnName());
            cpuUsage.addDataPoint(sampleTime, value);
        }
        List<Series> result = new ArrayList<Series>();
        result.add(cpuUsage);
        return result;
    }
}
