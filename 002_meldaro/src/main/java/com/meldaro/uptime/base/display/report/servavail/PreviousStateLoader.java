/*
 * Finds the state an instance was in just before a time bound. It picks the transition with the
 * highest log id among that instance's transitions sampled strictly before the bound, and returns
 * its erdc_status_mnemonic_to value. The instance id and the time are its two parameters.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.base.display.report.svcout.TimeBoundedStateLoader;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PreviousStateLoader extends TimeBoundedStateLoader<String> {

    private static final String sql = "select erdc_status_mnemonic_to state " +
                                      " from erdc_status_transition_log" +
                                      " where erdc_status_transition_log_id =" +
                                      " (select max(erdc_status_transition_log_id)" +
                                      " from erdc_status_transition_log" +
                                      " where erdc_instance_id = ? and sampletime < ? " +
                                      " )";

    @Override
    public String getSql() {
        return sql;
    }

    /**
     * Reads the column through its alias "state", so the alias in the query must not change.
     */
    @Override
    protected String getResultFrom(ResultSet rs) throws SQLException {
        return rs.getString("state");
    }
}
