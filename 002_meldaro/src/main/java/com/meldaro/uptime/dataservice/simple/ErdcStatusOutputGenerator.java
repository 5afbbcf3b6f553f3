/*
 * Writes one result row describing an ERDC instance's current state. The row holds the instance's
 * id and monitored flag, and the owning host's id, names and replication group. It also holds the
 * status, acknowledgement, check times, plugin output and comment taken from the current status.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ErdcStatusOutputGenerator {
	public void generateOutputFor(ErdcInstance instance, BasicDataServiceResultSet resultSet) {
		ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
		// Turns the last check and last state change calendars into report date strings.
		ReportDateFormatter dateFormatter = new ReportDateFormatter();

		// One row is started per call, so calling this once for each instance gives one row per
		// instance.
		resultSet.makeNewRow();

		resultSet.setValue("erdc_instance_id", instance.getId());
		resultSet.setBooleanDeprecated("monitored", instance.isMonitored());

		UptimeHost uptimeHost = instance.getUptimeHost();
		resultSet.setValue("entity_id", uptimeHost.getHostId());
		resultSet.setValue("entity_name", uptimeHost.getHostname());
		resultSet.setValue("entity_display_name", uptimeHost.getDisplayName());
		resultSet.setValue("replication_group_id", uptimeHost.getReplicationGroupId());

		resultSet.setValue("erdc_instance_name", instance.getName());
		resultSet.setValue("erdc_status_mnemonic", instance.getStatus());
		resultSet.setBooleanDeprecated("acknowledged", currentStatus.isAcknowledged());
		resultSet.setValue("last_check", dateFormatter.calendarToFormattedString(currentStatus.getLastCheck()));
		resultSet.setValue("last_transition",
				dateFormatter.calendarToFormattedString(currentStatus.getLastStateChange()));
		resultSet.setValue("plugin_output", currentStatus.getCurrentOutput());
		resultSet.setValue("ack_comment", currentStatus.getAcknowledgedComment());

		// acknowledged is written a second time, here as the text "1" or "0".
		resultSet.setValue("acknowledged", (currentStatus.isAcknowledged()) ? "1" : "0");
		resultSet.setValue("erdc_status_id", instance.getCurrentStatus().getId());
	}
}
