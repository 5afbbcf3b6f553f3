/*
 * Creates, updates or deletes a data center host and its details row from command parameters.
 * `save` and `delete` each run inside a lock from `EmsLockManager` keyed on the entity id,
 * released in a finally block. An interrupted wait surfaces as a `RuntimeException`. On `save` the
 * host is built, filled and stored first, and its id then links the details row. Only for a new
 * data center are a health check monitor created and the shared offset incremented afterwards. A
 * null entity id marks a new data center throughout.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.ems.EmsInfo;
import com.meldaro.uptime.base.ems.EmsLockManager;
import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterDeleter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterDetailsSaver;
import com.meldaro.uptime.base.ems.datacenter.NextAvailableOffsetLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsByEntityIdLoader;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DataCenterDataServiceSaver extends DataServiceSaver {

    private String displayName;
    private String dbLinkName;
    private boolean monitored;
    private String shortName;
    private String url;
    /**
     * Null for a new data center, which is what `isNew` tests. It also serves as the lock key, so
     * new-data-center saves lock on null.
     */
    private Long dataCenterEntityId;
    private String description;
    private String timeZone;
    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void populate(Parameters commandElements) {
        dataCenterEntityId = getId(commandElements);
        displayName = commandElements.getString("displayName");
        description = commandElements.getString("description");
        dbLinkName = commandElements.getString("dbLinkName");
        // Read as a boolean and copied onto the host, not onto the details row.
        monitored = commandElements.getBoolean("monitored");
        shortName = commandElements.getString("shortName");
        url = commandElements.getString("url");
        timeZone = commandElements.getString("timeZone");
    }

    private int getNextOffset(Session session) {
        NextAvailableOffsetLoader loader = new NextAvailableOffsetLoader();
        return loader.load(session);
    }

    @Override
    public void save(Session session) {
        EmsLockManager lockManager = EmsLockManager.getInstance();
        try {
            saveProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void saveProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
        // The lock is taken before any load. The finally block releases it even when a load or
        // save throws partway.
        lockManager.acquire(dataCenterEntityId);
        logger.debug("got lock in data center service saver save");
        try {
            DataCenter baseDataCenter = getSkeletonDataCenter(session);
            DataCenter dataCenter = populateDataCenter(session, baseDataCenter);
            saveDataCenter(session, dataCenter);
            // The id is read only after the host is saved and is then written into the details row
            // as its entity id.
            Long dataCenterId = dataCenter.getId();

            DataCenterDetails dataCenterDetails = getBaseDataCenterDetails(session);
            dataCenterDetails = updateDataCenterDetails(session, dataCenterDetails, dataCenterId);
            saveDataCenterDetails(session, dataCenterDetails);
            // Steps for new data centers only, run after both the host and its details have been
            // saved.
            if (isNew()) {
                createHealthCheckMonitor(session, dataCenter);
                // Runs after the details row has taken its offset from
                // `NextAvailableOffsetLoader`. The shared offset is incremented only when a data
                // center is created.
                updateOffsetValue(session);
            }
        } finally {
            lockManager.release(dataCenterEntityId);
        }
    }

    private void updateOffsetValue(Session session) {
        EmsInfo.incrementOffset(session);
    }

    private boolean isNew() {
        return dataCenterEntityId == null;
    }

    private void createHealthCheckMonitor(Session session, DataCenter dataCenter) {
        // Builds a monitor whose base runs `MonitorDataCenterHealthCheck` every minute. It is
        // hidden, marked as a host check and attached to the new data center host.
        Long erdcBaseId = getErdcBaseId(session, "com.meldaro.uptime.erdc.MonitorDataCenterHealthCheck");
        ErdcInstance instance = new ErdcInstance();
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setErdcBaseId(erdcBaseId);
        configuration.setCheckInterval(TimeInterval.minutes(1));
        configuration.setHidden(true);
        instance.setHostCheck(true);
        instance.setMonitored(true);
        instance.setUptimeHost(dataCenter);
        instance.setName("Datacenter Health Check");

        ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
        // The same status object is saved twice: once before the instance is saved and again after
        // `scheduleFirstRunNow`.
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        statusSaver.save(currentStatus);

        ErdcInstanceSaver erdcSaver = new ErdcInstanceSaver();
        erdcSaver.setSession(session);
        erdcSaver.save(instance);

        instance.scheduleFirstRunNow();

        statusSaver.save(currentStatus);
    }

    /**
     * Copies the link, short name, URL and time zone from the parameters. It sets the entity id so
     * the details row belongs to the host just saved.
     */
    private DataCenterDetails updateDataCenterDetails(Session session, DataCenterDetails dataCenterDetails, Long dataCenterId) {
        dataCenterDetails.setDbLinkName(dbLinkName);
        dataCenterDetails.setShortName(shortName);
        dataCenterDetails.setUrl(url);
        dataCenterDetails.setTimeZoneName(timeZone);
        dataCenterDetails.setEntityId(dataCenterId);
        return dataCenterDetails;
    }

    private DataCenterDetails getBaseDataCenterDetails(Session session) {
        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        // A new data center gets a fresh details object with the next free offset and the current
        // time as its last replication. An existing one has its stored details loaded by entity
        // id, and those fields are then overwritten.
        if (isNew()) {
            dataCenterDetails.setOffset(getNextOffset(session));
            Date now = new Date();
            dataCenterDetails.setConfigurationLastReplicated(now);
        } else {
            DataCenterDetailsByEntityIdLoader loader = new DataCenterDetailsByEntityIdLoader();
            loader.setDatatCenterEntityId(dataCenterEntityId);
            loader.setConnectorFromSession(session);
            dataCenterDetails = loader.execute();
        }
        return dataCenterDetails;
    }

    private void saveDataCenterDetails(Session session, DataCenterDetails dataCenterDetails) {
        DataCenterDetailsSaver saver = new DataCenterDetailsSaver();
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dataCenterDetails);
        saver.execute();
    }

    private void saveDataCenter(Session session, DataCenter dataCenter) {
        UptimeHostSaver hostSaver = new UptimeHostSaver();
        hostSaver.setSession(session);
        hostSaver.save(dataCenter);
    }

    /**
     * Every save forces system type `DataCenter` and subtype 0. It places the host in the group
     * from `MyInfrastructureEntityGroupLoader` and copies the display name, description and
     * monitored flag.
     */
    private DataCenter populateDataCenter(Session session, DataCenter dataCenter) {
        dataCenter.setSystemType(EntityTypes.SystemType.DataCenter);
        dataCenter.setHostSubtypeId(0);
        dataCenter.setEntityGroupId(getRootEntityGroup(session));
        dataCenter.setName(displayName);
        dataCenter.setDescription(description);
        dataCenter.setMonitored(monitored);
        return dataCenter;
    }

    @Override
    public void delete(Session session) {
        EmsLockManager lockManager = EmsLockManager.getInstance();
        try {
            deleteProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void deleteProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
        // Deletion takes the same lock key as `save`, so a save and a delete of one data center
        // cannot overlap.
        lockManager.acquire(dataCenterEntityId);
        logger.debug("got lock in data center service saver delete");
        try {
            DataCenterDeleter deleter = new DataCenterDeleter();
            deleter.setDataCenterId(dataCenterEntityId);
            deleter.delete(session);
        } finally {
            lockManager.release(dataCenterEntityId);
        }
    }

    private DataCenter getSkeletonDataCenter(Session session) {
        DataCenter dataCenter = new DataCenter();
        // A new data center starts as an empty `DataCenter` with the `DataCenterErdc` base id. An
        // existing one is loaded by id and cast to `DataCenter`, so later steps change the stored
        // host.
        if (isNew()) {
            dataCenter.setErdcBaseId(getErdcBaseId(session, "com.meldaro.uptime.erdc.DataCenterErdc"));
        } else {
            UptimeHostLoader hostLoader = new UptimeHostLoader();
            hostLoader.setId(dataCenterEntityId);
            dataCenter = (DataCenter) hostLoader.load(session);
        }
        return dataCenter;
    }

    private Long getRootEntityGroup(Session session) {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load(session);
        return entityGroup.getId();
    }

    /**
     * Looks up the base by the class name it runs and returns that base's id.
     */
    private Long getErdcBaseId(Session session, String erdcBaseClass) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun(erdcBaseClass);
        ErdcBase erdcBase = loader.load(session);
        return erdcBase.getErdcBaseId();
    }
}
