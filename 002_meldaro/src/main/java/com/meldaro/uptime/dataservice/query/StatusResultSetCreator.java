/*
 * Builds the status listing for the data service, one row per instance, with host details, status,
 * check times, output and acknowledgement written as named columns. sort then orders the rows with
 * StatusComparator, which reads the values back by column name. The keys written in createRow and
 * those read in the comparator must therefore stay in step. Rows are ordered by status first, then
 * acknowledgement, host display name and instance name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

import java.util.Comparator;
import java.util.Map;

public class StatusResultSetCreator extends ResultSetCreator {

    @Override
    protected void createRow(ErdcInstance erdcInstance, BasicDataServiceResultSet resultSet) {
        ErdcCurrentStatus currentStatus = erdcInstance.getCurrentStatus();
        ReportDateFormatter dateFormatter = new ReportDateFormatter();

        // Opens a row before this instance's values are set.
        resultSet.makeNewRow();

        resultSet.setValue("erdc_instance_id", erdcInstance.getId());
        resultSet.setBooleanDeprecated("monitored", erdcInstance.isMonitored());

        UptimeHost uptimeHost = erdcInstance.getUptimeHost();
        resultSet.setValue("entity_id", uptimeHost.getHostId());
        resultSet.setValue("entity_name", uptimeHost.getHostname());
        resultSet.setValue("entity_display_name", uptimeHost.getDisplayName());
        resultSet.setValue("replication_group_id", uptimeHost.getReplicationGroupId());
        resultSet.setValue("erdc_instance_name", erdcInstance.getName());
        resultSet.setValue("erdc_status_mnemonic", erdcInstance.getStatus());
        resultSet.setBooleanDeprecated("acknowledged", currentStatus.isAcknowledged());
        // Check and transition times go through the report date formatter, so they are stored as
        // formatted strings.
        resultSet.setValue("last_check", dateFormatter.calendarToFormattedString(currentStatus.getLastCheck()));
        resultSet.setValue("last_transition", dateFormatter.calendarToFormattedString(currentStatus.getLastStateChange()));
        resultSet.setValue("plugin_output", currentStatus.getCurrentOutput());
        resultSet.setValue("ack_comment", currentStatus.getAcknowledgedComment());
        // The comparator reads "acknowledged" as a string. With "0" and "1", the ascending
        // comparison puts unacknowledged rows ahead of acknowledged ones within a status.
        resultSet.setValue("acknowledged", currentStatus.isAcknowledged() ? "1" : "0");
        resultSet.setValue("hidden", erdcInstance.getConfiguration().isHidden() ? "1" : "0");
        resultSet.setValue("erdc_status_id", erdcInstance.getCurrentStatus().getId());
    }

    @Override
    protected void sort(BasicDataServiceResultSet resultSet) {
        resultSet.sort(new StatusComparator());
    }

    private static class StatusComparator implements Comparator<Map<String, String>> {

        @Override
        public int compare(Map<String, String> o1, Map<String, String> o2) {
            // Example: two unacknowledged rows with equal status and display names "db01" and
            // "DB02" compare ignoring case, so "db01" comes first.
            int ret = byStatusDescending(o1, o2);
            if (ret != 0)
                return ret;

            ret = byAcknowledged(o1, o2);
            if (ret != 0)
                return ret;

            ret = byDisplayName(o1, o2);
            if (ret != 0)
                return ret;

            return byErdcName(o1, o2);
        }

        private int byStatusDescending(Map<String, String> o1, Map<String, String> o2) {
            // Negating the comparison of the saved states puts the state that compares greater
            // first, so the order is descending by state.
            return - ErdcSavedState.forState(o1.get("erdc_status_mnemonic")).compareTo(
                    ErdcSavedState.forState(o2.get("erdc_status_mnemonic")));
        }

        private int byAcknowledged(Map<String, String> o1, Map<String, String> o2) {
            // The tie-breakers compare ignoring case, so "web" and "Web" count as equal and fall
            // through to the next key.
            return o1.get("acknowledged").compareToIgnoreCase(o2.get("acknowledged"));
        }

        private int byDisplayName(Map<String, String> o1, Map<String, String> o2) {
            return o1.get("entity_display_name").compareToIgnoreCase(o2.get("entity_display_name"));
        }

        private int byErdcName(Map<String, String> o1, Map<String, String> o2) {
            return o1.get("erdc_instance_name").compareToIgnoreCase(o2.get("erdc_instance_name"));
        }
    }
}
