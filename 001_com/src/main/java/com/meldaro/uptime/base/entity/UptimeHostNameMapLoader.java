/*
 * Reads every entity row and maps each entity id to one name, keeping the entries sorted by id in
 * a TreeMap. The name chosen depends on two flags set before execution: the hostname only, the
 * display name only, or otherwise a name UptimeHostNameFormatter builds from both.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

public class UptimeHostNameMapLoader extends JdbcExecutor<Map<Long, String>> {

	private boolean hostnameOnly;
	private boolean displayNameOnly;

    @Override
    public String getSql() {
        return "select entity_id, name, display_name from entity";
    }

    @Override
    public Map<Long, String> doWork(PreparedStatement stmt) throws Exception {
        Map<Long, String> result = new TreeMap<Long, String>();

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            Long hostId = rs.getLong("entity_id");
            String hostname = rs.getString("name");
            String displayName = rs.getString("display_name");

            result.put(hostId, formatName(hostname, displayName));
        }

        return result;
    }

	private String formatName(String hostname, String displayName) {
		// hostnameOnly is tested first, so with both flags set the hostname wins; with neither
		// flag set the formatter picks the name, and a null column value passes through unchanged
		// under either flag.
		if(hostnameOnly) {
			return hostname;
		}
		if(displayNameOnly) {
			return displayName;
		}
		return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
	}

	public void setHostnameOnly(boolean hostnameOnly) {
		this.hostnameOnly = hostnameOnly;
	}

	public void setDisplayNameOnly(boolean displayNameOnly) {
		this.displayNameOnly = displayNameOnly;
	}
}
