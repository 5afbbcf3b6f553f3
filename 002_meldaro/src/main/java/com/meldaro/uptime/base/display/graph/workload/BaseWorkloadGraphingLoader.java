/*
 * Shared base for JDBC queries that return graph series for one entity over a time range. The
 * setters store the entity and the range, and bindVariables binds them as the first three
 * parameters, so subclass SQL must take the entity id first, then start, then end.
 * queryGetSeriesList runs the query through execute.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseWorkloadGraphingLoader extends JdbcQuery<List<Series>> implements ReportQuery {

    protected Date start;
    protected Date end;
    protected Long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Unboxing a null entityId throws NullPointerException, so setEntity must be called first.
        stmt.setLong(1, entityId);
        stmt.setTimestamp(2, dateToTimestamp(start));
        stmt.setTimestamp(3, dateToTimestamp(end));
    }

    protected Series createSeries(String name, String friendlyName, String units) {
        Series series = new Series(name, friendlyName);
        series.setUnits(units);
        return series;
    }

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        return execute();
    }

    @Override
    public void setStart(Calendar start) {
        // Only the instant is kept; the Calendar's time zone is dropped.
        this.start = start.getTime();
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end.getTime();
    }

    @Override
    public void setEntity(Long entity) {
        this.entityId = entity;
    }

    /**
     * Conversion is delegated to Kilobyte.toMegabyteAsLong.
     */
    protected Long convertToMegabyte(Long valueInKilobyte) {
        return Kilobyte.toMegabyteAsLong(valueInKilobyte);
    }
}
