/*
 * Returns the newest sample time recorded in performance_sample for one erdc id.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetLastPsInfoSampleTimeXIDQuery extends Query {

    @Override
    public String getSql() {
        // MAX without GROUP BY always yields exactly one row, whose sample_time is null when the
        // id has no samples.
        return "SELECT MAX(performance_sample.sample_time) sample_time FROM performance_sample " +
                "WHERE performance_sample.erdc_id = ?";
    }

    @Override
    public void setParametersInStatement(PreparedStatement preparedStatement) throws SQLException {
        preparedStatement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_LAST_PSINFO_SAMPLETIME_XID";
    }
}
