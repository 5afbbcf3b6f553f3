/*
 * Creates or updates a data center host and its details row, and deletes one, each under an
 * EmsLockManager lock keyed by the entity id. That id is null for a new data center. The save
 * first builds a DataCenter from a skeleton and saves it. It then builds a DataCenterDetails row
 * bound to the saved host's id and saves that. For new data centers only, it then adds a
 * health-check monitor and increments the offset counter. The lock is released in a finally block,
 * so a failing step still frees it.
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

/**
 * Each instance holds one request's values in fields, so populate must run before save or delete.
 */
public class DataCenterDataServiceSaver extends DataServiceSaver {

    private String displayName;
    private String dbLinkName;
    private boolean monitored;
    private String shortName;
    private String url;
    /**
     * Null when the request has no id or an id of 0 (see getId). That null is what isNew tests,
     * and it is also the key passed to the lock manager.
     */
    private Long dataCenterEntityId;
    private String description;
    private String timeZone;

    private static final Logger logger = LogManager.getLogger(DataCenterDataServiceSaver.class);

    @Override
    public void populate(Parameters commandElements) {
        this.dataCenterEntityId = getId(commandElements);
        this.displayName = commandElements.getString("displayName");
        this.description = commandElements.getString("description");
        this.dbLinkName = commandElements.getString("dbLinkName");
        this.monitored = commandElements.getBoolean("monitored");
        this.shortName = commandElements.getString("shortName");
        this.url = commandElements.getString("url");
        this.timeZone = commandElements.getString("timeZone");
    }

    /**
     * Supplies the offset stored in a new data center's details. It pairs with updateOffsetValue,
     * which increments the counter after a new data center has been saved.
     */
    private int getNextOffset(Session session){
        final NextAvailableOffsetLoader loader = new NextAvailableOffsetLoader();
        return loader.load(session);
    }

    /**
     * Turns an interruption while waiting for the lock into an unchecked RuntimeException, so the
     * method keeps the parent's signature.
     */
    @Override
    public void save(Session session) {
        final EmsLockManager lockManager = EmsLockManager.getInstance();
        try {
            saveProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void saveProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
        // The lock is taken before the try, so the finally block only releases a lock that acquire
        // actually granted.
        lockManager.acquire(dataCenterEntityId);
        logger.debug("got lock in data center service saver save");
        try {
            final DataCenter baseDataCenter = getSkeletonDataCenter(session);
            // Name, description, monitored flag, system type and group are overwritten from the
            // request even when an existing host was loaded.
            DataCenter dataCenter = populateDataCenter(session, baseDataCenter);
            saveDataCenter(session, dataCenter);
            // Read only after the host is saved, so the details row is linked to the id the saved
            // host holds.
            final Long dataCenterId = dataCenter.getId();
            DataCenterDetails dataCenterDetails = getBaseDataCenterDetails(session);
            dataCenterDetails = updateDataCenterDetails(dataCenterDetails, dataCenterId);
            saveDataCenterDetails(session, dataCenterDetails);
            // Only a new data center gets the health-check monitor and advances the offset
            // counter. An update keeps the offset already stored in its details.
            if (isNew()) {
                createHealthCheckMonitor(session, dataCenter);
                updateOffsetValue(session);
            }
        } finally {
            lockManager.release(dataCenterEntityId);
        }
    }

    private void updateOffsetValue(Session session){
        EmsInfo.incrementOffset(session);
    }

    /**
     * New means the request carried no id or an id of 0. An update must therefore send a real
     * entity id.
     */
    private boolean isNew(){
        return dataCenterEntityId == null;
    }

    /**
     * Adds a hidden, one-minute host-check monitor with a 60 second timeout, bound to the new data
     * center.
     */
    private void createHealthCheckMonitor(Session session, DataCenter dataCenter) {
        Long erdcBaseId = getErdcBaseId(session, "com.meldaro.uptime.erdc.MonitorDataCenterHealthCheck");
        ErdcInstance instance = new ErdcInstance();
        final ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setErdcBaseId(erdcBaseId);
        configuration.setCheckInterval(TimeInterval.minutes(1));
        configuration.setTimeout(60L);
        configuration.setHidden(true);
        instance.setHostCheck(true);
        instance.setMonitored(true);
        instance.setUptimeHost(dataCenter);
        instance.setName("Datacenter Health Check");
        // The same status object is saved once before the instance is saved and again after
        // scheduleFirstRunNow. The second save stores whatever the scheduling call sets on it.
        final ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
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
     * Copies the request's link name, short name, url and time zone onto the row and points it at
     * the saved host. The offset and last-replicated time stay as getBaseDataCenterDetails set or
     * loaded them.
     */
    private DataCenterDetails updateDataCenterDetails(DataCenterDetails dataCenterDetails, Long dataCenterId) {
        dataCenterDetails.setDbLinkName(dbLinkName);
        dataCenterDetails.setShortName(shortName);
        dataCenterDetails.setUrl(url);
        dataCenterDetails.setTimeZoneName(timeZone);
        dataCenterDetails.setEntityId(dataCenterId);
        return dataCenterDetails;
    }

    /**
     * For a new data center, starts a fresh row with the next offset and the current time as last
     * replicated. Otherwise, loads the existing row by entity id so its offset and replication
     * time are kept.
     */
    private DataCenterDetails getBaseDataCenterDetails(Session session) {
        DataCenterDetails dataCenterDetails = new DataCenterDetails();
        if (isNew()) {
            dataCenterDetails.setOffset(getNextOffset(session));
            Date now = new Date();
            dataCenterDetails.setConfigurationLastReplicated(now);
        }else{
            DataCenterDetailsByEntityIdLoader loader = new DataCenterDetailsByEntityIdLoader();
            loader.setDatatCenterEntityId(dataCenterEntityId);
            loader.setConnectorFromSession(session);
            dataCenterDetails = loader.execute();
        }
        return dataCenterDetails;
    }

    private void saveDataCenterDetails(Session session, DataCenterDetails dataCenterDetails) {
        final DataCenterDetailsSaver saver = new DataCenterDetailsSaver();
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
     * The group is reset on every save, including updates. An existing data center is therefore
     * placed in the group returned by MyInfrastructureEntityGroupLoader even if it sat elsewhere.
     */
    private DataCenter populateDataCenter(Session session, DataCenter dataCenter) {
        dataCenter.setSystemType(EntityTypes.SystemType.DataCenter);
        dataCenter.setEntityGroupId(getRootEntityGroup(session));
        dataCenter.setName(displayName);
        dataCenter.setDescription(this.description);
        dataCenter.setMonitored(this.monitored);
        return dataCenter;
    }

    @Override
    public void delete(Session session) {
        final EmsLockManager lockManager = EmsLockManager.getInstance();
        try {
            deleteProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same lock key as saves, so a delete cannot run while a save of the same data center
     * holds the lock.
     */
    private void deleteProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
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

    /**
     * A new data center gets only its ERDC base id here. An existing one is loaded by id and cast,
     * so the id must name a DataCenter host, or the cast throws ClassCastException.
     */
    private DataCenter getSkeletonDataCenter(Session session) {
        DataCenter dataCenter = new DataCenter();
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
     * Looks up the ERDC base whose class-to-run equals the given name and returns its id. It
     * serves both the data center itself and its health-check monitor.
     */
    private Long getErdcBaseId(Session session, String erdcBaseClass) {
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun(erdcBaseClass);
        ErdcBase load = loader.load(session);
        return load.getErdcBaseId();
    }

    /**
     * Command name this saver reports as a NameableCommand.
     */
    @Override
    public String getName() {
        return "DATA_CENTER";
    }
}
