/*
 * Maps each critical or warning status retention row to a link into Splunk. For each row from
 * getSql, a URL already saved in the plugin output after the message delimiter is reused as it is.
 * Otherwise a URL is built from the host name and last transition time through the configured
 * query URL builder. The delimiter and the Splunk config are read at the start of each doWork call
 * and then used by the helper methods.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.LiveSplunkMonitorOutputGenerator;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplunkUrlMapLoader extends JdbcExecutor<Map<Long, String>> {
    private SplunkConfig splunkConfig;
    private String delimiter;

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws SQLException {

        this.delimiter = LiveSplunkMonitorOutputGenerator.getMessageDelimiter();
        this.splunkConfig = getSplunkConfig();
        Map<Long, String> map = new HashMap<Long, String>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            String monitorOutput = rs.getString("plugin_output");
            String url;
            if (outputContainsSavedSplunkurl(monitorOutput)) {
                url = extractUrl(monitorOutput);
            } else {
                Date lastTransition = getLastTransition(rs);
                String hostname = rs.getString("hostname");

                SplunkHostDateRangeSearchTerms searchTerms = new SplunkHostDateRangeSearchTerms(hostname, lastTransition);
                SplunkQueryUrl queryUrl = splunkConfig.getQueryUrl(searchTerms);
                url = queryUrl.generate();
            }

            // Rows are keyed by status retention id, so a repeated id keeps the URL of its last
            // row.
            map.put(rs.getLong("erdc_status_retention_id"), url);
        }

        return map;
    }

    // The saved URL is whatever follows the last delimiter in the monitor output.
    private String extractUrl(String monitorOutput) {
        String url = "";
        // The containment check made before this call ensures the delimiter occurs, so lastIndex
        // is not -1 here.
        int lastIndex = monitorOutput.lastIndexOf(this.delimiter);
        url = monitorOutput.substring(lastIndex + this.delimiter.length());
        return url;
    }

    private boolean outputContainsSavedSplunkurl(String output) {
        // The delimiter must be followed directly by http, so a bare delimiter in the text does
        // not count as a saved URL.
        return output != null && output.contains(this.delimiter + "http");
    }

    private Date getLastTransition(ResultSet rs) throws SQLException {
        Timestamp timestamp = rs.getTimestamp("last_transition");
        return new Date(timestamp.getTime());
    }

    private SplunkConfig getSplunkConfig() {
        UptimeConfig config = Uptime.getConfiguration();
        return config.getSplunkConfig();
    }

    @Override
    public String getSql() {
        // Left joins to entity keep rows that have no host, and hostname is then null, so no host
        // term is added.
        return " select e.name hostname, r.last_transition, r.erdc_status_retention_id, r.plugin_output from erdc_status_retention r "
                + " left join erdc_instance ei on " + "    r.erdc_status_retention_id = ei.erdc_status_retention_id "
                + " left join entity e on " + "    e.entity_id = ei.entity_id " + "left join erdc_configuration ec on "
                + "    ec.id = ei.configuration_id "
                + "where ec.hidden = 0  and (r.erdc_status_mnemonic='CRIT' or r.erdc_status_mnemonic='WARN' )";
    }

}
