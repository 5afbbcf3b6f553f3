/*
 * Builds one date-keyed data point from a JDBC ResultSet, passing read errors on as SQLException.
 */
package com.meldaro.uptime.base.timeseries;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface SampleToDateDataPointFactory<Y> {
    DateDataPoint<Y> get(ResultSet s) throws SQLException;
}
