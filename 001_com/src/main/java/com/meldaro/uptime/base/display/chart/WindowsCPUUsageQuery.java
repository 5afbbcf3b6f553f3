/*
 * Loads Windows CPU usage as chart series of user, system and total (user plus system) values per
 * sample time. queryGetSeriesList builds SQL that joins the aggregates to the sample table chosen
 * by DataSample.getSampleTableIndex. It then passes itself to QueryDatabaseConnector, which calls
 * back doWork with the prepared statement. doWork binds the instance id and the time range,
 * decides which series to return, and fills them from the result rows.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.CPUUsageQuery;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WindowsCPUUsageQuery extends CPUUsageQuery {

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {

        // The time range is start-inclusive and end-exclusive, and rows are ordered by sample time
        // so points are added chronologically.
        String query = "SELECT s.sample_time"
                + ",  a.cpu_usr+a.cpu_sys as sumColumns"
                + ", a.cpu_usr"
                + ",  a.cpu_sys"
                + " FROM performance_aggregate a"
                + " INNER JOIN performance_sample s" + DataSample.getSampleTableIndex() + " on s.id = a.sample_id"
                + " where s.erdc_id = ?"
                + " and s.sample_time >= ? AND s.sample_time < ? order by s.sample_time";

        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        getPerfGathererInfo();
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        List<Series> result = new ArrayList<Series>();

        // Bind order matches the placeholders: instance id first, then the start and end
        // timestamps.
        stmt.setString(1, getErdcPerfInstanceId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        Series sys = new Series();
        String sysDescription = loadShortDescription("cpu_sys");
        sys.setFriendlyName(sysDescription);
        sys.setColour(Color.yellow);
        Series usr = new Series();
        String usrDescription = loadShortDescription("cpu_usr");
        usr.setFriendlyName(usrDescription);
        usr.setColour(Color.blue);
        Series total = new Series();
        total.setFriendlyName("Total");
        total.setColour(Color.red);

        // The system series is returned only when its short description is non-empty; the user
        // series is always returned.
        boolean onlyOneStat = true;
        if (!isEmpty(sysDescription)) {
            onlyOneStat = false;
            result.add(sys);
        }

        result.add(usr);

        // Traced: [sys, usr] plus total becomes [sys, usr, total], and the reverse yields [total,
        // usr, sys]; without total or system data, the order stays as built.
        if (hasTotal && !onlyOneStat) {
            result.add(total);
            Collections.reverse(result);
        }

        ResultSet rs = stmt.executeQuery();

        // All three series receive points on every row, even those left out of the result; series
        // not in the list are discarded.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            sys.addDataPoint(sampleTime, rs.getDouble("cpu_sys"));
            usr.addDataPoint(sampleTime, rs.getDouble("cpu_usr"));
            total.addDataPoint(sampleTime, rs.getDouble("sumColumns"));
        }


        return result;
    }
}
