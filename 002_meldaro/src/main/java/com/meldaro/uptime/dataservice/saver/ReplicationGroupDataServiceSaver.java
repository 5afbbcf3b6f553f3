/*
 * Turns request parameters into a replication group and then saves or deletes that group while
 * holding an EmsLockManager lock keyed by the data center id. populate fills the fields that save
 * and delete read, so it must run first. save loads the stored group when an id is given, or else
 * starts a new one. It deletes hosts the request no longer lists, applies the new values, passes
 * the submitted entity ids through IdMapper.unmap with the data center details, saves, and
 * refreshes user group visibility. The save path and the delete path both release the lock in a
 * finally block once it is held.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.ems.EmsLockManager;
import com.meldaro.uptime.base.ems.IdMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsByEntityIdLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupDateParser;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupDeleter;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupSaver;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ReplicationGroupDataServiceSaver extends DataServiceSaver {
    private Long id;
    private String name;
    private String description;
    private boolean monitored;
    /**
     * Lock key for save and delete, and the entity id used to load the data center details.
     */
    private Long dataCenterId;
    /**
     * Requested member ids; save deletes any stored member that is not in this list.
     */
    private List<Long> entityIds;
    private String intervalFormat;
    private Date fromDate;
    
    private final static Logger logger = LogManager.getLogger(ReplicationGroupDataServiceSaver.class);
    
    @Override
    public void populate(Parameters commandElements) {
        this.id = getId(commandElements);
        this.name = commandElements.get("name");
        this.description = commandElements.get("description");
        this.monitored = commandElements.getBoolean("monitored");

        // Compared with the stored group's entity ids in discardRemovedEntities, and passed
        // through IdMapper.unmap before the saver gets it.
        this.entityIds = commandElements.getListOfLongs("replicationGroupEntities");
        this.dataCenterId = commandElements.getLong("dataCenterId");
        this.intervalFormat = commandElements.get("intervalFormat");

        // The date text is turned into a Date here, so save only stores the parsed value.
        this.fromDate = getFromDate(commandElements);

    }

    private Date getFromDate(Parameters commandElements) {
        String dateStr = commandElements.get("fromDate");
        ReplicationGroupDateParser parser = new ReplicationGroupDateParser();
        return parser.parseDate(dateStr);
    }

    /**
     * If acquire is interrupted, saveProtectedByLock and its release are never reached, and the
     * interruption is rethrown as a RuntimeException.
     */
    @Override
    public void save(Session session) {
        EmsLockManager lockManager = EmsLockManager.getInstance();
        
        try {
            lockManager.acquire(dataCenterId);
            logger.debug("got lock in rep group data service saver save");
            // The lock is not released here because saveProtectedByLock frees it in its own
            // finally block.
            saveProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        
    }

    private void saveProtectedByLock(Session session, EmsLockManager lockManager) {
        
        try {
            ReplicationGroup replicationGroup = new ReplicationGroup();
    
            // A null id means a new group, stamped with the current time as its last replication;
            // any other id loads the stored group so that its current members can be compared.
            if (id == null) {
                //new group
                replicationGroup.setLastReplicated(new Date());
            } else {
                ReplicationGroupLoader loader = new ReplicationGroupLoader();
                loader.setId(id);
                loader.setConnectorFromSession(session);
                replicationGroup = loader.execute();
            }
    
            // Must run while replicationGroup still holds the stored member set and before the new
            // values are applied.
            discardRemovedEntities(session, replicationGroup);
    
            replicationGroup.setName(name);
            replicationGroup.setDataCenterId(dataCenterId);
            replicationGroup.setDescription(description);
            replicationGroup.setMonitored(monitored);
            replicationGroup.setIntervalFormat(intervalFormat);
            replicationGroup.setFromDate(fromDate);
    
            ReplicationGroupSaver saver = new ReplicationGroupSaver();
            saver.setReplicationGroup(replicationGroup);
    
            // The data center is loaded by dataCenterId, and IdMapper.unmap then converts the
            // submitted ids using those details; the saver receives both the unmapped list and the
            // details.
            DataCenterDetails dataCenterDetails = getDataCenter(session);
            List<Long> unmap = IdMapper.unmap(entityIds, dataCenterDetails);
            saver.setUnMappedEntityIds(unmap);
            saver.setDataCenter(dataCenterDetails);
    
            saver.save(session);
            
            // Called after saver.save and still inside the lock.
            UserGroupVisibilityUpdater.update(session);
        } finally {
            // In finally, so an exception while loading, deleting hosts or saving still frees the
            // data center lock.
            lockManager.release(dataCenterId);
        }
    }

    /**
     * For each stored id missing from entityIds, the id is removed from the group and its host is
     * deleted; for example stored {5, 7} with requested [7, 9] removes and deletes 5, while 9 is
     * left for the saver.
     */
    private void discardRemovedEntities(Session session, ReplicationGroup replicationGroup) {
        Set<Long> staleEntityids = replicationGroup.getEntityIds();
        for (Long staleEntityId : staleEntityids){
            if (!entityIds.contains(staleEntityId)){
                replicationGroup.removeEntity(staleEntityId);
                deleteEntity(session, staleEntityId);
            }
        }
    }

    /**
     * Deletes the host with UptimeHostDeleter on the caller's session.
     */
    private void deleteEntity(Session session, Long entityId) {
        UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
        hostDeleter.setSession(session);
        hostDeleter.setHostId(entityId);
        hostDeleter.delete();
    }

    /**
     * Unlike save, this method takes the lock inside deleteProtectedByLock; an interruption there
     * is wrapped in a RuntimeException.
     */
    @Override
    public void delete(Session session) {
        
        EmsLockManager lockManager = EmsLockManager.getInstance();
        
        try {
            deleteProtectedByLock(session, lockManager);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        
    }

    /**
     * The group is loaded by id under the lock and handed to ReplicationGroupDeleter; id and
     * dataCenterId both come from populate.
     */
    private void deleteProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
        lockManager.acquire(dataCenterId);
        logger.debug("got lock in rep group service saver");
        try {
            ReplicationGroupLoader loader = new ReplicationGroupLoader();
            loader.setId(id);
            loader.setConnectorFromSession(session);
            ReplicationGroup loadedReplicationGroup = loader.execute();
            
            ReplicationGroupDeleter deleter = new ReplicationGroupDeleter();
            deleter.setReplicationGroup(loadedReplicationGroup);
            deleter.delete(session);
        } finally {
            lockManager.release(dataCenterId);
        }
    }

    /**
     * Loads the data center details by the data center entity id, using the caller's session
     * connector.
     */
    private DataCenterDetails getDataCenter(Session session) {
        DataCenterDetailsByEntityIdLoader loader = new DataCenterDetailsByEntityIdLoader();
        loader.setDatatCenterEntityId(dataCenterId);
        loader.setConnectorFromSession(session);
        return loader.execute();
        
    }

    @Override
    public String getName() {
        return "REPLICATION_GROUP";
    }

}
