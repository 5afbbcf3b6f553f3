/*
 * Loads the status transitions of one instance, optionally only those at or after a start time.
 * Rows are ordered by sample time, then by id. setInstanceId must be called before loading,
 * because the Long is unboxed when it is bound.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class StatusTransitionListByInstanceIdLoader extends InstanceListLoader<StatusTransition> {

    private Date start;
    private Long instanceId;

    public StatusTransitionListByInstanceIdLoader() {
        super(new StatusTransitionMetaData());
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    protected String getWhereClause() {
        // The SQL column names come from the erdc_status_transition_log table mapping.
        String string = "where erdc_instance_id = ?";
        if (isStartSpecified()) {
            string += " and sampletime >= ?";
        }

        return string;
    }

    private boolean isStartSpecified() {
        return start != null;
    }

    @Override
    protected String getOrderByClause() {
        // The id tiebreak keeps a fixed order for transitions that share a sample time.
        return "order by sampletime, erdc_status_transition_log_id";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws
            SQLException {
        // Parameter positions match the placeholders in getWhereClause. The start time is bound at
        // position 2 only when its clause was added.
        stmt.setLong(1, instanceId);
        if (isStartSpecified()) {
            stmt.setTimestamp(2, new Timestamp(start.getTime()));
        }
    }

    public void setStart(Date start) {
        this.start = start;
    }

}
