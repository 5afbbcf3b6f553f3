/*
 * Loads one instance by the "id" parameter and lists its retained parameters, one row each with
 * the parameter id, the instance id and the retained parameter's own id. An unknown instance id
 * gives an empty result set rather than an error.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetErdcRetainedParameterByErdcId extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        String instanceId = parameters.get("id");
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        // new Long throws NumberFormatException if the id is not a decimal number.
        instanceLoader.setErdcInstanceId(new Long(instanceId));
        ErdcInstance instance = instanceLoader.load();
        if (instance == null) {
            return new BasicDataServiceResultSet();
        }

        List<ErdcRetainedParameter> retainedParameters = instance.getConfiguration().getRetainedParameters();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // An instance with no retained parameters yields a result set with no rows.
        for (ErdcRetainedParameter retainedParameter : retainedParameters) {
            resultSet.makeNewRow();
            resultSet.setValue("erdc_parameter_id", retainedParameter.getParameter().getId());
            resultSet.setValue("instance_id", instance.getId());
            resultSet.setValue("retained_parameter_id", retainedParameter.getId());
        }

        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_ERDC_RETAINED_PARAMETER_BY_ERDC_ID";
    }
}
