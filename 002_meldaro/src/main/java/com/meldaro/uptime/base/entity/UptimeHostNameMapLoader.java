/*
 * Reads every row of the entity table and maps each entity id to one label. Two flags, set before
 * the query runs, choose that label, and the map keeps its entries sorted by id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class UptimeHostNameMapLoader extends JdbcQuery<Map<Long, String>> {

	/**
	 * When true, the raw name column is used and the display-name flag is ignored.
	 */
	private boolean hostnameOnly;
	private boolean displayNameOnly;
	
	@Override
	public String getSql() {
		return "select entity_id, name, display_name from entity";
	}

	@Override
	protected Map<Long, String> buildResult(ResultSet rs) throws SQLException {
		
		Map<Long, String> result = new TreeMap<Long, String>();
		
		// A repeated entity_id overwrites the earlier entry, and an SQL NULL id reads as 0 through
		// getLong.
		while (rs.next()) {
			Long hostId = rs.getLong("entity_id");
			String hostname = rs.getString("name");
			String displayName = rs.getString("display_name");
			
			result.put(hostId, formatName(hostname, displayName));
		}
		
		return result;
	}
	
	/**
	 * hostnameOnly wins if both flags are set; with neither set, the formatter combines both
	 * columns.
	 */
	private String formatName(String hostname, String displayName) {
		if (hostnameOnly) {
			return hostname;
		} else if (displayNameOnly) {
			return displayName;
		} else {
			return UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
		}
	}

	public void setHostnameOnly(boolean hostnameOnly) {
		this.hostnameOnly = hostnameOnly;
	}

	public void setDisplayNameOnly(boolean displayNameOnly) {
		this.displayNameOnly = displayNameOnly;
	}
}
