/*
 * Supplies the Windows-specific SQL, parameter binding and result shaping for CPU usage charts,
 * plugging into the CPUUsageQuery base class. The query returns user CPU, system CPU and their sum
 * for each sample of one monitored instance within a time window. buildResult turns the rows into
 * up to three Series, choosing which appear and in what legend order.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.CPUUsageQuery;
import com.meldaro.uptime.base.display.graph.GraphColourIterator;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WindowsCPUUsageQuery extends CPUUsageQuery {

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        // The sum is computed in SQL as sumColumns so the total series needs no extra arithmetic
        // per row.
        sql.append("SELECT s.sample_time,  a.cpu_usr+a.cpu_sys as sumColumns, a.cpu_usr,  a.cpu_sys FROM performance_aggregate a INNER JOIN performance_sample s");
        // Text from DataSample.getSampleTableIndex() is placed directly after the table name,
        // before the join condition.
        sql.append(DataSample.getSampleTableIndex());
        sql.append(" on s.id = a.sample_id");
        sql.append(" where s.erdc_id = ?");
        // The window is half-open: start inclusive, end exclusive. Ordering by sample time gives
        // the series their points in time order.
        sql.append(" and s.sample_time >= ? AND s.sample_time < ? order by s.sample_time");
        return sql.toString();
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The parameter indexes match the order of the three placeholders in getSql.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        List<Series> result = new ArrayList<Series>();
        Series sys = new Series();
        String sysDescription = loadShortDescription("cpu_sys");
        sys.setFriendlyName(sysDescription);
        sys.setColour(GraphColourIterator.CpuColour.Sys.colour());
        Series usr = new Series();
        String usrDescription = loadShortDescription("cpu_usr");
        usr.setFriendlyName(usrDescription);
        usr.setColour(GraphColourIterator.CpuColour.User.colour());
        Series total = new Series();
        total.setFriendlyName("Total");
        total.setColour(GraphColourIterator.CpuColour.Total.colour());
        // onlyOneStat stays true unless a description for the system CPU column is found; in that
        // case the user series is the only one shown.
        boolean onlyOneStat = true;
        if (!isEmpty(sysDescription)) {
            onlyOneStat = false;
            result.add(sys);
        }
        result.add(usr); // always add usr because usr is a must
        // Example: with a system description and hasTotal set, the list is [sys, usr, total] and
        // reversing gives [total, usr, sys]. Without the total it stays [sys, usr].
        if (hasTotal && !onlyOneStat) {
            result.add(total);
            // since total should appear last in legend but first in graph stack
            Collections.reverse(result);
        }
        // Every row feeds all three series, including any left out of the result. The series are
        // already in the list, so the points added here reach the caller.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            sys.addDataPoint(sampleTime, rs.getDouble("cpu_sys"));
            usr.addDataPoint(sampleTime, rs.getDouble("cpu_usr"));
            total.addDataPoint(sampleTime, rs.getDouble("sumColumns"));
        }
        return result;
    }

}
