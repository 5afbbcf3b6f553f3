/*
 * Contract for a query that, once given a start, end and entity, returns its results as a list of
 * series.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.Series;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public interface ReportQuery {

    List<Series> queryGetSeriesList() throws SQLException;

    public void setStart(Calendar start);

    public void setEnd(Calendar end);

    public void setEntity(Long entity);

}
