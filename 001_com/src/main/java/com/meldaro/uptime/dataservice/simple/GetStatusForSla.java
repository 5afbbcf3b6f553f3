/*
 * Builds a status table for one service level agreement, with one row per instance. Rows for
 * instances stored under the agreement's own entity id always come first. When the agreement is
 * not replicated, rows for every member of each of its objectives follow. The row layout is the
 * same as the application status query, minus the visibility flag.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.Set;

public class GetStatusForSla extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_STATUS_FOR_SLA";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        UptimeHostLoader loader = new UptimeHostLoader();
        // The "id" parameter is read as the agreement's entity id; it keys both the host load and
        // the instance lookup.
        Long slaId = getApplicationId();
        loader.setId(slaId);
        // The loaded host is cast to ServiceLevelAgreement, so the id must name an agreement or
        // the cast throws ClassCastException.
        ServiceLevelAgreement sla = (ServiceLevelAgreement) loader.load();

        ErdcInstanceByEntityIdListLoader instanceLoader = new ErdcInstanceByEntityIdListLoader();
        instanceLoader.setEntityId(slaId);
        // No session is passed here; each loader in this query handles its own connection.
        List<ErdcInstance> instances = instanceLoader.execute();

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        for (ErdcInstance instance : instances) {
            processInstance(sla, resultSet, instance);
        }

        // Replicated agreements get only the rows above; their objective members are not loaded.
        if (!sla.isReplicated()) {
            SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
            detailsLoader.setSlaId(slaId);
            // Asks the loader for full instances, because processInstance reads host,
            // configuration and current status from each member's instance.
            detailsLoader.setLoadFullErdcInstances();
            SlaDetails details = detailsLoader.load();
            Set<ServiceLevelObjective> objectives = details.getObjectives();
            for (ServiceLevelObjective objective : objectives) {
                // An instance that belongs to several objectives, or that also appeared above,
                // produces one row each time it is met.
                for (SloMembership member : objective.getMemberErdcs()) {
                    ErdcInstance instance = member.getInstance();
                    processInstance(sla, resultSet, instance);
                }
            }
        }
        return resultSet;
    }

    /**
     * Appends a row per instance; acknowledged and hidden end as "1" or "0", and both dates are
     * formatted by ReportDateFormatter.
     */
    private void processInstance(ServiceLevelAgreement sla, BasicDataServiceResultSet resultSet, ErdcInstance instance) {
        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        resultSet.makeNewRow();

        resultSet.setValue("erdc_instance_id", instance.getId());
        resultSet.setValue("monitored", instance.isMonitored());

        UptimeHost uptimeHost = instance.getUptimeHost();
        resultSet.setValue("entity_id", uptimeHost.getHostId());
        resultSet.setValue("entity_name", uptimeHost.getHostname());
        resultSet.setValue("entity_display_name", uptimeHost.getDisplayName());
        resultSet.setValue("replication_group_id", uptimeHost.getReplicationGroupId());
        resultSet.setValue("erdc_instance_name", instance.getName());
        resultSet.setValue("erdc_status_mnemonic", instance.getStatus());
        resultSet.setValue("acknowledged", currentStatus.isAcknowledged());
        resultSet.setValue("last_check", dateFormatter.calendarToFormattedString(currentStatus.getLastCheck()));
        resultSet.setValue("last_transition", dateFormatter.calendarToFormattedString(currentStatus.getLastStateChange()));
        resultSet.setValue("plugin_output", currentStatus.getCurrentOutput());
        resultSet.setValue("ack_comment", currentStatus.getAcknowledgedComment());
        resultSet.setValue("acknowledged", currentStatus.isAcknowledged() ? "1" : "0");
        resultSet.setValue("hidden", instance.getConfiguration().isHidden() ? "1" : "0");
        resultSet.setValue("erdc_status_id", instance.getCurrentStatus().getId());
    }


    /**
     * Fails with NumberFormatException when "id" is missing or not numeric.
     */
    private Long getApplicationId() {
        String parameter = parameters.get("id");
        return new Long(parameter);
    }
}
