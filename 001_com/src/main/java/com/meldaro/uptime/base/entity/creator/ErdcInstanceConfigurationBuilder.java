/*
 * Turns a plain Parameters map into typed request parameters on an ErdcInstance configuration. It
 * loads the parameter definitions for the instance's erdc base and pairs each map key with the
 * definition of the same name. The configuration must already hold an erdc base, and setSession
 * must have been called so the loader can query.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Adds the given parameters to an erdc instance's configuration as request parameters, keeping those that are
 * defined for the instance's erdc base.
 */
public class ErdcInstanceConfigurationBuilder {

    private ErdcParameterListLoader erdcParameterListLoader = new ErdcParameterListLoader();

    public void addRequestParametersToErdcInstanceConfiguration(ErdcInstance instance, Parameters params) {
        List<ErdcParameter> parameters = getAllAvailableParmetersForInstance(instance);
        // The whole map is stored on the instance, including keys that get no request parameter
        // below.
        instance.setParameters(params);
        // With the keys hostname and number, and a base that defines only number, one request
        // parameter is added, for number.
        for (String parameterName : params.keySet()) {
            ErdcParameter parameter = getErdcParameterFromParameterName(parameterName, parameters);
            if (parameter != null) {
                ErdcRequestParameter requestParameter = new ErdcRequestParameter();
                requestParameter.setParameter(parameter);
                requestParameter.setValue(params.get(parameterName));
                instance.getConfiguration().addRequestParameter(requestParameter);
            }
        }
    }

    private List<ErdcParameter> getAllAvailableParmetersForInstance(ErdcInstance instance) {
        erdcParameterListLoader.setErdcBaseId(instance.getConfiguration().getErdcBase().getErdcBaseId());
        List<ErdcParameter> parameters = (List) erdcParameterListLoader.execute();
        return parameters;
    }

    private ErdcParameter getErdcParameterFromParameterName(String parameterName, List<ErdcParameter> parameterList) {
        for (ErdcParameter parameter : parameterList) {
            // Names match case-sensitively, and the first definition with a matching name wins.
            if (parameter.getName().equals(parameterName)) {
                return parameter;
            }
        }
        return null;
    }

    public void setSession(Session session) {
        erdcParameterListLoader.setConnectorFromSession(session);
    }
}
