/*
 * Answers in one row whether the query's entity is registered as a NetFlow element, written as
 * netflow_enabled through setBooleanDeprecated. The check loads every NetFlow element and scans
 * for one whose entity id equals the requested id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.netflow.NetFlowElementTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class IsElementNetFlowEnabled extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		Long entityId = getId();
		BasicDataServiceResultSet rs=new BasicDataServiceResultSet();
		rs.makeNewRow();
		rs.setBooleanDeprecated("netflow_enabled",isNetFlowEnabled(entityId));
		return rs;
	}

	private boolean isNetFlowEnabled(Long entityId) {
		InstanceListLoader<NetFlowElement> loader = new InstanceListLoader<NetFlowElement>(new NetFlowElementTable());
		List<NetFlowElement> execute = loader.execute();
		for (NetFlowElement netFlowElement : execute) {
			// Long equality compares by value. The first match ends the scan, and with no elements
			// loaded the answer is false.
			if (netFlowElement.getEntityId().equals(entityId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getName() {
		return "IS_ELEMENT_NETFLOW_ENABLED";
	}

}
