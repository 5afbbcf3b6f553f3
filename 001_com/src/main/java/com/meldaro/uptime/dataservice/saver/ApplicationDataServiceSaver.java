/*
 * Creates or updates an application entity from posted parameters and keeps its status monitor in
 * step. populate reads the fields. save loads the application or creates one, points it at the
 * application ERDC base, links it to its entity group and rebuilds its member ERDC set. It then
 * writes the application and refreshes user group visibility. A new application then gets a
 * default status monitor. For an existing one, the monitor found under the old display name is
 * renamed.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationLoader;
import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.ApplicationSaver;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApplicationDataServiceSaver extends DataServiceSaver {

    private Long id;
    private String displayName;
    private String description;
    private boolean monitored;
    private Long entityGroupId;
    private List<Long> instances;
    private List<Long> hostchecks;
    /**
     * The display name held before this save. The monitor rename uses it to find the monitor
     * created under the old name.
     */
    private String previousDisplayName;

    @Override
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        displayName = commandElements.getString("name");
        description = commandElements.getString("description");
        // Only a value of exactly 1 sets monitored; any other value leaves the field as it was,
        // which is false on a fresh instance.
        if (commandElements.getInt("monitored") == 1) {
            monitored = true;
        }
        entityGroupId = commandElements.getLong("entity_group_id");
        instances = commandElements.getListOfLongs("instances");
        hostchecks = commandElements.getListOfLongs("significantInstances");
    }

    @Override
    public void save(Session session) {
        boolean isNew = false;
        Application application = null;
        // A null id means a new application; otherwise the stored one is loaded and its current
        // name captured before the setters below overwrite it.
        if (id == null) {
            application = new Application();
            isNew = true;
        } else {
            ApplicationLoader loader = new ApplicationLoader();
            loader.setId(id);
            application = loader.load(session);
            previousDisplayName = application.getDisplayName();
        }
        application.setErdcBase(getErdcBase(session));
        // Hostname and display name both take the posted name.
        application.setHostname(displayName);
        application.setDisplayName(displayName);
        application.setDescription(description);
        application.setMonitored(monitored);
        application.setSystemType(EntityTypes.SystemType.Application);

        EntityGroupLoader entityGroupLoader = new EntityGroupLoader();
        entityGroupLoader.setId(entityGroupId);
        EntityGroup entityGroup = entityGroupLoader.load(session);

        // The link is set on both sides, so the group and the application agree before the save.
        entityGroup.addEntity(application);
        application.setEntityGroup(entityGroup);

        setMemberErdcs(session, application);
        ApplicationSaver applicationSaver = new ApplicationSaver();
        applicationSaver.setSession(session);
        applicationSaver.save(application);
        // Called after the application is written, so the update runs with the new or changed
        // application already saved in this session.
        UserGroupVisibilityUpdater.update(session);
        // New applications get a status monitor; existing ones have theirs renamed to follow a
        // display-name change.
        if (isNew) {
            createDefaultApplicationStatusMonitor(application, session);
        } else {
            updateApplicatinStatusMonitorName(application, session);
        }
    }

    /**
     * If no monitor with the old name is found, nothing is renamed. Example: old name "Web", new
     * name "Shop": "Web - Application status monitor" becomes "Shop - Application status monitor".
     */
    private void updateApplicatinStatusMonitorName(Application application, Session session) {
        ErdcInstance statusMonitor = loadApplicationStatusMonitor(application, session);
        if (statusMonitor == null) {
            return;
        }
        statusMonitor.setName(getApplicationStatusMonitorName(application));
        saveErdcInstance(session, statusMonitor);
    }

    private ErdcInstance loadApplicationStatusMonitor(Application application, Session session) {
        ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(application.getHostId());
        List<ErdcInstance> instanceList = (List) loader.execute();
        for (ErdcInstance erdcInstance : instanceList) {
            // Matches on the previous display name, not the current one, because the monitor still
            // carries the name it got before this save; the first match is returned.
            if (erdcInstance.getName().equals(getApplicationStatusMonitorName(previousDisplayName))) {
                return erdcInstance;
            }
        }
        return null;
    }

    /**
     * Builds a monitor that runs the MonitorApplicationStatus base against the application,
     * visible, with a one-minute interval and the default 24x7 time period.
     */
    private void createDefaultApplicationStatusMonitor(Application application, Session session) {
        ErdcInstance instance = new ErdcInstance();

        ErdcConfiguration configuration = instance.getConfiguration();
        populateErdcInstanceConfiguration(session, configuration);

        setInstanceBasicParameters(application, instance);

        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        // The status is written once before the instance is saved, and again after
        // scheduleFirstRunNow, so anything that call sets on the status is stored as well.
        statusSaver.save(currentStatus);

        saveErdcInstance(session, instance);


        instance.scheduleFirstRunNow();
        statusSaver.save(currentStatus);
    }

    private void setInstanceBasicParameters(Application application, ErdcInstance instance) {
        instance.setHostCheck(true);
        instance.setMonitored(true);
        instance.setUptimeHost(application);
        instance.setName(getApplicationStatusMonitorName(application));
    }

    private String getApplicationStatusMonitorName(Application application) {
        return getApplicationStatusMonitorName(application.getDisplayName());
    }

    private String getApplicationStatusMonitorName(String name) {
        return name + " - Application status monitor";
    }


    private void populateErdcInstanceConfiguration(Session session, ErdcConfiguration configuration) {
        configuration.setErdcBase(loadApplicationStatusMonitorErdcBase(session));
        configuration.setCheckInterval(TimeInterval.minutes(1));
        // Timeout of 60, in whatever unit ErdcConfiguration uses for this value.
        configuration.setTimeout(60L);
        configuration.setHidden(false);
        configuration.setTimePeriodId(get24x7TimePeriod(session));
    }

    /**
     * Returns the id of the default 24x7 combined time period, so the monitor runs at all hours.
     */
    private Long get24x7TimePeriod(Session session) {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        CombinedTimePeriod allDayPeriod = loader.execute();
        return allDayPeriod.getId();
    }

    private ErdcBase loadApplicationStatusMonitorErdcBase(Session session) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun("com.meldaro.uptime.erdc.MonitorApplicationStatus");
        ErdcBase load = loader.load(session);
        return load;
    }

    private void saveErdcInstance(Session session, ErdcInstance instance) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
    }

    /**
     * Builds the membership set afresh from the posted lists, replacing the application's previous
     * members; ids from significantInstances are also flagged as host checks.
     */
    private void setMemberErdcs(Session session, Application application) {
        Set<ApplicationMembership> members = new HashSet<ApplicationMembership>();
        for (Long erdcId : this.instances) {
            ApplicationMembership membership = createMembership(erdcId);
            members.add(membership);
        }

        for (Long masterId : this.hostchecks) {
            ApplicationMembership membership = createMembership(masterId);
            membership.setHostcheck(true);
            members.add(membership);
        }
        application.setMemberErdcs(members);
    }

    private ApplicationMembership createMembership(Long erdcId) {
        ApplicationMembership membership = new ApplicationMembership();
        membership.setErdcInstanceId(erdcId);
        return membership;
    }

    /**
     * Application entities use the ERDC base registered under this class name.
     */
    private ErdcBase getErdcBase(Session session) {
        String applicationClass = "com.meldaro.uptime.erdc.ERDCapplication";
        ErdcBaseByClassToRunLoader baseLoader = new ErdcBaseByClassToRunLoader();
        baseLoader.setClassToRun(applicationClass);
        return baseLoader.load(session);
    }
}
