/*
 * Turns a map of parameter names to values into request parameters on an ErdcInstance, keeping
 * only the names that the instance's ErdcBase defines. It loads the base's parameter definitions
 * through a loader whose connection comes from setSession. So setSession, and a configuration with
 * its base already set, must come first.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcInstanceConfigurationBuilder {
  private final ErdcParameterListLoader erdcParameterListLoader;

  public ErdcInstanceConfigurationBuilder() {
    erdcParameterListLoader = new ErdcParameterListLoader();
  }

  public void addRequestParametersToErdcInstanceConfiguration(ErdcInstance erdcInstance, Parameters params) {
    final List<ErdcParameter> parameters = getAllAvailableParmetersForInstance(erdcInstance);
    // All supplied values are stored on the instance, including names that match no definition.
    erdcInstance.setParameters(params);
    // For example, with params {number=5, foo=x} and a base defining only number, one request
    // parameter number=5 is added and foo is skipped.
    for (String parameterName : params.keySet()) {
      ErdcParameter parameter = getErdcParameterFromParameterName(parameterName, parameters);
      if (parameter != null) {
        ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setParameter(parameter);
        requestParameter.setValue(params.get(parameterName));
        erdcInstance.getConfiguration().addRequestParameter(requestParameter);
      }
    }
  }

  private List<ErdcParameter> getAllAvailableParmetersForInstance(ErdcInstance erdcInstance) {
    erdcParameterListLoader.setErdcBaseId(erdcInstance.getConfiguration().getErdcBase().getErdcBaseId());
    // The raw loader result is cast without checking to a list of ErdcParameter.
    final List<ErdcParameter> parameters = (List) erdcParameterListLoader.execute();
    return parameters;
  }

  /**
   * Linear, case-sensitive search that returns the first definition with that name, or null when
   * none matches.
   */
  private ErdcParameter getErdcParameterFromParameterName(String parameterName, List<ErdcParameter> parameterList) {
    for (ErdcParameter parameter : parameterList) {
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
