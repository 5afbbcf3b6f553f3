/*
 * Runs a query for critical and warning status rows and maps each status retention id to a Splunk
 * URL. For each row, buildResult takes a URL already saved at the end of the plugin output when
 * there is one. Otherwise it builds one from the row's host name and last transition time through
 * the configured query URL class. The delimiter is read at the start of each buildResult call, and
 * both extractUrl and the check before it depend on it.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.LiveSplunkMonitorOutputGenerator;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a map of status retention ids to Splunk urls for critical and warning statuses.
 */
public class SplunkUrlMapLoader extends JdbcQuery<Map<Long, String>> {
    
    private String delimiter;

    /* (non-Javadoc)
     * @see com.meldaro.uptime.database.JdbcQuery#buildResult(java.sql.ResultSet)
     */
    @Override
    protected Map<Long, String> buildResult(ResultSet rs) throws SQLException {
        this.delimiter = LiveSplunkMonitorOutputGenerator.getMessageDelimiter();
        
        SplunkConfig splunkConfig = getSplunkConfig();
        Map<Long, String> map = new HashMap<Long, String>();
        // A later row with the same retention id overwrites the earlier entry in the map.
        while (rs.next()) {
            String monitorOutput = rs.getString("plugin_output");
            String url;
            
            if (outputContainsSavedSplunkurl(monitorOutput)) {
                url = extractUrl(monitorOutput);
            } else {
                
                // A null host or null transition time drops the matching search terms rather than
                // failing.
                Date lastTransition = getLastTransition(rs);
                String hostname = rs.getString("hostname");
                
                SplunkHostDateRangeSearchTerms searchTerms = new SplunkHostDateRangeSearchTerms(hostname, lastTransition);
                SplunkQueryUrl queryUrl = splunkConfig.getQueryUrl(searchTerms);
                url = queryUrl.generate();
            }
            
            map.put(rs.getLong("erdc_status_retention_id"), url);
            
        }
        return map;
    }

    private String extractUrl(String monitorOutput) {
        String url = "";
        // Takes everything after the last delimiter. For output made of status text, the delimiter
        // and then a URL, that is the URL alone.
        int lastIndex = monitorOutput.lastIndexOf(delimiter);
        url = monitorOutput.substring(lastIndex + delimiter.length());
        return url;
    }

    private boolean outputContainsSavedSplunkurl(String monitorOutput) {
        // Requires the delimiter to be followed directly by http. Output that contains the
        // delimiter without it falls back to a generated URL.
        return (monitorOutput != null && monitorOutput.contains(delimiter + "http"));
    }

    private Date getLastTransition(ResultSet rs) throws SQLException {
        Timestamp timestamp = rs.getTimestamp("last_transition");
        // A null timestamp stays null, so no time window is added for that row.
        return timestamp == null ? null : new Date(timestamp.getTime());
    }

    private SplunkConfig getSplunkConfig() {
        UptimeConfig config = Uptime.getConfiguration();
        SplunkConfig splunkConfig = config.getSplunkConfig();
        return splunkConfig;
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.database.JdbcQuery#getSql()
     */
    @Override
    public String getSql() {
        // Because of the condition ec.hidden = 0, rows with no matching configuration are left out
        // despite the left join. A missing entity still leaves hostname null.
        String sql = " select e.name hostname, r.last_transition, r.erdc_status_retention_id, r.plugin_output" 
            + " from erdc_status_retention r "
            + " left join erdc_instance ei on "
            + "    r.erdc_status_retention_id = ei.erdc_status_retention_id "
            + " left join entity e on "
            + "    e.entity_id = ei.entity_id"
            + " left join erdc_configuration ec on "
            + "    ec.id = ei.configuration_id"
            + " where ec.hidden = 0 "
            + " and (r.erdc_status_mnemonic='CRIT' or r.erdc_status_mnemonic='WARN' )";
        return sql;
    }

}
