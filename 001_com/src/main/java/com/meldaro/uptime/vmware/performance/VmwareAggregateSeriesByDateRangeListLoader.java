/*
 * Loads chart series of aggregate counters for one entity within a time range. setEntity, setStart
 * and setEnd must be called before queryGetSeriesList, which runs the inherited execute. In
 * doWork, subclasses build their series in createSeries and register them with addToResult. They
 * then get one updateSeries call per returned row, with that row's sample time already formatted
 * as a string.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class VmwareAggregateSeriesByDateRangeListLoader extends JdbcExecutor<List<Series>> implements ReportQuery {

    private Long entityId;
    private Date start;
    private Date end;
    private List<Series> results;

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws Exception {
        results = new ArrayList<Series>();

        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, dateToTimestamp(start));
        stmt.setTimestamp(3, dateToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        // Series are created after the query runs but before any row is read, so an empty range
        // still returns the created, empty series.
        createSeries();

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            updateSeries(rs, formattedDate);
        }
        return results;
    }

    protected abstract void createSeries();

    protected void addToResult(Series series) {
        results.add(series);
    }

    protected abstract void updateSeries(ResultSet rs, String timestamp) throws SQLException;

    @Override
    public String getSql() {
        return "select agg.vms_on, agg.vms, agg.cpu_used, agg.cpu_total, agg.memory_used, agg.memory_total, s.sample_time "
                + " from vmware_performance_aggregate agg "
                + " left join vmware_performance_sample s "
                + " on "
                + " agg.sample_id = s.id "
                + " where s.entity_id = ? and s.sample_time >= ? and s.sample_time  < ?";
    }

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        return execute();
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end.getTime();
    }

    @Override
    public void setEntity(Long entity) {
        this.entityId = entity;
    }

    @Override
    public void setStart(Calendar start) {
        this.start = start.getTime();
    }
}
