/*
 * Loads a map from erdc instance id to host display name for WebLogic monitor instances whose
 * entity is in a set given by the caller. getSql selects instance and entity ids for two monitor
 * class names, and doWork binds those names. doWork then loads display names through
 * UptimeHostNameMapLoader and keeps only the rows whose entity id is in the set.
 */
package com.meldaro.uptime.base.display.report.webappserver.weblogic;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebLogicDisplaynameMapLoader extends JdbcExecutor<Map<Long, String>> 
{
	/**
	 * Starts empty, so doWork returns an empty map unless setEntities is called before execute.
	 */
	private Set<Long> whiteList = new HashSet<Long>();
	
	@Override
	public Map<Long, String> doWork(PreparedStatement stmt) throws Exception
	{
		Map<Long, String> results = new HashMap<Long, String>();
		
		// Both placeholders in getSql must be bound before executeQuery. Rows match either class
		// name.
		stmt.setString(1, "com.meldaro.uptime.erdc.MonitorWebLogic8");
		stmt.setString(2, "com.meldaro.uptime.erdc.MonitorWebLogic");
		ResultSet rs = stmt.executeQuery();

		UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
		loader.setDisplayNameOnly(true);
		
		Map<Long, String> hostnameMap =loader.execute();
		
		while (rs.next())
		{
			Long erdcId = rs.getLong(1);
			Long entityId = rs.getLong(2);

			// An entity that is in the set but missing from hostnameMap still gets an entry, with
			// a null name. A repeated erdcId keeps the name from the last row.
			if (whiteList.contains(entityId))
			{
				results.put(erdcId, hostnameMap.get(entityId));
			}
		}
		
		return results;
	}

	@Override
	public String getSql()
	{
		return "select ei.erdc_instance_id, ei.entity_id " 
		+ " from erdc_instance ei " 
		+ " left join erdc_configuration ec on ei.configuration_id = ec.id " 
		+ " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " 
		+ " where eb.class_to_run = ? or eb.class_to_run = ?";
		
	}

	/**
	 * Stores the given set itself, not a copy.
	 */
	public void setEntities(HashSet<Long> entities)
	{
		whiteList = entities;
	}
}
