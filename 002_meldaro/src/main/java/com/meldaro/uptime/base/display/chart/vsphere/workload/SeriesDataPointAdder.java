/*
 * Adds the value from the current result-set row to a series at the given sample time; the caller
 * positions the cursor before each call.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public interface SeriesDataPointAdder {
    void add(Series series, Timestamp sampleTime, ResultSet rs) throws SQLException;
}
