/*
 * Loads one series of disk totals for a single entity over a date range from
 * performance_disk_total. The series is labelled "Total - " plus the column's short description
 * from the diskstats metadata. Start, end, column name, entity id and session must all be set
 * before execution. getSql supplies the statement, and doWork binds the gatherer id looked up for
 * the entity, followed by the range. setConnectorFromSession keeps the session so the nested id
 * lookup can use it.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

public class TotalDiskSeriesLoader extends JdbcExecutor<Series> {

    private Date start;
    private Date end;
    /**
     * This one name is selected in the SQL, read back from each row and used as the metadata key.
     * It is concatenated into the SQL text.
     */
    private String columnName;
    private Session session;
    private Long entityId;

    public Series doWork(PreparedStatement stmt) throws Exception {
        // A separate PerformanceErdcIdByEntityLoader query runs here on the stored session, each
        // time doWork runs, before this statement executes.
        stmt.setLong(1, getPerformanceErdcId());
        stmt.setTimestamp(2, dateToTimestamp(start));
        stmt.setTimestamp(3, dateToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        String shortDescription = getShortDescription();
        Series series = new Series("Total - " + shortDescription);
        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String dateFrom = getDateFrom(timestamp);
            // getLong drops any fractional part and turns an SQL NULL into 0.
            long value = rs.getLong(columnName);
            series.addDataPoint(dateFrom, value);
        }
        return series;
    }

    private long getPerformanceErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);
        return loader.execute();
    }

    private String getShortDescription() {
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        return lookup.lookupShortDescription(entityId, "diskstats", columnName);
    }

    @Override
    public String getSql() {
        return new StringBuilder()
                .append("select sample_time, ")
                .append(columnName)
                .append(" from  performance_disk_total t")
                .append(" inner join performance_sample s on s.id = t.sample_id")
                .append(" where s.erdc_id = ? and s.sample_time >= ? and s.sample_time < ?")
                .append(" order by s.sample_time")
                .toString();
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setConnectorFromSession(Session session) {
        this.session = session;
        // The session is stored as well as passed up, so getPerformanceErdcId can hand it to the
        // nested loader.
        super.setConnectorFromSession(session);
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
