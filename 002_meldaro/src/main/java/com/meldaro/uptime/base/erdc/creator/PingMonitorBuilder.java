/*
 * Builds a ping monitor that runs as a host check for one hostname, using DefaultMonitorCreator.
 * The number of pings can be set, and a set of retained metrics can be chosen. Callers chain
 * setNumberOfPings and addRetainedParameter, then call build. build creates the instance, then
 * attaches the chosen metrics as retained parameters, found by name among the Ping base's
 * parameters.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class PingMonitorBuilder {
  private static final String PingErdcBaseName = "Ping";
  /**
   * Each metric a caller may retain, paired with the Ping base parameter name it maps to.
   */
  public enum RetainedParameter {
    AvgRoundTrip("averageTime"), PercentLoss("percentLoss"), ResponseTime("timer");

    private final String paramName;

    RetainedParameter(String param) {
      this.paramName = param;
    }

    public String getParamName() {
      return paramName;
    }
  }

  /**
   * Sent as the "number" request parameter; build uses the value current when it is called.
   */
  private int numberOfPings = 5;
  /**
   * An EnumSet ignores duplicate adds and iterates in declaration order, so retained parameters
   * always follow AvgRoundTrip, PercentLoss, ResponseTime order, whatever order they were added
   * in.
   */
  private final Set<RetainedParameter> retainedParameters = EnumSet.noneOf(RetainedParameter.class);

  public ErdcInstance build(String hostname, Session session) {
    final DefaultMonitorCreator creator = new DefaultMonitorCreator();
    creator.setSession(session);
    creator.setErdcBaseName(PingErdcBaseName);
    // For host "web01" the service is named "PING-web01".
    creator.setServiceName("PING-" + hostname);
    creator.setDescription("Default ping check for " + hostname);
    creator.setParams(getParameters());
    creator.setHostCheck(true);
    final ErdcInstance erdcInstance = creator.createErdcInstance();
    final ErdcBase erdcBase = erdcInstance.getConfiguration().getErdcBase();
    addRetainedVariables(erdcInstance.getConfiguration(), erdcBase, retainedParameters, session);
    return erdcInstance;
  }

  public PingMonitorBuilder setNumberOfPings(int numberOfPings) {
    this.numberOfPings = numberOfPings;
    return this;
  }

  public PingMonitorBuilder addRetainedParameter(RetainedParameter parameter) {
    retainedParameters.add(parameter);
    return this;
  }

  private Parameters getParameters() {
    final Parameters parameters = new Parameters();
    addNumberOfPacketsToSendRequestParameter(parameters);
    return parameters;
  }

  private void addNumberOfPacketsToSendRequestParameter(Parameters parameters) {
    parameters.put("number", Integer.toString(numberOfPings));
  }

  private void addRetainedVariables(ErdcConfiguration config, ErdcBase erdc, Set<RetainedParameter> toRetain, Session session) {
    // With no metrics chosen, nothing is loaded and the configuration's retained parameters stay
    // as DefaultMonitorCreator left them.
    if(toRetain.isEmpty()) return;
    final List<ErdcRetainedParameter> retainedParams = new ArrayList<>();
    ErdcParameterListLoader loader = new ErdcParameterListLoader();
    loader.setErdcBaseId(erdc.getErdcBaseId());
    // Indexes all the base's parameters by name. Guava's uniqueIndex throws
    // IllegalArgumentException if two parameters share a name, and get below returns null for a
    // name the base lacks.
    ImmutableMap<String,ErdcParameter> parameterMap = Maps.uniqueIndex((Iterable) loader.execute(session), ErdcParameter.ConvertToName);
    for (RetainedParameter metric : toRetain) {
      ErdcRetainedParameter retainedParm = new ErdcRetainedParameter();
      retainedParm.setParameter(parameterMap.get(metric.getParamName()));
      retainedParams.add(retainedParm);
    }
    config.setRetainedParameters(retainedParams);
  }
}
