/*
 * Removes every monitor instance built on the "WebLogic 8" base during an upgrade, together with
 * the references other records hold to those monitors. install loads the list of WebLogic 8
 * monitors once into a field, and each later step checks ids against that list through
 * isWeblogic8. References are stripped first from service group masters, host checks, application
 * and SLO memberships, and the retained metrics of stored service metrics reports. Only after that
 * are the monitors deleted, followed by the base's parameters and then the base itself, if it
 * exists.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.display.report.servavail.SlaIdListLoader;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportSaverDeleter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.application.ApplicationMembershipPopulator;
import com.meldaro.uptime.base.entity.application.ApplicationSaver;
import com.meldaro.uptime.base.entity.application.ApplicationSlimListLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveSaver;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdSlimListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulator;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterDeleter;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupPopulator;
import com.meldaro.uptime.base.servicegroup.ServiceGroupSlimListLoader;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.HostCheckClearer;
import com.meldaro.uptime.dataservice.saver.HostCheckSetter;
import com.meldaro.uptime.vmware.powerstate.ErdcInstanceByBaseNameListLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Runs as one installer step, driven through install with the session it is given.
 */
public class Weblogic8MonitorDeleter extends Installer {

    private static final Logger LOG = LogManager.getLogger(Weblogic8MonitorDeleter.class);
    /**
     * Filled by the first step of install and read by every later step, so no helper here may be
     * called before install has loaded it.
     */
    private List<ErdcInstance> weblogic8Monitors;

    /**
     * The steps run in a fixed order. Each reference cleanup runs while the monitors still exist,
     * the monitor deletion comes after all of them, and the parameters are deleted before the base
     * they belong to.
     */
    @Override
    public void install(Session session) throws Exception {
        // Find Weblogic 8 monitors
        weblogic8Monitors = loadWeblogicMonitors(session);

        // Delete Weblogic 8 from service group masters
        removeWeblogic8ServiceGroupMasters(session);

        // Fix any host checks that are Weblogic 8
        unsetHostChecks(session);

        // Delete Weblogic 8 from applications
        removeFromApplications(session);

        // Delete Weblogic 8 from SLOs
        removeFromSlos(session);

        // Delete Weblogic 8 from retained service metrics
        removeFromServiceMetricsReport(session);

        // Delete Weblogic 8 monitors
        deleteCreatedWeblogic8Monitors(session);

        // The base is looked up by the same name the monitors were loaded by; when no such base
        // exists, the parameter and base deletions are skipped.
        ErdcBase weblogic8ErdcBase = loadWebLogic8ErdcBase(session);
        if (weblogic8ErdcBase != null) {
            // Delete WebLogic 8 ErdcParameters
            deleteWeblogic8ErdcParameters(session, weblogic8ErdcBase);

            // Delete WebLogic 8 ErdcBase
            deleteWeblogic8ErdcBase(session, weblogic8ErdcBase);
        }
    }

    /**
     * Loads every stored report but rewrites only those whose options mark them as service metrics
     * reports. Each matching report is saved even when none of its entries were removed.
     */
    private void removeFromServiceMetricsReport(Session session) {
        InstanceListLoader<StoredReport> reportLoader = new InstanceListLoader<>(new StoredReportTable());
        List<StoredReport> storedReports = reportLoader.execute(session);
        for (StoredReport storedReport : storedReports) {
            Properties options = storedReport.getReportOptions();
            if (isServiceMetricsReport(options)) {
                String retainedParameters = options.getProperty("retainedparameters");
                List<String> metricsToKeep = stripWeblogic8RetainedMetrics(retainedParameters);
                // Kept entries are joined back with "|" in their original order, so only the
                // WebLogic 8 entries disappear from the stored string.
                options.setProperty("retainedparameters", Imploder.implode("|", metricsToKeep));
                saveReport(session, storedReport);
            }
        }
    }

    /**
     * The comparison is written with the literal first, so a report with no viewSection option
     * counts as not matching rather than failing.
     */
    private boolean isServiceMetricsReport(Properties options) {
        return "ReportServiceMetrics".equals(options.getProperty("viewSection"));
    }

    private void saveReport(Session session, StoredReport storedReport) {
        StoredReportSaverDeleter saver = new StoredReportSaverDeleter();
        saver.setStoredReport(storedReport);
        saver.save(session);
    }

    /**
     * Each "|"-separated entry starts with a monitor instance id before its first "{". For
     * example, "12{a}|34{b}" splits into "12{a}" and "34{b}", and the ids parsed are 12 and 34. If
     * 34 is a WebLogic 8 monitor, only "12{a}" is kept. An entry with no "{" is parsed whole, and
     * an id that is not numeric makes Long.parseLong throw NumberFormatException.
     */
    private List<String> stripWeblogic8RetainedMetrics(String retainedParametersString) {
        List<String> metricsToKeep = new ArrayList<>();

        String[] metricPairs = retainedParametersString.split("\\|");
        for (String metricPair : metricPairs) {
            // Skip empty entries
            if (!"".equals(metricPair)) {
                String[] split = metricPair.split("\\{");
                long instanceId = Long.parseLong(split[0]);
                if (!isWeblogic8(instanceId)) {
                    metricsToKeep.add(metricPair);
                }
            }
        }

        return metricsToKeep;
    }

    /**
     * Walks every SLA by id and every objective within it, dropping memberships that point at
     * WebLogic 8 monitors. Every objective is saved, whether or not anything was removed.
     */
    private void removeFromSlos(Session session) {
        SlaIdListLoader loader = new SlaIdListLoader();
        List<Long> slaIds = (List) loader.execute(session);
        for (Long slaId : slaIds) {
            SlaDetails sla = loadSlaDetails(slaId, session);
            Set<ServiceLevelObjective> slos = sla.getObjectives();
            for (ServiceLevelObjective slo : slos) {
                Set<SloMembership> sloMembers = slo.getMemberErdcs();
                // Matches are collected first and removed after the loop, because removing from
                // the set while iterating it would throw ConcurrentModificationException.
                List<SloMembership> toRemove = new ArrayList<>();
                for (SloMembership sloMember : sloMembers) {
                    if (isWeblogic8(sloMember.getInstanceId())) {
                        toRemove.add(sloMember);
                    }
                }
                sloMembers.removeAll(toRemove);
                ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
                saver.setObjective(slo);
                saver.save(session);
            }
        }
    }

    private SlaDetails loadSlaDetails(Long slaId, Session session) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setSlaId(slaId);
        return loader.load(session);
    }

    /**
     * The slim loader returns applications without their members, so the populator must run before
     * getMemberErdcs is read. Every application is saved afterwards, changed or not.
     */
    private void removeFromApplications(Session session) {
        ApplicationSlimListLoader loader = new ApplicationSlimListLoader();
        List<Application> applications = (List) loader.execute(session);
        ApplicationMembershipPopulator populator = new ApplicationMembershipPopulator();
        populator.setSession(session);
        populator.populate(applications);
        for (Application application : applications) {
            Set<ApplicationMembership> members = application.getMemberErdcs();
            // Collected separately for the same reason as in removeFromSlos: the membership set
            // cannot be changed while it is being iterated.
            List<ApplicationMembership> toRemove = new ArrayList<>();
            for (ApplicationMembership applicationMembership : members) {
                if (isWeblogic8(applicationMembership.getErdcInstanceId())) {
                    toRemove.add(applicationMembership);
                }
            }
            members.removeAll(toRemove);

            ApplicationSaver saver = new ApplicationSaver();
            saver.setSession(session);
            saver.save(application);
        }
    }

    /**
     * Scans the loaded monitor list linearly on each call. Long.equals compares values, so boxed
     * ids from different objects still match. A null monitorId would throw NullPointerException.
     */
    private boolean isWeblogic8(Long monitorId) {
        for (ErdcInstance weblogic8Monitor : weblogic8Monitors) {
            if (monitorId.equals(weblogic8Monitor.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each WebLogic 8 monitor acting as its host's check, moves the check to a Ping monitor on
     * the same host. When the host has none, the host is only looked up for its display name in an
     * error log and is left without a host check.
     */
    private void unsetHostChecks(Session session) {
        for (ErdcInstance monitor : weblogic8Monitors) {
            if (monitor.isHostCheck()) {
                List<ErdcInstance> hostMonitors = loadSiblingMonitors(session, monitor);
                ErdcInstance pingMonitor = findPingMonitor(hostMonitors);
                if (pingMonitor == null) {
                    UptimeHostLoader hostLoader = new UptimeHostLoader();
                    hostLoader.setId(monitor.getHostId());
                    UptimeHost host = hostLoader.load(session);
                    LOG.error("No Ping monitor exits for host " + host.getDisplayName() + ".  "
                            + "Leaving this host with no host check");
                    continue;
                }
                setNewHostCheck(session, monitor.getHostId(), pingMonitor);
            }
        }
    }

    /**
     * The siblings are loaded slim by host id and then populated, which gives findPingMonitor the
     * configuration and base it reads. The list includes the WebLogic 8 monitor itself.
     */
    private List<ErdcInstance> loadSiblingMonitors(Session session, ErdcInstance monitor) {
        ErdcInstanceByEntityIdSlimListLoader loader = new ErdcInstanceByEntityIdSlimListLoader();
        loader.setEntityId(monitor.getHostId());
        List<ErdcInstance> hostMonitors = (List) loader.execute(session);
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(hostMonitors);
        return hostMonitors;
    }

    /**
     * The host's current check is cleared by host id before the Ping monitor is set by instance
     * id, so the host does not end up with two checks.
     */
    private void setNewHostCheck(Session session, Long parentHostId, ErdcInstance pingMonitor) {
        HostCheckClearer clearer = new HostCheckClearer();
        clearer.setConnectorFromSession(session);
        HostCheckSetter setter = new HostCheckSetter();
        setter.setConnectorFromSession(session);
        clearer.setEntityId(parentHostId);
        clearer.execute();
        setter.setInstanceId(pingMonitor.getId());
        setter.execute();
    }

    /**
     * Returns the first monitor whose base is named "Ping", in list order, or null when there is
     * none.
     */
    private ErdcInstance findPingMonitor(List<ErdcInstance> hostMonitors) {
        for (ErdcInstance erdcInstance : hostMonitors) {
            if (erdcInstance.getConfiguration().getErdcBase().isNameEqual("Ping")) {
                return erdcInstance;
            }
        }
        return null;
    }

    /**
     * Every service group is saved after its masters are filtered, including groups that had no
     * WebLogic 8 masters.
     */
    private void removeWeblogic8ServiceGroupMasters(Session session) {
        List<ServiceGroup> serviceGroups = loadAndPopulateServiceGroups(session);
        for (ServiceGroup serviceGroup : serviceGroups) {
            List<ErdcInstance> masters = serviceGroup.getMasterList();
            removeWeblogic8Masters(serviceGroup, masters);
            saveServiceGroup(session, serviceGroup);
        }
    }

    /**
     * The populator fills in each group's master list, which the slim loader leaves unloaded;
     * removeWeblogic8Masters depends on it.
     */
    private List<ServiceGroup> loadAndPopulateServiceGroups(Session session) {
        ServiceGroupSlimListLoader serviceGroupLoader = new ServiceGroupSlimListLoader();
        List<ServiceGroup> serviceGroups = (List) serviceGroupLoader.execute(session);
        ServiceGroupPopulator populator = new ServiceGroupPopulator();
        populator.setSession(session);
        populator.populate(serviceGroups);
        return serviceGroups;
    }

    /**
     * Ids are gathered first and removed by id afterwards, so the loop over masters finishes
     * before the group itself is changed.
     */
    private void removeWeblogic8Masters(ServiceGroup serviceGroup, List<ErdcInstance> masters) {
        List<ErdcInstance> removeList = new ArrayList<>();
        for (ErdcInstance erdcInstance : masters) {
            if (isWeblogic8(erdcInstance.getId())) {
                removeList.add(erdcInstance);
            }
        }
        for (ErdcInstance erdcInstance : removeList) {
            serviceGroup.removeMaster(erdcInstance.getId());
        }
    }

    private void saveServiceGroup(Session session, ServiceGroup serviceGroup) {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        saver.setServiceGroup(serviceGroup);
        saver.save();
    }

    /**
     * Runs last in install, after the base's parameters and all of its monitors have been deleted.
     */
    private void deleteWeblogic8ErdcBase(Session session, ErdcBase weblogic8ErdcBase) {
        InstanceDeleter<ErdcBase> baseDeleter = new InstanceDeleter<>(session);
        baseDeleter.delete(weblogic8ErdcBase);
    }

    /**
     * Loads the parameters by base id and deletes them one at a time; an empty list deletes
     * nothing.
     */
    private void deleteWeblogic8ErdcParameters(Session session, ErdcBase weblogic8ErdcBase) {
        ErdcParameterByBaseListLoader erdcParameterLoader = new ErdcParameterByBaseListLoader();
        erdcParameterLoader.setErdcBaseId(weblogic8ErdcBase.getErdcBaseId());
        List<ErdcParameter> weblogic8ErdcParameters = erdcParameterLoader.load(session);
        for (ErdcParameter erdcParameter : weblogic8ErdcParameters) {
            deleteParameter(session, erdcParameter);
        }
    }

    /**
     * Returns whatever the name loader finds, which may be null; install checks for that before
     * using it.
     */
    private ErdcBase loadWebLogic8ErdcBase(Session session) {
        ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
        erdcBaseLoader.setName("WebLogic 8");
        ErdcBase weblogic8ErdcBase = erdcBaseLoader.load(session);
        return weblogic8ErdcBase;
    }

    private void deleteParameter(Session session, ErdcParameter erdcParameter) {
        ErdcParameterDeleter deleter = new ErdcParameterDeleter();
        deleter.setErdcParameterId(erdcParameter.getId());
        deleter.delete(session);
    }

    /**
     * Deletes every monitor loaded at the start; by this point install has already removed the
     * references other records held to them.
     */
    private void deleteCreatedWeblogic8Monitors(Session session) {
        for (ErdcInstance erdcInstance : weblogic8Monitors) {
            deleteMonitor(session, erdcInstance);
        }
    }

    /**
     * The name must match the base name used in loadWebLogic8ErdcBase, or the monitors and the
     * base would be selected inconsistently.
     */
    private List<ErdcInstance> loadWeblogicMonitors(Session session) {
        ErdcInstanceByBaseNameListLoader loader = new ErdcInstanceByBaseNameListLoader();
        loader.setErdcBaseName("WebLogic 8");
        return loader.load(session);
    }

    private void deleteMonitor(Session session, ErdcInstance erdcInstance) {
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(erdcInstance);
        deleter.setSession(session);
        deleter.delete();
    }
}
