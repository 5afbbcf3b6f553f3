/*
 * Loads the monitor instances whose entity_id appears in a comma-separated list of host ids, by
 * supplying a where clause to the generic instance list loader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.database.InstanceListLoader;

public class ErdcInstanceByHostIdsListLoader extends InstanceListLoader<ErdcInstance> 
	{	
	private String hostIdList;

	public ErdcInstanceByHostIdsListLoader()
		{ super( new ErdcInstanceMetaData() ); }

	protected String getWhereClause()
		{
		// only digits, commas and whitespace may reach the SQL text
		String safeIdList = hostIdList == null ? null : hostIdList.replaceAll("[^0-9,\\s]", "");
		// For example, the list "1, 2x, 3" reaches the SQL as "1, 2, 3".
		return "where entity_id in (" + safeIdList + ")";
		}
	
	public void setHostIdList(String hostIdList)
		{ this.hostIdList = hostIdList; }
	}
