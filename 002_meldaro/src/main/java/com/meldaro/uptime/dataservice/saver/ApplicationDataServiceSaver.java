/*
 * Turns request parameters into an application entity and saves it with its member monitor
 * memberships, its warning and critical rule rows and a companion status monitor. `populate` must
 * run before `save`, because `save` only reads the fields that `populate` fills. `save` builds the
 * `Application`, attaches it to its entity group and sets memberships from the union of
 * `instances` and `hostchecks`. After storing it, `save` creates a default status monitor when
 * `id` was null, or renames the existing one otherwise, and then rewrites the rule rows. A null
 * `id` marks a new application until the end of `save` copies the stored host ID into it for
 * `getIdForResult`.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.application.ApplicationRuleProperty;
import com.meldaro.uptime.base.entity.application.ApplicationSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ApplicationDataServiceSaver extends DataServiceSaver {
    private Long id;
    private String displayName;
    private String description;
    private boolean monitored;
    private Long entityGroupId;
    private List<Long> instances;
    private List<Long> hostchecks;
    private String warnRule;
    private String critRule;
    private Integer warnThreshold;
    private Integer critThreshold;
    private String warnLevel;

    @Override
    public void populate(Parameters commandElements) {
        this.id = getId(commandElements);
        this.displayName = commandElements.getString("name");
        this.description = commandElements.getString("description");
        // Only the value 1 turns monitoring on; any other number leaves the field at its default
        // of false.
        if (commandElements.getInt("monitored") == 1) {
            this.monitored = true;
        }
        this.entityGroupId = commandElements.getLong("entity_group_id");
        this.instances = commandElements.getListOfLongs("instances");
        this.hostchecks = commandElements.getListOfLongs("significantInstances");

        this.warnRule = commandElements.getString("WarnRule");
        this.critRule = commandElements.getString("CritRule");

        // Threshold and level are read only for the WarnNumber and WarnPercent rules; otherwise
        // they stay null, and `saveApplicationRules` skips them by the same test.
        if (isWarnRuleComplex()) {
            this.warnThreshold = commandElements.getInteger("WarnThreshold");
            this.warnLevel = commandElements.getString("WarnLevel");
        }
        // The critical rule has a threshold but no level, unlike the warning rule.
        if (isCritRuleComplex()) {
            this.critThreshold = commandElements.getInteger("CritThreshold");
        }
    }

    @Override
    public void save(Session session) {
        Application application = new Application();
        application.setHostId(id);
        application.setErdcBase(getErdcBase(session));
        application.setHostname(displayName);
        application.setDisplayName(displayName);
        application.setDescription(description);
        application.setMonitored(monitored);
        application.setSystemType(EntityTypes.SystemType.Application);

        EntityGroupLoader entityGroupLoader = new EntityGroupLoader();
        entityGroupLoader.setId(entityGroupId);
        EntityGroup entityGroup = entityGroupLoader.load(session);
        // Both sides of the group association are set before the application is saved.
        entityGroup.addEntity(application);
        application.setEntityGroup(entityGroup);

        setMemberErdcs(application);

        ApplicationSaver applicationSaver = new ApplicationSaver();
        applicationSaver.setSession(session);
        applicationSaver.save(application);

        UserGroupVisibilityUpdater.update(session);

        // This check must run before the `id` assignment at the end of `save`; if that assignment
        // moved earlier, a new application would take the rename branch and get no status monitor.
        if (isNewApplicationDataService()) {
            createDefaultApplicationStatusMonitor(application, session);
        } else {
            updateApplicationStatusMonitorName(application, session);
        }
        // Uses the host ID read from the saved application rather than the `id` field, so a new
        // application's rules are keyed by the ID obtained by the save.
        saveApplicationRules(session, application.getHostId());

        // This is needed to retrieve the ID in case of insert.
        if (id == null) {
            id = application.getHostId();
        }
    }

    @Override
    protected Long getIdForResult() {
        return id;
    }

    private boolean isNewApplicationDataService() {
        return id == null;
    }

    private boolean isCritRuleComplex() {
        return "CritNumber".equals(critRule) || "CritPercent".equals(critRule);
    }

    private boolean isWarnRuleComplex() {
        return "WarnNumber".equals(warnRule) || "WarnPercent".equals(warnRule);
    }

    private void saveApplicationRules(Session session, Long applicationId) {
        // Removes every existing rule row for the application first. Without this, switching from
        // WarnNumber to a simple rule would leave the old `warn_threshold` and `warn_level` rows
        // behind.
        deleteStaleRules(session, applicationId);

        // The `warn_rule` row is always written, whatever the rule type; the extra rows depend on
        // the type.
        ApplicationRuleProperty warnRuleProperty = getApplicationRule(applicationId, "warn_rule", warnRule);
        InstanceSaverCollection.save(warnRuleProperty, session);

        if (isWarnRuleComplex()) {
            saveAdditionalWarnRules(session, applicationId);
        }

        ApplicationRuleProperty critRuleProperty = getApplicationRule(applicationId, "crit_rule", critRule);
        InstanceSaverCollection.save(critRuleProperty, session);

        if (isCritRuleComplex()) {
            saveAdditionalCritRules(session, applicationId);
        }
    }

    private void deleteStaleRules(Session session, Long applicationId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("application_rule");
        deleter.setDependentColumn("application_id");
        deleter.setDependentId(applicationId);

        deleter.execute(session);
    }

    private void saveAdditionalCritRules(Session session, Long id) {
        // The threshold is stored as its decimal text, for example 5 becomes "5".
        ApplicationRuleProperty critThresholdProperty = getApplicationRule(id, "crit_threshold", critThreshold.toString());
        InstanceSaverCollection.save(critThresholdProperty, session);
    }

    private void saveAdditionalWarnRules(Session session, Long id) {
        ApplicationRuleProperty warnThresholdProperty = getApplicationRule(id, "warn_threshold", warnThreshold.toString());
        InstanceSaverCollection.save(warnThresholdProperty, session);

        ApplicationRuleProperty warnLevelProperty = getApplicationRule(id, "warn_level", warnLevel);
        InstanceSaverCollection.save(warnLevelProperty, session);
    }

    private ApplicationRuleProperty getApplicationRule(Long id, String ruleIdentifier, String ruleValue) {
        ApplicationRuleProperty rule = new ApplicationRuleProperty();
        rule.setApplicationId(id);
        rule.setRuleIdentifier(ruleIdentifier);
        rule.setRuleValue(ruleValue);
        return rule;
    }

    private void updateApplicationStatusMonitorName(Application application, Session session) {
        ErdcInstance statusMonitor = loadApplicationStatusMonitor(application, session);
        // An existing application without a status monitor is left as it is; no monitor is created
        // here.
        if (statusMonitor == null) {
            return;
        }
        statusMonitor.setName(getApplicationStatusMonitorName(application));
        saveErdcInstance(session, statusMonitor);
    }

    private ErdcInstance loadApplicationStatusMonitor(Application application, Session session) {
        ApplicationStatusMonitorLoader loader = new ApplicationStatusMonitorLoader();
        loader.setEntityId(application.getHostId());
        return loader.load(session);
    }

    /**
     * Order matters here: the configuration and basic parameters are set, then the current status
     * is saved and then the instance. Next a host status row is inserted, and after
     * `scheduleFirstRunNow` the current status is saved a second time so the scheduled first run
     * is stored too.
     */
    private void createDefaultApplicationStatusMonitor(Application application, Session session) {
        ErdcInstance instance = new ErdcInstance();
        ErdcConfiguration configuration = instance.getConfiguration();
        populateErdcInstanceConfiguration(session, configuration);
        setInstanceBasicParameters(application, instance);

        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(currentStatus);

        saveErdcInstance(session, instance);

        createNewHostStatusEntry(application.getHostId(), session);

        instance.scheduleFirstRunNow();
        statusSaver.save(currentStatus);
    }

    private void createNewHostStatusEntry(Long entityId, Session session) {
        // Every new application starts with an entity status of UNKNOWN, written through an
        // insert-only saver.
        EntityStatus newStatus = new EntityStatus(entityId, ErdcSavedState.UNKNOWN);
        InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        saver.save(newStatus, session);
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

    /**
     * For example, "Web Shop" gives "Web Shop - Application status monitor". Creation and renaming
     * both use this name, which keeps the monitor's name in step with the application's display
     * name.
     */
    private String getApplicationStatusMonitorName(String name) {
        return name + " - Application status monitor";
    }

    /**
     * The monitor checks every minute, with a timeout of 60 and a visible configuration, over the
     * default 24x7 time period.
     */
    private void populateErdcInstanceConfiguration(Session session, ErdcConfiguration configuration) {
        configuration.setErdcBase(loadApplicationStatusMonitorErdcBase(session));
        configuration.setCheckInterval(TimeInterval.minutes(1));
        configuration.setTimeout(60l);
        configuration.setHidden(false);
        configuration.setTimePeriodId(get24x7TimePeriod(session));
    }

    private Long get24x7TimePeriod(Session session) {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        CombinedTimePeriod allDayPeriod = loader.execute();
        return allDayPeriod.getId();
    }

    private ErdcBase loadApplicationStatusMonitorErdcBase(Session session) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        // `ApplicationStatusMonitorLoader` looks up the same class name to find this monitor again
        // when the application is renamed.
        String className = "com.meldaro.uptime.erdc.MonitorApplicationStatus";
        loader.setClassToRun(className);
        ErdcBase load = loader.load(session);
        return load;
    }

    private void saveErdcInstance(Session session, ErdcInstance instance) {
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
    }

    private void setMemberErdcs(Application application) {
        // The memberships are built from a set of IDs, so an ID given in both lists yields one
        // membership.
        Set<ApplicationMembership> memberErdcs = new HashSet<ApplicationMembership>();

        for (Long erdcId : getAllErdcIds()) {
            ApplicationMembership membership = createMembership(erdcId);
            memberErdcs.add(membership);
        }
        application.setMemberErdcs(memberErdcs);
    }

    private Set<Long> getAllErdcIds() {
        // The TreeSet merges both lists and drops duplicates in ascending order. For example,
        // instances [3, 7] and hostchecks [7, 9] give {3, 7, 9}.
        Set<Long> allErdcIds = new TreeSet<Long>();
        allErdcIds.addAll(instances);
        allErdcIds.addAll(hostchecks);
        return allErdcIds;
    }

    private ApplicationMembership createMembership(Long erdcId) {
        ApplicationMembership membership = new ApplicationMembership();
        membership.setErdcInstanceId(erdcId);
        // With hostchecks [7, 9], ID 7 is marked as a host check and ID 3 keeps the default.
        if (isMasterErdcId(erdcId)) {
            membership.setHostcheck(true);
        }
        return membership;
    }

    private boolean isMasterErdcId(Long erdcId) {
        return hostchecks.contains(erdcId);
    }

    private ErdcBase getErdcBase(Session session) {
        // The application itself is bound to the ERDCapplication base, which is separate from the
        // status monitor's base.
        String applicationClass = "com.meldaro.uptime.erdc.ERDCapplication";
        ErdcBaseByClassToRunLoader baseLoader = new ErdcBaseByClassToRunLoader();
        baseLoader.setClassToRun(applicationClass);
        return baseLoader.load(session);
    }

    @Override
    public String getName() {
        return "SAVE_APPLICATION";
    }
}
