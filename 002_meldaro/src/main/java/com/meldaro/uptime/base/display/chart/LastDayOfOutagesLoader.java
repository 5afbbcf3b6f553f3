/*
 * Loads every status transition from OK to CRIT recorded within the past 24 hours and turns each
 * row into a ServiceOutage. The inherited query flow is expected to take the SQL from getSql, fill
 * its single placeholder in bindVariables and map the rows in buildResult.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.guisupport.ServiceOutage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LastDayOfOutagesLoader extends JdbcQuery<List<ServiceOutage>> {
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The cutoff is taken at bind time, so each execution measures 24 hours back from its own
        // moment.
        Date cutOffDate = oneDayAgo();
        stmt.setTimestamp(1, new Timestamp(cutOffDate.getTime()));
    }

    @Override
    protected List<ServiceOutage> buildResult(ResultSet rs) throws SQLException {
        List<ServiceOutage> outages = new ArrayList<>();
        while (rs.next()) {
            ServiceOutage outage = new ServiceOutage();
            // A SQL NULL in a numeric column is read by getLong as 0, so an outage can carry 0
            // ids.
            outage.setErdcId(rs.getLong("erdc_instance_id"));
            outage.setTime(rs.getTimestamp("sampletime"));
            outage.setEntityId(rs.getLong("entity_id"));
            outages.add(outage);
        }
        return outages;
    }

    private Date oneDayAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -24);
        return calendar.getTime();
    }

    @Override
    public String getSql() {
        // The LEFT JOIN keeps log rows that have no matching instance row, and with no ORDER BY
        // the order of the returned list is left to the database.
        return "select log.erdc_instance_id, sampletime, entity_id " +
                "  from erdc_status_transition_log log " +
                "LEFT JOIN erdc_instance instance ON instance.erdc_instance_id = log.erdc_instance_id " +
                "where erdc_status_mnemonic_to = 'CRIT' " +
                "and erdc_status_mnemonic_from = 'OK' " +
                "and sampletime >= ? ";
    }
}
