/*
 * Builds a monitored ErdcInstance from the check class name, service name, description, host-check
 * flag and parameters set beforehand through the setters. createErdcInstance loads the matching
 * erdc base, the alert profile named "uptime-alert" and the default 24x7 time period through the
 * session, so setSession must be called first. Fields keep their values between calls, so one
 * creator can be reconfigured and reused for several checks, as DefaultSystemMonitorCreator does.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.notification.AlertProfileByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

/**
 * Creates a default monitor from the configured check class, name, description and parameters.
 */
public class DefaultMonitorCreator {
    /**
     * Receives this creator's session through setSession and fills each new instance's request
     * parameters.
     */
    private ErdcInstanceConfigurationBuilder builder = new ErdcInstanceConfigurationBuilder();
    private String checkClassName;
    private String serviceName;
    private String description;
    private Parameters params;
    private boolean isHostCheck;
    private Session session;

    public ErdcInstance createErdcInstance() {
        ErdcInstance erdcInstance = new ErdcInstance();
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        configuration.setNotificationEnabled(true);
        configuration.setCheckInterval(getCheckInterval());
        // The base must be on the configuration before the builder call below, because the builder
        // looks up the parameter definitions by that base's id.
        ErdcBase base = getErdcBase(checkClassName);
        configuration.setErdcBase(base);
        configuration.setExternal(false);
        erdcInstance.setHostCheck(isHostCheck);
        configuration.setMaxRechecks(0);
        erdcInstance.setMonitored(true);
        erdcInstance.setName(serviceName);
        erdcInstance.setDescription(description);
        // The recheck interval, recheck count and timeout are fixed values; only the check
        // interval comes from global configuration.
        configuration.setRecheckIntervalAsSeconds(60);
        configuration.setMaxRechecks(3);
        configuration.setTimeout(60L);

        // Keys in params that have no parameter defined for the base get no request parameter.
        builder.addRequestParametersToErdcInstanceConfiguration(erdcInstance, params);

        AlertProfileByNameLoader alertProfileLoader = getAlertProfileByNameLoader();
        alertProfileLoader.setName("uptime-alert");
        // The alert profile is looked up by name through the session each time an instance is
        // created.
        configuration.addAlertProfile(alertProfileLoader.load(session));
        CombinedTimePeriod allDayPeriod = get24x7TimePeriod();
        // Only the period's id is stored on the configuration.
        configuration.setTimePeriodId(allDayPeriod.getId());

        return erdcInstance;
    }

    private CombinedTimePeriod get24x7TimePeriod() {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private AlertProfileByNameLoader getAlertProfileByNameLoader() {
        return new AlertProfileByNameLoader();
    }

    private TimeInterval getCheckInterval() {
        // Reads the global performance check interval, so every instance built here gets the same
        // interval.
        return Uptime.getConfiguration().getPerformanceCheckInterval();
    }

    /**
     * Public so DefaultSystemMonitorCreator can resolve a base by class name with this creator's
     * session; setSession must have been called before this.
     */
    public ErdcBase getErdcBase(String erdcClassName) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun(erdcClassName);
        ErdcBase result = loader.load(session);
        return result;
    }

    public void setCheckClassName(String checkClassName) {
        this.checkClassName = checkClassName;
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
        // Passes the session on to the builder so that its parameter loader queries through the
        // same session.
        builder.setSession(session);
        this.session = session;
    }
}
