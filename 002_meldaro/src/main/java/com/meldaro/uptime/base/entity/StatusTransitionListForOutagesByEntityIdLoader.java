/*
 * Loads the status transitions behind an entity's outages, newest first, from every monitor
 * instance tied to it: its own instances, those linked through application membership, and those
 * in its service level objectives. An optional DateSelector adds an exclusive time window; getSql
 * and bindVariables both test isTimeControlUsed, so placeholders and bindings stay in step.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatusTransitionListForOutagesByEntityIdLoader extends JdbcQuery<List<StatusTransition>> {

	private Long id;
	private DateSelector selectedDates;

	public void setUptimeHostId(Long id) {
		this.id = id;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The entity id fills all three placeholders of the instance-id subquery, in the order
		// they appear there; the window bounds then take positions 4 and 5.
		stmt.setLong(1, id);
		stmt.setLong(2, id);
		stmt.setLong(3, id);
		if (isTimeControlUsed()) {
			Calendar start = selectedDates.getStart();
			stmt.setTimestamp(4, new Timestamp(start.getTimeInMillis()));
			Calendar end = selectedDates.getEnd();
			stmt.setTimestamp(5, new Timestamp(end.getTimeInMillis()));
		}
	}

	@Override
	protected List<StatusTransition> buildResult(ResultSet rs) throws SQLException {
		List<StatusTransition> result = new ArrayList<StatusTransition>();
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
		// Ties on sample time put the higher log id first.
		return "select *  from erdc_status_transition_log where erdc_instance_id in (" + getErdcInstancesList() + ")" + getTimeControlClause() + " order by sampletime desc, erdc_status_transition_log_id desc";
	}

	private String getTimeControlClause() {
		if (isTimeControlUsed()) {
			// Both bounds are exclusive, so a transition sampled exactly at the start or end is
			// left out.
			return " and sampletime > ? and sampletime < ?";
		} else
			return "";

	}

	private boolean isTimeControlUsed() {
		return selectedDates != null;
	}

	public void setTimeControl(DateSelector selectedDates) {
		this.selectedDates = selectedDates;
	}

	/**
	 * union removes duplicate instance ids, so an instance matched by several branches is listed
	 * once.
	 */
	private String getErdcInstancesList() {
		// Normal ERDCs
		return "select erdc_instance_id from erdc_instance where entity_id = ? "
				// ERDCs on the associated Application
				+ "union select erdc_instance_id from application_erdc_membership where entity_id = ? "
				// ERDC instances in the entity's service level objectives
				+ "union  select erdc_instance_id from slo_membership where objective_id in (select id from service_level_objective where entity_id = ?)";
	}
}
