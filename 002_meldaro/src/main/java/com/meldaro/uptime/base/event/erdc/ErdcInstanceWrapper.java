/*
 * Holds one monitor's settings, status, host data and maintenance windows in memory. It answers
 * the questions a run needs, such as whether the monitor is in maintenance, inside its time period
 * or external. It is filled either from an ErdcInstance through the constructor or field by field
 * through the setters, as the wrapper loader does. Most settings are read through the
 * configuration. setConfiguration also derives the base that decides external runs and the class
 * to run, so it must be called before those getters. Host data lives in a HostBasicInfo that
 * starts empty and is replaced only by non-null values.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.AlertConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

// Gathers everything known about a monitor: its configuration, status, host and maintenance windows.
public class ErdcInstanceWrapper {

    /**
     * Instance id; getCurrentStatus also stamps it onto the current status.
     */
    private Long id;        //erdc instance id
    private String name;
    private boolean monitored;
    private boolean hostCheck;
    private Set<ScheduledMaintenance> maintenances;
    private ErdcCurrentStatus currentStatus;
    private ErdcConfiguration configuration;
    /**
     * Null means no time period restricts the monitor; see isTimePeriodValid.
     */
    private CombinedTimePeriod timePeriod;
    /**
     * Derived from the configuration in setConfiguration; while it is null, isExternal stays
     * false.
     */
    private ErdcBase base;
    private PerfErdcStatCollector collector;
    private boolean hostAvailable;
    /**
     * Starts as an empty HostBasicInfo so the host getters have an object to read even when no
     * host was set.
     */
    private HostBasicInfo hostInfo = new HostBasicInfo();


    public ErdcInstanceWrapper() {
    }

    /**
     * Copies fields from the instance. setHost skips a null host, and setConfiguration reads the
     * base from the configuration, so the instance must carry a configuration.
     */
    public ErdcInstanceWrapper(ErdcInstance instance) {
        this.id = instance.getId();
        this.name = instance.getName();
        this.monitored = instance.isMonitored();
        this.hostCheck = instance.isHostCheck();
        this.maintenances = instance.getMaintenances();
        this.currentStatus = instance.getCurrentStatus();
        setHost(instance.getUptimeHost());
        setConfiguration(instance.getConfiguration());
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public boolean isMonitored() {
        return monitored;
    }

    public boolean isHostCheck() {
        return hostCheck;
    }

    public void setHostCheck(boolean hostCheck) {
        this.hostCheck = hostCheck;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonitored(boolean monitored) {
        this.monitored = monitored;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isItemInScheduledMaintenance() {
        return MaintenanceChecker.isInMaintenance(maintenances);
    }

    /**
     * Builds the run parameters: hostname only when the host has one, then the timeout from the
     * configuration, and last each request parameter under its parameter name.
     */
    public Parameters getParameters() {
        Parameters parameters = new Parameters();
        String hostname = hostInfo.getHostname();
        if (hostname != null) {
            parameters.put("hostname", hostname);
        }
        parameters.put("timeout", String.valueOf(configuration.getTimeout()));

        for (ErdcRequestParameter param : configuration.getRequestParameters()) {
            parameters.put(param.getParameter().getName(), param.getValue());
        }
        return parameters;
    }

    public ErdcCurrentStatus getCurrentStatus() {
        // Each read stamps this wrapper's id onto the status, so a status that was loaded on its
        // own still carries the instance id.
        if (currentStatus != null) {
            currentStatus.setInstanceId(id);
        }
        return currentStatus;
    }

    public void setConfiguration(ErdcConfiguration configuration) {
        this.configuration = configuration;
        // The base is taken from the configuration here, so replacing the configuration also
        // replaces the base.
        this.base = configuration.getErdcBase();
    }

    public int getCheckIntervalAsSeconds() {
        return configuration.getCheckInterval().asSeconds();
    }

    public int getMaxRechecks() {
        return configuration.getMaxRechecks();
    }

    /**
     * Returned as AlertConfiguration, which is the type callers see for the stored
     * ErdcConfiguration.
     */
    public AlertConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isConfigurationGatherer() {
        return configuration.isConfigurationCheck();
    }

    public List<ERDCSimpleRule> getSimpleRules() {
        return configuration.getSimpleRules();
    }

    public void loadAlertProfiles(Session session) {
        // Only a saved configuration has an id to look up; otherwise its profiles stay as they
        // are. The wrapper loader builds configurations without alert profiles, so this method is
        // how they get filled.
        if (configuration.getId() != null) {
            AlertProfilesByConfigurationIdLoader loader = new AlertProfilesByConfigurationIdLoader();
            loader.setConfigurationId(configuration.getId());
            Set<AlertProfile> alertProfiles = loader.load(session);
            configuration.setAlertProfiles(alertProfiles);
        }
    }

    public Collection<AlertProfile> getAlertProfiles() {
        return configuration.getAlertProfiles();
    }

    public Collection<ActionProfile> getActionProfiles() {
        return configuration.getActionProfiles();
    }

    public boolean isTimePeriodValid() {
        // No time period means the monitor is always inside its active window.
        if (timePeriod == null) {
            return true;
        }

        return timePeriod.spans(new Date());
    }

    public TimeInterval getRecheckInterval() {
        return configuration.getRecheckInterval();
    }

    public int getRecheckIntervalAsSeconds() {
        return configuration.getRecheckIntervalAsSeconds();
    }

    public ErdcRetainedParameter getRetainedParameterByName(String name, String qualifier) {
        return configuration.getRetainedParameterByName(name, qualifier);
    }

    /**
     * Unlike isExternal, these methods read the base directly and need it to be set.
     */
    public String getClassToRun() {
        return base.getClassToRun();
    }

    public Long getErdcBaseId() {
        return base.getErdcBaseId();
    }

    public boolean isExternal() {
        // Null-safe: a wrapper without a base counts as not external, and ErdcEventRunner then
        // runs it through ERDCRunner.
        return (base != null && base.isExternal());
    }

    public Long getHostId() {
        return hostInfo.getHostId();
    }

    public String getHostStatus() {
        return hostInfo.getHostStatus();
    }

    public String getHostname() {
        return hostInfo.getHostname();
    }

    public String getHostDisplayName() {
        return hostInfo.getDisplayName();
    }

    public boolean isHostMonitored() {
        return hostInfo.isHostMonitored();
    }

    public boolean isHostInScheduledMaintenance() {
        return MaintenanceChecker.isInMaintenance(hostInfo.getHostMaintenances());
    }

    public int getHostNumProcsToGet() {
        return hostInfo.getHostNumProcsToGet();
    }

    public PerfErdcStatCollector getCollector() {
        return collector;
    }

    public void setCollector(PerfErdcStatCollector perfErdcStatCollector) {
        this.collector = perfErdcStatCollector;
    }

    public boolean isHostAvailable() {
        return hostAvailable;
    }

    public void setHostAvailable(boolean hostAvailable) {
        this.hostAvailable = hostAvailable;
    }

    public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setMaintenances(Set<ScheduledMaintenance> maintenances) {
        this.maintenances = maintenances;
    }

    public void setHost(UptimeHost host) {
        if (host != null) {
            // A null host leaves the current host info untouched.
            setHostBasicInfo(convertHostToInfo(host));
        }
    }

    private HostBasicInfo convertHostToInfo(UptimeHost host) {
        HostBasicInfo info = new HostBasicInfo();
        info.setHostname(host.getHostname());
        info.setDisplayName(host.getDisplayName());
        info.setHostId(host.getHostId());
        info.setHostMonitored(host.isMonitored());
        // Status is not taken from the host; it is set to an empty string.
        info.setHostStatus("");
        info.setHostMaintenances(host.getMaintenances());
        info.setHostNumProcsToGet(host.getNumProcsToGet());
        info.setSystemType(host.getSystemType());
        return info;
    }

    public void setHostBasicInfo(HostBasicInfo info) {
        // Null is ignored, so a failed host lookup keeps the previous or empty info instead of
        // storing null.
        if (info != null) {
            this.hostInfo = info;
        }
    }

    public HostBasicInfo getHostBasicInfo() {
        return hostInfo;
    }

    public void setTimePeriod(CombinedTimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    public boolean isDataCenterHealthCheck() {
        // Both conditions are required: the monitor is a host check, and its host's system type is
        // DataCenter.
        if (hostCheck && hostInfo.getSystemType() == EntityTypes.SystemType.DataCenter) {
            return true;
        }

        return false;
    }

    public boolean isVmwarePowerStateMonitor() {
        // The base's predicate decides this; the base comes from setConfiguration.
        return ErdcBase.IsPowerStateMonitor.apply(base);
    }

    public int getAlertInterval() {
        return configuration.getAlertInterval();
    }
}
