/*
 * Estimates how many performance samples should be stored per day. For each monitored,
 * non-configuration-check, performance-type monitor instance it works out the checks per day that
 * its check interval gives, then sums them.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SampleCountTargetLoader extends JdbcExecutor<Integer> {

    private static final int SECONDS_IN_DAY = TimeInterval.days(1).asSeconds();

    @Override
    public Integer doWork(PreparedStatement stmt) throws SQLException {
        int totalExpected = 0;
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            int secondsPerCheck = rs.getInt(1);
            // This is integer division per row: with a day of 86400 seconds, an interval of 300
            // gives 288 checks. An interval of 0 throws ArithmeticException.
            int checksPerDay = SECONDS_IN_DAY / secondsPerCheck;
            totalExpected += checksPerDay;
        }
        return totalExpected;
    }

    @Override
    public String getSql() {
        return "select check_interval from erdc_instance left join erdc_configuration on erdc_instance.configuration_id = erdc_configuration.id " +
            "left join erdc_base on erdc_configuration.erdc_base_id = erdc_base.erdc_base_id " +
            "where monitored = 1 and configuration_check = 0 and performance_type = 1";
    }

}
