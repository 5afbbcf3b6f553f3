/*
 * Loads every status transition for the instances tied to one entity, newest first. getSql wraps a
 * union subquery that gathers instance ids from three sources, each with its own placeholder.
 * doWork binds the same id to all three placeholders and maps each row to a StatusTransition.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatusTransitionListByUptimeHostIdLoader extends JdbcExecutor<List<StatusTransition>> {

    private Long id;

    public void setUptimeHostId(Long id) {
        this.id = id;
    }

    @Override
    public List<StatusTransition> doWork(PreparedStatement stmt) throws SQLException {
        List<StatusTransition> result = new ArrayList<StatusTransition>();
        // The three placeholders belong, in order, to the erdc_instance,
        // application_erdc_membership and service-level-objective parts of the union, and all take
        // the same entity id; a null id fails on unboxing.
        stmt.setLong(1, id);
        stmt.setLong(2, id);
        stmt.setLong(3, id);

        ResultSet rs = stmt.executeQuery();
        
        
        // Each row maps to a StatusTransition with the same column mapping as the range-based
        // loader, including a fresh Calendar for each row.
        while (rs.next()) {
            StatusTransition transition = new StatusTransition();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(rs.getTimestamp("sampletime"));
            transition.setId(rs.getLong("erdc_status_transition_log_id"));
            transition.setInstanceId(rs.getLong("erdc_instance_id"));
            transition.setDatetime(calendar);
            transition.setFromStateString(rs.getString("erdc_status_mnemonic_from"));
            transition.setToStateString(rs.getString("erdc_status_mnemonic_to"));
            transition.setFromSubStateString(rs.getString("erdc_sub_status_mnemonic_from"));
            transition.setToSubStateString(rs.getString("erdc_sub_status_mnemonic_to"));
            transition.setText(rs.getString("message"));
            result.add(transition);

        }

        return result;
    }

    @Override
    public String getSql() {

        // Rows with the same sampletime are ordered by log id descending, so transitions logged at
        // the same instant still come out in a fixed newest-first order.
        return new StringBuilder().append("select * ")
        							.append(" from erdc_status_transition_log")
        							.append(" where erdc_instance_id in (")
        							.append(getErdcInstancesList())
        							.append(")")
        							.append(" order by sampletime desc, erdc_status_transition_log_id desc")
        							.toString();
    }

    /**
     * Unions the instance ids owned by the entity, those linked to it as application members, and
     * those belonging to any service level objective of the entity. UNION also drops ids that
     * appear in more than one source.
     */
    private String getErdcInstancesList() {

        String instanceSqlList = "select erdc_instance_id from erdc_instance where entity_id = ?"
                + " union "
                + "select erdc_instance_id from application_erdc_membership where entity_id = ?"
                + " union "
                + " select erdc_instance_id from slo_membership where objective_id in (select id from service_level_objective where entity_id = ?)";

        return instanceSqlList;
    }
}
