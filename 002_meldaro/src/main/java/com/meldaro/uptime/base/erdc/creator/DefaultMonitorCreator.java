/*
 * Builds an ErdcInstance with standard settings for a named ErdcBase. Callers set the base name,
 * service name, description, parameters, host check flag and session, then call
 * createErdcInstance. That method loads the base, the "uptime-alert" alert profile and the default
 * 24x7 time period through the session. It passes the parameters to
 * ErdcInstanceConfigurationBuilder, which turns them into request parameters. setSession therefore
 * has to come before createErdcInstance, and it also hands the session to that builder.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.notification.AlertProfileByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

/**
 * Shared class used to create plugins with standard attributes
 */
public class DefaultMonitorCreator {
  /**
   * Created with the creator; setSession gives it the connection it needs to load parameter
   * definitions.
   */
  private final ErdcInstanceConfigurationBuilder builder = new ErdcInstanceConfigurationBuilder();
  private String erdcBaseName;
  private String serviceName;
  private String description;
  private Parameters params;
  private boolean isHostCheck;
  private Session session;

  public ErdcInstance createErdcInstance() {
    ErdcInstance erdcInstance = new ErdcInstance();
    final ErdcConfiguration configuration = erdcInstance.getConfiguration();
    configuration.setNotificationEnabled(true);
    // The check interval comes from the global performance check interval, not from any setter
    // here.
    configuration.setCheckInterval(getCheckInterval());
    final ErdcBase base = getErdcBase(erdcBaseName);
    // The base must be set before the builder call below, because that call reads the base id to
    // load the parameters it can match.
    configuration.setErdcBase(base);
    configuration.setExternal(false);
    erdcInstance.setHostCheck(isHostCheck);
    configuration.setMaxRechecks(0);
    erdcInstance.setMonitored(true);
    erdcInstance.setName(serviceName);
    erdcInstance.setDescription(description);
    configuration.setRecheckInterval(TimeInterval.ONE_MINUTE);
    configuration.setMaxRechecks(3);
    configuration.setTimeout(60L);
    // params must be non-null, because the builder iterates over its keys.
    builder.addRequestParametersToErdcInstanceConfiguration(erdcInstance, params);

    final AlertProfileByNameLoader alertProfileLoader = getAlertProfileByNameLoader();
    alertProfileLoader.setName("uptime-alert");
    // The profile is loaded by name with this creator's session. The 24x7 period below is attached
    // through its id, not as an object.
    configuration.addAlertProfile(alertProfileLoader.load(session));
    final CombinedTimePeriod allDayPeriod = get24x7TimePeriod();
    configuration.setTimePeriodId(allDayPeriod.getId());
    return erdcInstance;
  }

  private CombinedTimePeriod get24x7TimePeriod() {
    final Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
    loader.setConnectorFromSession(session);
    return loader.execute();
  }

  private AlertProfileByNameLoader getAlertProfileByNameLoader() {
    return new AlertProfileByNameLoader();
  }

  private TimeInterval getCheckInterval() {
    return Uptime.getConfiguration().getPerformanceCheckInterval();
  }

  /**
   * Public, so a caller can load any base by name with this creator's session, which must already
   * be set.
   */
  public ErdcBase getErdcBase(String erdcBaseName) {
    ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
    loader.setName(erdcBaseName);
    return loader.load(session);
  }

  public void setErdcBaseName(String erdcBaseName) {
    this.erdcBaseName = erdcBaseName;
  }

  public void setHostCheck(boolean isHostCheck) {
    this.isHostCheck = isHostCheck;
  }

  public void setParams(Parameters parameters) {
    this.params = parameters;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setSession(Session session) {
    builder.setSession(session);
    this.session = session;
  }
}
