/*
 * Data-service query named GET_DETACH_SERVICE_CONFLICT_NAME. It loads the ERDCs for the entity in
 * "entityid" and runs DetachServiceNameConflictCalculator on the "servicename" parameter. It
 * returns a result set with at most one row, holding the id and name of the conflicting ERDC.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdSlimListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class DetachServiceNameConflictCommand extends SimpleDataServiceQuery {

    /**
     * The loader is limited to the single entity id, so only that entity's ERDCs are checked
     * against the name.
     */
    private List<ErdcInstance> getErdcList() {
        ErdcInstanceByEntityIdSlimListLoader loader = new ErdcInstanceByEntityIdSlimListLoader();
        loader.setEntityId(parameters.getLong("entityid"));
        return loader.execute();
    }

    @Override
    public DataServiceResultSet getResultSet() {
        String serviceName = parameters.getString("servicename");

        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        DetachServiceNameConflictCalculator validator = new DetachServiceNameConflictCalculator(
                serviceName, getErdcList());
        ErdcInstance conflictingErdc = validator.calculate();

        // With no conflict, the result set is returned with no rows.
        if (conflictingErdc != null) {
            result.makeNewRow();
            result.setValue("id", conflictingErdc.getId());
            result.setValue("name", conflictingErdc.getName());
        }
        return result;
    }

    @Override
    public String getName() {
        return "GET_DETACH_SERVICE_CONFLICT_NAME";
    }
}
