/*
 * Returns one row with the workflow name and workflow id of the orchestrator action whose id is
 * the query id, loaded from the action table.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionTable;

public class GetVmoActionDetails extends SimpleDataServiceQuery {
    public String getName() {
        return "GET_VMO_ACTION_DETAILS";
    }

    public DataServiceResultSet getResultSet() {
        VmoAction action = loadAction();

        BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        // A row is always created, so the loader must find an action; a null result would fail on
        // the getters below.
        results.makeNewRow();
        results.setValue("workflowName", action.getWorkflowName());
        results.setValue("workflowId", action.getWorkflowId());

        return results;
    }

    /**
     * InstanceLoader reads the single action row whose id matches getId().
     */
    private VmoAction loadAction() {
        InstanceLoader<VmoAction> loader = new InstanceLoader<VmoAction>(new VmoActionTable());
        loader.setId(getId());
        return loader.execute();
    }
}
