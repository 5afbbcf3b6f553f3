/*
 * Tracks which ESX server host was recorded for a given workload uuid across a time window. getSql
 * joins workload rows to their samples and to the host entity. bindVariables binds start, end and
 * uuid in that order. buildResult produces a single series whose points pair each sample time with
 * the host's display name.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.vmware.UuidTools;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EsxInstanceMotionQuery extends AdhocReportQuery {

    private String uuid;

    /**
     * The time bounds come first and the uuid third, matching the placeholder order in getSql.
     */
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setTimestamp( 1, calendarToTimestamp( start ) );
        stmt.setTimestamp( 2, calendarToTimestamp( end ) );
        stmt.setString(3, uuid);
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series series = new Series();
        series.setFriendlyName( uuid );
        series.setName( uuid );
        series.setUnits("ESX server");

        // Points carry the display name as text rather than a number, one per matching sample, in
        // ascending time order.
        while( rs.next() ) {
            String sampleTime = getSampleTimeString( rs );
            series.addDataPoint( sampleTime, rs.getString("display_name") );
        }

        List<Series> result = new ArrayList<Series>();
        result.add( series );
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The value passed in is converted by UuidTools.vCenterToUnformatted before it is stored.
     * getUuid, the series names and the query parameter therefore all use the converted form.
     */
    public void setUuid(String uuid) {
        this.uuid = UuidTools.vCenterToUnformatted(uuid);
    }

    @Override
    public String getSql() {
        return "select sample.sample_time, entity.name, entity.display_name from performance_esx3_workload workload, performance_sample sample, entity " +
               "where workload.sample_id=sample.id and sample.sample_time >= ? AND sample.sample_time < ? and entity.entity_id = sample.uptimehost_id " +
                "and workload.uuid = ? " +
               "order by sample.sample_time asc";
    }

}
