/*
 * Sums the expected number of checks per day over all monitored, non-configuration performance
 * monitors, from each monitor's check interval in seconds.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SampleCountTargetLoader extends JdbcQuery<Integer> {

    private static final int SECONDS_IN_DAY = TimeInterval.days(1).asSeconds();

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        int totalExpected = 0;
        while (rs.next()) {
            int secondsPerCheck = rs.getInt(1);
            // Integer division truncates: a 300-second interval gives 86400 / 300 = 288 checks,
            // and a 7000-second interval gives 12. An interval of 0 throws ArithmeticException.
            int checksPerDay = SECONDS_IN_DAY/secondsPerCheck;
            totalExpected += checksPerDay;
        }
        return totalExpected;
    }

    @Override
    public String getSql() {
        return "select check_interval from erdc_instance left join erdc_configuration on erdc_instance.configuration_id = erdc_configuration.id left join erdc_base on erdc_configuration.erdc_base_id = erdc_base.erdc_base_id where monitored = 1 and configuration_check = 0 and performance_type = 1";
    }

}
