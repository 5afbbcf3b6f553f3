/*
 * Holds what is needed to run and judge one ERDC instance: id, name, flags, maintenance windows,
 * current status, configuration and its base, an optional time period, host details and a
 * performance collector. It is built either from an ErdcInstance or empty and then filled by
 * setters, as ErdcInstanceWrapperLoader does. Most configuration getters delegate to configuration
 * or base, so setConfiguration must run before them; it also derives base from the configuration.
 * Host data lives in a HostBasicInfo that starts empty and is only replaced by a non-null value.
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
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class ErdcInstanceWrapper {
    private Long id;
    private String name;
    private boolean monitored;
    private boolean hostCheck;
    /**
     * May be null; it is handed to MaintenanceChecker as it is.
     */
    private Set<ScheduledMaintenance> maintenances;
    private ErdcCurrentStatus currentStatus;
    private ErdcConfiguration configuration;
    /**
     * Null means no restriction, and isTimePeriodValid then returns true.
     */
    private CombinedTimePeriod timePeriod;

    /**
     * Set only through setConfiguration, taken from the configuration's ErdcBase.
     */
    private ErdcBase base;
    private PerfErdcStatCollector collector;

    /**
     * Only stored here through setHostAvailable; nothing in this class computes it.
     */
    private boolean hostAvailable;

    /**
     * Starts as an empty HostBasicInfo so host getters work before any host is set; setHost and
     * setHostBasicInfo ignore null, so it never becomes null.
     */
    private HostBasicInfo hostInfo = new HostBasicInfo();

    public ErdcInstanceWrapper() {
        //default constructor
    }

    /**
     * instance.getConfiguration() must not be null, because setConfiguration dereferences it.
     */
    public ErdcInstanceWrapper(ErdcInstance instance) {
        this.id = instance.getId();
        this.name = instance.getName();
        this.monitored = instance.isMonitored();
        this.hostCheck = instance.isHostCheck();

        this.maintenances = instance.getMaintenances();
        this.currentStatus = instance.getCurrentStatus();
        // A null host leaves the empty default host info in place.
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

    public boolean isItemInMaintenance() {
        return MaintenanceChecker.isInMaintenance(maintenances);
    }

    /**
     * Entries are added in this order: hostname (only when known), timeout (always), then each
     * request parameter under its parameter's name.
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
        // The current id is written onto the status on every read, so a status set before setId
        // still reports the right instance.
        if (currentStatus != null)
            currentStatus.setInstanceId(id);
        return currentStatus;
    }

    public void setConfiguration(ErdcConfiguration configuration) {
        this.configuration = configuration;
        // configuration must not be null, since getErdcBase is called on it; base then follows the
        // configuration.
        this.base = configuration.getErdcBase();
    }

    public int getCheckIntervalAsSeconds() {
        return configuration.getCheckInterval().asSeconds();
    }

    public int getMaxRechecks() {
        return configuration.getMaxRechecks();
    }

    public AlertConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isConfigErdc() {
        return configuration.isConfigurationCheck();
    }

    public List<ERDCSimpleRule> getSimpleRules() {
        return configuration.getSimpleRules();
    }

    /**
     * Does nothing when the configuration has no id; otherwise the configuration's alert profiles
     * are replaced with those read from the database.
     */
    public void loadAlertProfiles(Session session) {
        if (configuration.getId() != null) {
            AlertProfilesByConfigurationIdLoader loader = new AlertProfilesByConfigurationIdLoader();
            loader.setConfigurationId(configuration.getId());
            Set<AlertProfile> alertProfiles = loader.load(session);
            configuration.setAlertProfiles(alertProfiles);
        }
    }

    public Set<AlertProfile> getAlertProfiles() {
        return configuration.getAlertProfiles();
    }

    public Set<ActionProfile> getActionProfiles() {
        return configuration.getActionProfiles();
    }

    public boolean isTimePeriodValid() {
        if (this.timePeriod == null) {
            return true;
        }
        // Checked against the clock at each call, so the answer can change between calls.
        return this.timePeriod.spans(new Date());
    }

    public int getRecheckInterval() {
        return configuration.getRecheckInterval();
    }

    public ErdcRetainedParameter getRetainedParameterByName(String name, String qualifier) {
        return configuration.getRetainedParameterByName(name, qualifier);
    }

    public String getClassToRun() {
        return base.getClassToRun();
    }

    public Long getErdcBaseId() {
        return base.getErdcBaseId();
    }

    public boolean isExternal() {
        // Unlike the other base getters, this one returns false when no base is set instead of
        // failing.
        return base != null && base.isExternal();
    }

    public boolean isPerformance() {
        return base.isPerformance();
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

    public boolean isHostInMaintenance() {
        // Uses the host's maintenance windows, not the instance's own, which isItemInMaintenance
        // checks.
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
            setHostBasicInfo(convertHostToInfo(host));
        }
    }

    private HostBasicInfo convertHostToInfo(UptimeHost host) {
        HostBasicInfo info = new HostBasicInfo();
        info.setHostname(host.getHostname());
        info.setDisplayName(host.getDisplayName());
        info.setHostId(host.getHostId());
        info.setHostMonitored(host.isMonitored());
        // Status is set to an empty string here rather than read from the host.
        info.setHostStatus("");
        info.setHostMaintenances(host.getMaintenances());
        info.setHostNumProcsToGet(host.getNumProcsToGet());
        info.setSystemType(host.getSystemType());
        return info;
    }

    public void setHostBasicInfo(HostBasicInfo info) {
        if (info != null) {
            hostInfo = info;
        }
    }

    public void setTimePeriod(CombinedTimePeriod timePeriod) {
        this.timePeriod = timePeriod;
    }

    public boolean isDataCenterHealthCheck() {
        // True only for a host-check instance whose host has the DataCenter system type.
        if (hostCheck && hostInfo.getSystemType()== EntityTypes.SystemType.DataCenter) {
            return true;
        }
        return false;
    }

}
