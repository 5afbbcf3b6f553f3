/*
 * Reads every membership of one application with a single joined query and turns each row into an
 * ApplicationMembership holding a built ErdcInstance, its current status and a minimal owning
 * host. buildResult walks the rows once; per row, createApplicationMembership calls
 * createErdcInstance, which builds the status and host from the same row's aliased columns.
 * setApplicationId must come before execution because getSql writes the id straight into the query
 * text.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ApplicationMembershipLoader extends JdbcQuery<Set<ApplicationMembership>> {
    
    /**
     * Written into the SQL as text; if null, the condition reads entity_id = null, which SQL never
     * matches, so the result is empty.
     */
    private Long appId;
    
    public void setApplicationId(Long appId) {
        this.appId = appId;
    }

    @Override
    protected Set<ApplicationMembership> buildResult(ResultSet rs) throws SQLException {
        Set<ApplicationMembership> memberErdcs = new HashSet<ApplicationMembership>();
        while (rs.next()) {
            memberErdcs.add(createApplicationMembership(rs));
        }
        return memberErdcs;
    }

    private ApplicationMembership createApplicationMembership(ResultSet rs) throws SQLException {
        ApplicationMembership appMembership = new ApplicationMembership();
        // app_id is membership.entity_id, the application's own id, unlike entity_id below, which
        // is the host owning the erdc instance.
        appMembership.setEntityId(rs.getLong("app_id"));
        appMembership.setHostcheck(rs.getBoolean("master_erdc"));
        appMembership.setErdcInstanceId(rs.getLong("erdc_instance_id"));
        // setInstance recomputes erdcInstanceId from instance.getId(), which was read from the
        // same column, so both stay equal.
        appMembership.setInstance(createErdcInstance(rs));
        return appMembership;
    }

    private ErdcInstance createErdcInstance(ResultSet rs) throws SQLException {
        ErdcInstance instance = new ErdcInstance();
        instance.setName(rs.getString("erdc_name"));
        instance.setDescription(rs.getString("erdc_description"));
        instance.setEntityId(rs.getLong("entity_id"));
        instance.setId(rs.getLong("erdc_instance_id"));
        instance.setHostCheck(rs.getBoolean("is_host_check"));
        instance.setMonitored(rs.getBoolean("monitored"));
        instance.setUptimeHost(createSuperSlimUptimeHost(rs));
        instance.setCurrentStatus(createCurrentStatus(rs));
        // JDBC getLong gives 0 for SQL NULL, so a missing configuration_id arrives as 0 rather
        // than null; the same holds for the other getLong and getBoolean reads.
        instance.setErdcConfigurationId(rs.getLong("configuration_id"));
        return instance;
    }

    private ErdcCurrentStatus createCurrentStatus(ResultSet rs) throws SQLException {
        ErdcCurrentStatus status = new ErdcCurrentStatus();
        ErdcSavedState currentState = ErdcSavedState.forState(rs.getString("current_status"));
        status.setCurrentState(currentState);
        status.setCurrentOutput(rs.getString("current_output"));
        status.setAcknowledged(rs.getBoolean("acknowledged"));
        status.setAcknowledgedComment(rs.getString("ack_comment"));
        status.setLastCheckDate(rs.getTimestamp("last_check"));
        status.setLastStateChangeDate(rs.getTimestamp("last_transition"));
        return status;
    }

    private UptimeHost createSuperSlimUptimeHost(ResultSet rs) throws SQLException {
        // Only name, display name, id and monitored flag are filled; the rest of the host keeps
        // its defaults.
        UptimeHost host = new UptimeHost();
        host.setHostname(rs.getString("entity_name"));
        host.setDisplayName(rs.getString("entity_displayname"));
        host.setHostId(rs.getLong("entity_id"));
        host.setMonitored(rs.getBoolean("entity_monitored"));
        return host;
    }

    @Override
    public String getSql() {
        // The comma joins keep a membership only when its erdc instance, that instance's entity
        // and its status retention row all exist; the aliases must match the names read by the
        // create methods.
        StringBuilder builder = new StringBuilder()
                .append("SELECT membership.entity_id app_id, erdc.name erdc_name, ")
                .append("   erdc.configuration_id configuration_id, ")
                .append("   erdc.erdc_instance_id erdc_instance_id, erdc.monitored monitored, ")
                .append("   erdc.is_host_check is_host_check, erdc.description erdc_description, ")
                .append("   entity.entity_id entity_id, entity.display_name entity_displayname, ")
                .append("   entity.name entity_name, entity.monitored entity_monitored, status.erdc_status_mnemonic current_status, ")
                .append("   status.acknowledged acknowledged, status.last_check last_check, ")
                .append("   status.last_transition last_transition, ") 
                .append("   status.ack_comment ack_comment, status.plugin_output current_output, ")
                .append("   membership.hostcheck master_erdc FROM application_erdc_membership membership, erdc_instance erdc, ")
                .append("   entity, erdc_status_retention status WHERE membership.entity_id = ")
                .append(appId)
                .append(" AND erdc.erdc_instance_id = membership.erdc_instance_id")
                .append(" AND entity.entity_id = erdc.entity_id")
                .append(" AND erdc.erdc_status_retention_id = status.erdc_status_retention_id");
        
        return builder.toString();
    }

}
