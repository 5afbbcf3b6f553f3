/*
 * Loads the status transitions logged over a time window for every monitored instance tied to one
 * entity. An instance counts if it belongs to the entity directly, through application membership,
 * or through one of the entity's service level objectives. Each row becomes a StatusTransition, or
 * an AcknowledgedStatusTransition when an acknowledgement exists. Once all rows are mapped in
 * sample time order, outage durations are filled in across the whole list. setStart, setEnd and
 * setEntityId must be called before execution, because bindVariables reads all three.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.report.svcout.AcknowledgedStatusTransition;
import com.meldaro.uptime.base.display.report.svcout.StatusTransition;
import com.meldaro.uptime.base.display.report.svcout.TransitionDurationPopulator;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntityServiceStatusTransitionLoader extends JdbcQuery<List<StatusTransition>> {
    private Long entityId;
    private Calendar start;
    private Calendar end;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The order matches the placeholders: the two window bounds, then the entity id once for
        // each of the three membership subqueries.
        stmt.setTimestamp(1, calendarToTimestamp(start));
        stmt.setTimestamp(2, calendarToTimestamp(end));
        stmt.setLong(3, entityId);
        stmt.setLong(4, entityId);
        stmt.setLong(5, entityId);
    }

    @Override
    protected List<StatusTransition> buildResult(ResultSet rs) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();

        while (rs.next()) {
            StatusTransition transition;
            // ack_history is left-joined, so a transition with no acknowledgement has a NULL
            // ack_id, which getLong returns as 0.
            if (rs.getLong("ack_id")==0) {
                transition = new StatusTransition();
            } else {
                transition = new AcknowledgedStatusTransition(rs.getString("first_name"), rs.getString("last_name"),
                        rs.getString("ack_message"), rs.getTimestamp("ack_time"));
            }
            // The same fields are set on both kinds of transition. Only the acknowledgement
            // details differ.
            transition.setSampleTime(rs.getTimestamp("sampletime"));
            transition.setMajorStatus(rs.getString("erdc_status_mnemonic_to"));
            transition.setMinorStatus(rs.getString("erdc_sub_status_mnemonic_to"));
                transition.setMessage(rs.getString("message"));

            String name = rs.getString("name");
            // A name ending in "(member)" has that suffix replaced by the host's name in
            // parentheses. For example, "Ping (member)" on host "web01" becomes "Ping (web01)".
            if (name.endsWith("(member)")) {
                String hostname = rs.getString("hostname");
                name = name.replace("(member)", "(" + hostname + ")");
            }

            transition.setInstanceName(name);

            transition.setDisplayName(rs.getString("display_name"));
            transition.setInstanceId(rs.getLong("erdc_instance_id"));
            result.add(transition);
        }

        // Durations are filled in only after the list is complete, so the populator receives every
        // transition at once, in sample time order.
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

    @Override
    public String getSql() {
            // Both window bounds are inclusive here, unlike the half-open windows used by the
            // series loaders.
            String query = "select sampletime, erdc_status_mnemonic_to, erdc_sub_status_mnemonic_to, "
                    + "    log.message as message, ei.name, display_name, log.erdc_instance_id, entity.name as hostname, "
                    + "    ack_id, users.first_name, users.last_name, ack.message AS ack_message, ack_time "
                    + "from erdc_status_transition_log log "
                    + "left join erdc_instance ei  "
                    + "\ton ei.erdc_instance_id = log.erdc_instance_id "
                    + "left join entity  "
                    + "\ton entity.entity_id = ei.entity_id "
                    + "left join ack_history ack "
                    + "    on ack.erdc_status_transition_id = log.erdc_status_transition_log_id "
                    + "left join users "
                    + "    on ack.user_id = users.user_id "
                    + "where  sampletime  >= ? "
                    + "AND sampletime  <= ? "
                    + "AND (log.erdc_instance_id  in (select erdc_instance_id from erdc_instance where entity_id = ?) "
                    + "or log.erdc_instance_id in (select erdc_instance_id from application_erdc_membership where entity_id = ?) "
                    + "or log.erdc_instance_id in "
                    + "("
                    + "  select erdc_instance_id from slo_membership where objective_id in "
                    + "(select id from service_level_objective where entity_id = ?)  "
                    + ")) "
                    + "order by sampletime";
        return query;
    }
}
