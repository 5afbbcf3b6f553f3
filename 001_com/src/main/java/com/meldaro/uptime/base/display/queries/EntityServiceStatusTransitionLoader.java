/*
 * Loads the status transitions recorded for one entity between a start and an end time and turns
 * each row into a StatusTransition for display. The setters must be called before the executor
 * runs doWork, which binds those fields into the SQL from getSql. Each row becomes either a plain
 * transition or, when an acknowledgement is joined in, an AcknowledgedStatusTransition carrying
 * the acknowledging user and message. After all rows are read, the complete list is handed to
 * TransitionDurationPopulator so each transition gets its outage duration.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.report.svcout.AcknowledgedStatusTransition;
import com.meldaro.uptime.base.display.report.svcout.StatusTransition;
import com.meldaro.uptime.base.display.report.svcout.TransitionDurationPopulator;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntityServiceStatusTransitionLoader extends JdbcExecutor<List<StatusTransition>> {

    /**
     * Bound three times in doWork, so it must be set before execution; a null value fails when
     * setLong unboxes it.
     */
    private Long entityId;
    /**
     * Lower bound of the window; the SQL compares sampletime with >=, so a transition exactly at
     * this time is included.
     */
    private Calendar start;
    /**
     * Upper bound of the window; the SQL uses <=, so unlike the half-open ranges in the
     * performance queries, the end time itself is included.
     */
    private Calendar end;

    /**
     * Maps each row to a transition, keeping the sampletime order from the SQL, then fills
     * durations on the whole list before returning it.
     */
    @Override public List<StatusTransition> doWork(PreparedStatement stmt) throws SQLException {
        StatusTransition transition;
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        // Parameters 3 to 5 all take the entity id because the SQL matches instances in three
        // ways: instances owned by the entity, instances in its application membership, and
        // instances in its service level objectives' memberships.
        stmt.setLong(3, entityId);
        stmt.setLong(4, entityId);
        stmt.setLong(5, entityId);
        ResultSet rs = stmt.executeQuery();
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        while (rs.next()) {
            // The acknowledgement tables are left joined, so a transition with no acknowledgement
            // has a NULL ack_id, which getLong reports as 0 and which selects the plain
            // StatusTransition.
            if (rs.getLong("ack_id") == 0) {
                transition = new StatusTransition();
            } else {
                transition = new AcknowledgedStatusTransition(
                    rs.getString("first_name"), rs.getString("last_name"), rs.getString("ack_message"), rs.getTimestamp("ack_time"));
            }
            transition.setSampleTime(rs.getTimestamp("sampletime"));
            transition.setMajorStatus(rs.getString("erdc_status_mnemonic_to"));
            transition.setMinorStatus(rs.getString("erdc_sub_status_mnemonic_to"));
            transition.setMessage(rs.getString("message"));
            String name = rs.getString("name");
            // member instances are shown with the name of their host
            if (name.endsWith("(member)")) {
                // For example, an instance named "Ping (member)" on a host named "web01" becomes
                // "Ping (web01)"; the hostname comes from the entity joined through the instance's
                // entity_id.
                String hostname = rs.getString("hostname");
                name  =  name.replace("(member)", "(" + hostname + ")");
            }
            transition.setInstanceName(name);
            transition.setDisplayName(rs.getString("display_name"));
            transition.setInstanceId(rs.getLong("erdc_instance_id"));
            result.add(transition);
        }
        // Durations are filled only after every row is in the list, so the populator sees the full
        // sampletime-ordered sequence rather than one row at a time.
        populateDurations(result);
        return result;
    }

    private void populateDurations(List<StatusTransition> transitions) {
        TransitionDurationPopulator transitionDurationPopulator = new TransitionDurationPopulator();
        transitionDurationPopulator.populateOutageDurations(transitions);
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    /**
     * Returns the statement whose five placeholders doWork binds in this order: start, end, then
     * the entity id once for each of the three membership subqueries.
     */
    @Override public String getSql() {
        String query  =  "select sampletime, "
        + "erdc_status_mnemonic_to, erdc_sub_status_mnemonic_to, "
        + "    log.message as message, ei.name, display_name, log.erdc_instance_id, entity.name as hostname, "
        + "    ack_id, users.first_name, users.last_name, ack.message AS ack_message, ack_time from erdc_status_transition_log log left join erdc_instance ei "
        + " \t"
        + "on "
        + "ei.erdc_instance_id = log.erdc_instance_id left join entity  "
        + "\ton entity.entity_id = ei.entity_id "
        + "left join ack_history ack "
        + "    on ack.erdc_status_transition_id = log.erdc_status_transition_log_id "
        + "left join users "
        + "    on ack.user_id = users.user_id "
        + "where  sampletime  >= ? AND sampletime  <= ? "
        + "AND (log.erdc_instance_id  "
        + "in (select erdc_instance_id from erdc_instance where entity_id = ?) "
        + "or log.erdc_instance_id in (select erdc_instance_id from application_erdc_membership where entity_id = ?) "
        + "or log.erdc_instance_id in ( "
        + " select erdc_instance_id from slo_membership where objective_id in (select id from service_level_objective where entity_id = ?) "
        + " )) "
        + "order by sampletime";
        return query;
    }

}
