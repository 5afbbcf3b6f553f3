/*
 * Builds a CPU usage graph query for one monitored system over a time window. getSql selects user,
 * system and wait-I/O figures plus their sum for each sample, bindVariables supplies the system id
 * and the two time bounds, and buildResult turns the rows into colour-coded series. Whether the
 * wait-I/O and system series appear depends on whether a short description is found for them. The
 * user series is always included. A total series is added only when hasTotal is still set and at
 * least one other series is present.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CPUUsageQuery extends AdhocReportQuery {
    /**
     * Defaults to true. When false, the total series is left out even if several series are shown.
     */
    protected boolean hasTotal = true;
    @Override
    public String getSql() {
        // The start bound is inclusive, the end bound is exclusive, and rows come back oldest
        // first. sumColumns feeds the total series, so a row with user 10, system 5 and wait-I/O 2
        // gives a total point of 17.
        return "SELECT s.sample_time,  a.cpu_usr+a.cpu_sys+a.cpu_wio as sumColumns, a.cpu_usr,  a.cpu_sys, a.cpu_wio"
            + " FROM performance_aggregate a INNER JOIN performance_sample s"
            + DataSample.getSampleTableIndex()
            + " on s.id = a.sample_id" +
            " where s.erdc_id = ?" +
            " and s.sample_time >= ? AND s.sample_time < ?" +
            " order by s.sample_time";
    }

    /**
     * Parameter order must match the placeholders in getSql: system id, then start, then end.
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong( 1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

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

        Series wio = new Series();
        String wioDescription = loadShortDescription("cpu_wio");
        wio.setFriendlyName(wioDescription);
        wio.setColour(GraphColourIterator.CpuColour.Wio.colour());

        Series total = new Series();
        total.setFriendlyName("Total");
        total.setColour(GraphColourIterator.CpuColour.Total.colour());

        // Stays true when neither wait-I/O nor system has a description, so only the user series
        // is returned and no total is added.
        boolean onlyOneStat = true;

        if (!isEmpty(wioDescription)) {
            onlyOneStat = false;
            result.add(wio);

        }
        if (!isEmpty(sysDescription)) {
            onlyOneStat = false;
            result.add(sys);
        }

        result.add(usr);

        // Reversing puts the total first. With all three described, the list goes from wio, sys,
        // usr, total to total, usr, sys, wio.
        if (hasTotal && !onlyOneStat) {
            result.add(total);
            Collections.reverse(result);
        }

        // Every series gets a point for each row, including series not placed in the result, so
        // those are filled but never returned.
        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            sys.addDataPoint(sampleTime, rs.getInt("cpu_sys"));
            usr.addDataPoint(sampleTime, rs.getInt("cpu_usr"));
            wio.addDataPoint(sampleTime, rs.getInt("cpu_wio"));
            total.addDataPoint(sampleTime, rs.getInt("sumColumns"));
        }
        return result;
    }

    protected boolean isEmpty(String string) {
        return string == null || string.equals("");
    }

    /**
     * Looks the name up in the cpustats group, with an empty string as fallback, which isEmpty
     * treats as no description.
     */
    protected String loadShortDescription(String parameterName) {
        return lookupParamShortDescription("cpustats", parameterName, "");
    }

    public void setHasTotal(boolean hasTotal) {
        this.hasTotal = hasTotal;
    }
}
