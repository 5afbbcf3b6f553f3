/*
 * Reports whether the remote database, reached through a database link, has any latest-sample row
 * whose performance sample time is within the last five minutes. getSql builds the query from the
 * link name and the time-zone value set earlier. doWork binds the cutoff time and turns the count
 * into a Boolean.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.sqlbuilder.TimeZoneSqlHelper;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;

public class RemoteRecentPerformanceDataCheckerLoader extends JdbcExecutor<Boolean> {

    private String dbLinkName;
    private String ldcTimeZone;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        Calendar cal = Calendar.getInstance(); //in server time
        // The cutoff is five minutes before this server's own clock. Both setters must run before
        // getSql, because the link name and time zone are baked into the SQL text.
        cal.add(Calendar.MINUTE, -5);
        stmt.setTimestamp(1, new Timestamp(cal.getTimeInMillis()));
        ResultSet rs = stmt.executeQuery();

        if (rs.next()) {
            Long count = rs.getLong(1);
            return count > 0;
        }
        // No row gives false, the same answer as a zero count.
        return false;
    }

    @Override
    public String getSql() {
        TimeZoneSqlHelper helper = new TimeZoneSqlHelper();
        String adjustedTimeToken = helper.toLdcTimeZoneAdjustment("?", ldcTimeZone);

        return "select count(*) from entity_latest_data_sample@" + dbLinkName + " latest "
                + "left join performance_sample@" + dbLinkName + " sample on latest.sample_id = sample.id "
                + "where sample_time >= " + adjustedTimeToken;
    }

    public void setDbLinkName(String dbLinkName) {
        this.dbLinkName = dbLinkName;
    }

    public void setLdcTimeZone(String ldcTimeZone) {
        this.ldcTimeZone = ldcTimeZone;
    }

}
