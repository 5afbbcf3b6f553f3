/*
 * Returns the distinct performance sample ids and times that have process-info rows, within a time
 * range and optionally for one ERDC id, newest first.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetAllPsInfoSampleTimesXIDQuery extends Query {

    @Override
    public String getSql() {
        String id = parameters.get("id");
        String query = "SELECT DISTINCT performance_sample.id sample_id, performance_sample.sample_time " 
            + "FROM performance_psinfo INNER JOIN performance_sample "
            + "on performance_sample.id = performance_psinfo.sample_id "
            + "WHERE (performance_sample.sample_time >= ? AND performance_sample.sample_time < ?)";
        
        // The erdc_id condition and its third placeholder are added only when the id parameter is
        // present. setParametersInStatement makes the same test, so the two methods must change
        // together to keep the placeholder count matching.
        if (id != null) {
            query += " AND performance_sample.erdc_id = ? ";
        }
        
        query += " ORDER BY performance_sample.sample_time desc ";
        return query;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        String sampletimeStart = parameters.get("sampletime_start");
        String sampletimeEnd = parameters.get("sampletime_end");
        
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        // The start bound is inclusive and the end bound exclusive, so two ranges sharing a
        // boundary never both return the same sample. Both strings are parsed by
        // ReportDateFormatter.
        statement.setTimestamp(1, dateFormatter.formattedStringToTimestamp(sampletimeStart));
        statement.setTimestamp(2, dateFormatter.formattedStringToTimestamp(sampletimeEnd));
        
        if (parameters.get("id") != null) {
            statement.setString(3, parameters.get("id"));
        }
    }
    
    @Override
    public String getName() {
        return "GET_ALL_PSINFO_SAMPLETIMES_XID";
    }
}
