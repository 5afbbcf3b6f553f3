/*
 * Reports whether the remote database behind a link has a latest-sample entry whose performance
 * sample is no older than five minutes. The cutoff is bound from the local clock. getSql wraps its
 * single placeholder in a time-zone adjustment for the remote data center's zone.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.sqlbuilder.TimeZoneSqlHelper;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class RemoteRecentPerformanceDataCheckerLoader extends JdbcQuery<Boolean> {

    private String dbLinkName;
    private String ldcTimeZone;
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The cutoff is five minutes before the local now, so a run at 10:07 binds 10:02.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -5);
        stmt.setTimestamp(1, new Timestamp(cal.getTimeInMillis()));
    }

    @Override
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        if(rs.next()) {
            // remote has recent performance data if at least one recent sample was found
            Long count = rs.getLong(1);
            return count > 0;
        }
        return false;
    }

    @Override
    public String getSql() {

        TimeZoneSqlHelper helper = new TimeZoneSqlHelper();
        // ldcTimeZone must be set first; the helper builds the expression around the bare ? that
        // replaces a plain placeholder in the where clause.
        String adjustedTimeToken = helper.toLdcTimeZoneAdjustment("?", ldcTimeZone);

        return "select count(*) from entity_latest_data_sample@"+dbLinkName+" latest " +
                "left join performance_sample@" + dbLinkName + " sample on latest.sample_id = sample.id " +
                "where sample_time >= " + adjustedTimeToken;
    }

    public void setDbLinkName(String dbLinkName) {
        this.dbLinkName = dbLinkName;
    }

    public void setLdcTimeZone(String ldcTimeZone) {
        this.ldcTimeZone = ldcTimeZone;
    }
}
