/*
 * Loads the orchestrator action whose id is this query's id and returns one row with its workflow
 * name and workflow id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionMetaData;

public class GetVmoActionDetails extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {

		VmoAction action = loadAction();

		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		results.makeNewRow();
		results.setValue("workflowName", action.getWorkflowName());
		results.setValue("workflowId", action.getWorkflowId());
		return results;
	}
	
	/**
	 * The generic InstanceLoader is told the table layout by VmoActionMetaData; the id comes from
	 * the inherited getId.
	 */
	private VmoAction loadAction()
	{
		InstanceLoader<VmoAction> loader = new InstanceLoader<VmoAction>(new VmoActionMetaData());
		loader.setId(this.getId());
		return loader.execute();
	}

	@Override
	public String getName() {
		return "GET_VMO_ACTION_DETAILS";
	}

}
