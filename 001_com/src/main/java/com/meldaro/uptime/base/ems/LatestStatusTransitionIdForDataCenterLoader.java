/*
 * Reads the highest status transition log id from the data center's remote database through an
 * Oracle database link. The data center must be set before getSql runs, because the link name is
 * built into the statement text.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LatestStatusTransitionIdForDataCenterLoader extends JdbcExecutor<Long> {
    
    private DataCenterDetails dataCenter;

    @Override
    public Long doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        if (rs.next()){
            return rs.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        return "select max(erdc_status_transition_log_id) from erdc_status_transition_log@"+dataCenter.getDbLinkName();
    }

    public void setDataCenter(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }

}
