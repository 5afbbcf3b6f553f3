/*
 * Creates, updates or deletes a replication group of a data center from request parameters. Both
 * save and delete hold the EmsLockManager lock keyed by the data center id for all of their
 * database work, and release it in a finally block. On save, entities no longer in the submitted
 * list are removed from the group and deleted as hosts, and the group's fields are overwritten.
 * The submitted entity ids are then unmapped against the data center details before
 * ReplicationGroupSaver writes the group, and user group visibility is refreshed afterwards.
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
	private Long dataCenterId;
	/**
	 * The submitted ids; discardRemovedEntities compares them with the group's stored ids, and
	 * IdMapper.unmap converts them before saving.
	 */
	private List<Long> entityIds;
	private String intervalFormat;
	private Date fromDate;
	private Logger logger = LogManager.getLogger(getClass());

	public void populate(Parameters commandElements) {
		id = getId(commandElements);

		name = commandElements.get("name");
		description = commandElements.get("description");
		monitored = commandElements.getBoolean("monitored");
		entityIds = commandElements.getListOfLongs("replicationGroupEntities");
		dataCenterId = commandElements.getLong("dataCenterId");
		intervalFormat = commandElements.get("intervalFormat");
		// The date string is parsed during populate, before any lock is taken.
		fromDate = getFromDate(commandElements);
	}

	private Date getFromDate(Parameters commandElements) {
		String dateStr = commandElements.get("fromDate");
		ReplicationGroupDateParser parser = new ReplicationGroupDateParser();
		return parser.parseDate(dateStr);
	}

	public void save(Session session) {
		EmsLockManager lockManager = EmsLockManager.getInstance();
		try {
			// If acquire is interrupted, saveProtectedByLock never runs, so there is nothing to
			// release. The interrupt is rethrown wrapped in a RuntimeException.
			lockManager.acquire(dataCenterId);
			logger.debug("got lock in rep group data service saver save");
			saveProtectedByLock(session, lockManager);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private void saveProtectedByLock(Session session, EmsLockManager lockManager) {
		try {
			ReplicationGroup replicationGroup = new ReplicationGroup();
			// An existing group is reloaded so its stored entity set can be compared; a new group
			// starts with lastReplicated set to the current time.
			if (id != null) {
				ReplicationGroupLoader loader = new ReplicationGroupLoader();
				loader.setId(id);
				loader.setConnectorFromSession(session);
				replicationGroup = loader.execute();
			} else {
				replicationGroup.setLastReplicated(new Date());
			}
			// Runs before the new fields are applied. Each stored entity missing from the
			// submitted list is removed from the group and its host deleted, so an empty submitted
			// list removes every stored entity.
			discardRemovedEntities(session, replicationGroup);
			replicationGroup.setName(name);
			replicationGroup.setDataCenterId(dataCenterId);
			replicationGroup.setDescription(description);
			replicationGroup.setMonitored(monitored);
			replicationGroup.setIntervalFormat(intervalFormat);
			replicationGroup.setFromDate(fromDate);

			ReplicationGroupSaver saver = new ReplicationGroupSaver();
			saver.setReplicationGroup(replicationGroup);

			DataCenterDetails dataCenterDetails = getDataCenter(session);
			// The saver receives the unmapped ids, not the submitted ones.
			List<Long> unmap = IdMapper.unmap(entityIds, dataCenterDetails);
			saver.setUnMappedEntityIds(unmap);
			saver.setDataCenter(dataCenterDetails);
			saver.save(session);
			// Runs inside the lock after the group is written.
			UserGroupVisibilityUpdater.update(session);
		} finally {
			lockManager.release(dataCenterId);
		}
	}

	private void discardRemovedEntities(Session session, ReplicationGroup replicationGroup) {
		Set<Long> staleEntityids = replicationGroup.getEntityIds();
		for (Long staleEntityId : staleEntityids) {
			if (!entityIds.contains(staleEntityId)) {
				replicationGroup.removeEntity(staleEntityId);
				deleteEntity(session, staleEntityId);
			}
		}
	}

	private void deleteEntity(Session session, Long entityId) {
		UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
		hostDeleter.setSession(session);
		hostDeleter.setHostId(entityId);
		hostDeleter.delete();
	}

	@Override
	public void delete(Session session) {
		EmsLockManager lockManager = EmsLockManager.getInstance();
		try {
			// The lock is acquired inside deleteProtectedByLock, before its try block, so an
			// interrupted acquire skips the finally release.
			deleteProtectedByLock(session, lockManager);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

	}

	private void deleteProtectedByLock(Session session, EmsLockManager lockManager) throws InterruptedException {
		lockManager.acquire(dataCenterId);
		logger.debug("got lock in rep group service saver");
		try {
			ReplicationGroupLoader loader = new ReplicationGroupLoader();
			loader.setId(id);
			loader.setConnectorFromSession(session);
			// The full group is loaded for ReplicationGroupDeleter; id must have been set by
			// populate.
			ReplicationGroup loadedReplicationGroup = loader.execute();

			ReplicationGroupDeleter deleter = new ReplicationGroupDeleter();
			deleter.setReplicationGroup(loadedReplicationGroup);
			deleter.delete(session);
		} finally {
			lockManager.release(dataCenterId);
		}
	}

	private DataCenterDetails getDataCenter(Session session) {
		DataCenterDetailsByEntityIdLoader loader = new DataCenterDetailsByEntityIdLoader();
		// The data center is looked up by the same dataCenterId that keys the lock.
		loader.setDatatCenterEntityId(dataCenterId);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}
}
