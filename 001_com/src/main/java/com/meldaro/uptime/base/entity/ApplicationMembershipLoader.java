/*
 * Runs one joined query over memberships, ERDC instances, their host entities and status retention
 * rows for a single application. From each row it builds a membership holding a newly built
 * ErdcInstance, with a minimal host and the current status. The application id is written straight
 * into the SQL text, so setApplicationId must be called before execution. Results go into a
 * HashSet, so row order is not kept.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ApplicationMembershipLoader extends JdbcExecutor<Set<ApplicationMembership>> {
	
	/**
	 * Concatenated into getSql; left null, the WHERE clause compares against null and, under
	 * standard SQL, matches no rows.
	 */
	private Long appId;

	public void setApplicationId(Long appId) {
		this.appId = appId;
	}

	@Override
	public Set<ApplicationMembership> doWork(PreparedStatement stmt) throws Exception {
		Set<ApplicationMembership> memberErdcs = new HashSet<ApplicationMembership>();
		ResultSet rs = stmt.executeQuery();
		
		while (rs.next()) {
			memberErdcs.add(createApplicationMembership(rs));
		}
		return memberErdcs;
	}

	private ApplicationMembership createApplicationMembership(ResultSet rs) throws SQLException {
		ApplicationMembership appMembership = new ApplicationMembership();
		// app_id is the alias of membership.entity_id, the owning application; getLong yields 0
		// for a SQL NULL.
		appMembership.setEntityId(rs.getLong("app_id"));
		appMembership.setHostcheck(rs.getBoolean("master_erdc"));
		// Set before setInstance, which then overwrites it with the id read from the same column,
		// so both end up equal.
		appMembership.setErdcInstanceId(rs.getLong("erdc_instance_id"));
		appMembership.setInstance(createErdcInstance(rs));
		return appMembership;
	}

	private ErdcInstance createErdcInstance(ResultSet rs) throws SQLException {
		ErdcInstance instance = new ErdcInstance();
		instance.setName(rs.getString("erdc_name"));
		instance.setDescription(rs.getString("erdc_description"));
		// entity_id here is the host entity the ERDC runs on, not the application, which arrives
		// as app_id.
		instance.setEntityId(rs.getLong("entity_id"));
		instance.setId(rs.getLong("erdc_instance_id"));
		instance.setHostCheck(rs.getBoolean("is_host_check"));
		instance.setMonitored(rs.getBoolean("monitored"));
		instance.setUptimeHost(createSuperSlimUptimeHost(rs));
		instance.setCurrentStatus(createCurrentStatus(rs));
		instance.setErdcConfigurationId(rs.getLong("configuration_id"));
		return instance;
	}

	private ErdcCurrentStatus createCurrentStatus(ResultSet rs) throws SQLException {
		ErdcCurrentStatus status = new ErdcCurrentStatus();
		// The status mnemonic text is mapped to a saved state through forState; that state is what
		// Application.getStatus compares between members.
		ErdcSavedState currentState = ErdcSavedState.forState(rs.getString("current_status"));
		status.setCurrentState(currentState);
		status.setCurrentOutput(rs.getString("current_output"));
		status.setAcknowledged(rs.getBoolean("acknowledged"));
		status.setAcknowledgedComment(rs.getString("ack_comment"));
		// getTimestamp keeps both the date and the time of day on these columns.
		status.setLastCheckDate(rs.getTimestamp("last_check"));
		status.setLastStateChangeDate(rs.getTimestamp("last_transition"));
		return status;
	}

	/**
	 * Builds a host carrying only name, display name and id; its other fields keep their defaults.
	 */
	private UptimeHost createSuperSlimUptimeHost(ResultSet rs) throws SQLException {
		UptimeHost host = new UptimeHost();
		host.setHostname(rs.getString("entity_name"));
		host.setDisplayName(rs.getString("entity_displayname"));
		host.setHostId(rs.getLong("entity_id"));
		return host;
	}

	@Override
	public String getSql() {
		// The joins are written as WHERE conditions, so a membership whose instance, entity or
		// status retention row is missing yields no row.
		return "SELECT membership.entity_id app_id, erdc.name erdc_name,  "
			+ "  erdc.configuration_id configuration_id,  "
			+ "  erdc.erdc_instance_id erdc_instance_id, erdc.monitored monitored,  "
			+ "  erdc.is_host_check is_host_check, erdc.description erdc_description,  "
			+ "  entity.entity_id entity_id, entity.display_name entity_displayname,  "
			+ "  entity.name entity_name, status.erdc_status_mnemonic current_status,  "
			+ "  status.acknowledged acknowledged, status.last_check last_check,  "
			+ "  status.last_transition last_transition,  "
			+ "  status.ack_comment ack_comment, status.plugin_output current_output,  "
			+ "  membership.hostcheck master_erdc "
			+ "FROM application_erdc_membership membership, erdc_instance erdc,  "
			+ "  entity, erdc_status_retention status "
			+ "WHERE membership.entity_id = " + appId
			+ " AND erdc.erdc_instance_id = membership.erdc_instance_id"
			+ " AND entity.entity_id = erdc.entity_id"
			+ " AND erdc.erdc_status_retention_id = status.erdc_status_retention_id";
	}

}
