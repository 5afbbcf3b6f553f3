/*
 * Creates or updates a service level agreement from request parameters. populate copies the
 * parameters into fields, and save then writes the agreement host, its SlaDetails and, when a
 * definition is given, a hidden combined time period named after the agreement. A new agreement
 * also gets a hidden status monitor scheduled to run at once and an initial UNKNOWN entity status.
 * The fields also carry state between steps: save overwrites id and entityGroupId with the stored
 * values, and getTimePeriod fills lastResult, which getLastResult returns to the caller.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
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
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

public class SlaSaver extends DataServiceSaver {
    /**
     * Null means a new agreement. After save it holds the host id of the stored agreement, which
     * getIdForResult reports.
     */
    private Long id;
    private String displayName;
    private String description;
    private boolean monitored;
    private Long entityGroupId;
    private Double percentage;
    private Long combinedTimePeriodId;
    private String combinedTimePeriodDefinition;
    private String durationType;
    /**
     * Result reported to the caller. It is set only while save runs getTimePeriod, so it is null
     * before save.
     */
    private DataServiceResultSet lastResult;
    private boolean maintDown;

    @Override
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        displayName = commandElements.getString("name");
        description = commandElements.getString("description");
        // Only the value 1 sets monitored. Any other value leaves the field as it was, which is
        // false on a fresh instance.
        if (commandElements.getInt("monitored") == 1) {
            monitored = true;
        }
        entityGroupId = commandElements.getLong("entity_group_id");
        // The percentage arrives as text. new Double throws NumberFormatException if it is not a
        // number and NullPointerException if it is absent.
        percentage = new Double(commandElements.getString("percentage"));
        combinedTimePeriodId = commandElements.getLong("combined_time_period_id");
        combinedTimePeriodDefinition = commandElements.getString("combined_time_period_definition");
        durationType = commandElements.getString("duration_type");
        maintDown = commandElements.getBoolean("maintDown");
    }

    @Override
    public void save(Session session) {
        SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
        boolean isNew = false;
        ServiceLevelAgreement sla = null;
        SlaDetails details = null;
        // A null id creates a fresh agreement and marks it new, which later adds the status
        // monitor and initial status. Otherwise the existing host and its details are loaded.
        if (id == null) {
            sla = new ServiceLevelAgreement();
            isNew = true;
        } else {
            UptimeHostLoader loader = new UptimeHostLoader();
            loader.setId(id);

            // The loaded host is cast to ServiceLevelAgreement, so an id that resolves to another
            // kind of host fails here with ClassCastException.
            sla = (ServiceLevelAgreement) loader.load(session);
            detailsLoader.setSlaId(id);
            details = detailsLoader.load();
        }

        sla.setErdcBase(getErdcBase(session));
        // The display name serves as both the host name and the display name.
        sla.setHostname(displayName);
        sla.setDisplayName(displayName);
        sla.setMonitored(monitored);
        sla.setSystemType(EntityTypes.SystemType.ServiceLevelAgreement);
        // Membership is set on both sides before the host is saved: the group gains the agreement
        // and the agreement points at the group.
        EntityGroup entityGroup = loadEntityGroup(session);
        entityGroup.addEntity(sla);
        sla.setEntityGroup(entityGroup);

        UptimeHostSaver slaSaver = new UptimeHostSaver();
        slaSaver.setSession(session);
        slaSaver.save(sla);

        // The host must be saved before this line so a new agreement has its id. id is read here
        // because getTimePeriod, called below, puts it into the result row through getIdForResult.
        id = sla.getHostId();
        // Details are created only when none were loaded. This covers a new agreement and also an
        // existing one that has no details.
        if (details == null) {
            details = new SlaDetails();
            details.setSla(sla);
        }
        details.setTargetPercentage(percentage);
        details.setDurationType(durationType);
        details.setDescription(description);
        details.setMonitoringPeriod(getTimePeriod(session));
        details.setDownOnMaintenance(maintDown);

        SlaDetailsSaver saver = new SlaDetailsSaver();
        saver.setDetails(details);
        saver.save(session);

        UserGroupVisibilityUpdater.update(session);
        // Only a new agreement gets the default status monitor and the UNKNOWN entity status. Both
        // use the host id assigned by the save above.
        if (isNew) {
            createDefaultSlaStatusMonitor(sla, session);
            saveNewEntityStatus(sla.getHostId(), session);
        }
    }

    private void saveNewEntityStatus(Long hostId, Session session) {
        EntityStatus newStatus = new EntityStatus(hostId, ErdcSavedState.UNKNOWN);
        InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        saver.save(newStatus, session);
    }

    /**
     * Resolves the target group. With no entity_group_id the MyInfrastructure group is used,
     * otherwise the group with that id. The field is then set to the resolved group's id, so a
     * later call loads that same group directly.
     */
    private EntityGroup loadEntityGroup(Session session) {
        EntityGroup entityGroup = null;
        if (entityGroupId == null) {
            MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
            entityGroup = loader.load(session);
        } else {
            EntityGroupLoader entityGroupLoader = new EntityGroupLoader();
            entityGroupLoader.setId(entityGroupId);
            entityGroup = entityGroupLoader.load(session);
        }
        entityGroupId = entityGroup.getId();
        return entityGroup;
    }

    private CombinedTimePeriod getTimePeriod(Session session) {

        // A null, empty or whitespace-only definition means no monitoring period. The details get
        // null, and lastResult takes whatever the base class holds.
        if (combinedTimePeriodDefinition == null || combinedTimePeriodDefinition.trim().equals("")) {
            lastResult = super.getLastResult();
            return null;
        } else {
            // Otherwise the definition is saved as a hidden combined time period named after the
            // agreement, with combinedTimePeriodId passed as its id. The result row copies the
            // first column of that saver's result plus this agreement's id.
            DefinedCombinedTimePeriodSaver saver = new DefinedCombinedTimePeriodSaver();
            saver.setId(combinedTimePeriodId);
            saver.setDefinition(combinedTimePeriodDefinition);
            saver.setName(displayName);
            saver.setHidden(true);
            CombinedTimePeriod saveAndReturn = saver.saveAndReturn(session);
            BasicDataServiceResultSet result = new BasicDataServiceResultSet();
            result.makeNewRow();
            result.setValue("result", saver.getLastResult().getString(1));
            result.setValue("id", getIdForResult());
            lastResult = result;
            return saveAndReturn;
        }
    }

    /**
     * Builds a hidden monitor on the MonitorSlaStatus ERDC base that checks this agreement every
     * minute, with a timeout of 60, as a host check over the default 24x7 time period.
     */
    private void createDefaultSlaStatusMonitor(ServiceLevelAgreement sla, Session session) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun("com.meldaro.uptime.erdc.MonitorSlaStatus");
        ErdcInstance instance = new ErdcInstance();
        ErdcConfiguration configuration = instance.getConfiguration();

        configuration.setErdcBase(loader.load(session));
        configuration.setCheckInterval(TimeInterval.minutes(1));
        configuration.setTimeout(60L);
        configuration.setHidden(true);
        Long timePeriodId = get24x7TimePeriod(session);
        configuration.setTimePeriodId(timePeriodId);
        instance.setHostCheck(true);
        instance.setMonitored(true);
        instance.setUptimeHost(sla);
        instance.setName("Service Level Agreement status monitor");

        // The instance's current status is saved before the instance itself. It is saved again
        // after scheduleFirstRunNow, so whatever that call changes on it is also stored.
        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(currentStatus);
        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(session);
        saver.save(instance);
        instance.scheduleFirstRunNow();
        statusSaver.save(currentStatus);
    }

    /**
     * Returns the id of the default 24x7 combined time period, which the monitor uses as its time
     * period.
     */
    private Long get24x7TimePeriod(Session session) {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        CombinedTimePeriod allDayPeriod = loader.execute();
        return allDayPeriod.getId();
    }

    private ErdcBase getErdcBase(Session session) {
        String applicationClass = "com.meldaro.uptime.erdc.SlaErdc";
        ErdcBaseByClassToRunLoader baseLoader = new ErdcBaseByClassToRunLoader();
        baseLoader.setClassToRun(applicationClass);
        return baseLoader.load(session);
    }

    @Override
    public DataServiceResultSet getLastResult() {
        return lastResult;
    }

    @Override
    protected Long getIdForResult() {
        return id;
    }

    @Override
    public String getName() {
        return "SAVE_SERVICE_LEVEL_AGREEMENT";
    }
}
