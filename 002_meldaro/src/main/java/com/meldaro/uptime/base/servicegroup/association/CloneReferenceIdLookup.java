/*
 * Indexes clone reference ids by entity id and then by master id, and also keeps a flat set of
 * every id put. Callers can then find the id for an association's entity-master pair and test
 * whether an id is known.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CloneReferenceIdLookup {
	private final Map<Long, Map<Long, Long>> map = new HashMap<>();
	private final Set<Long> cloneReferenceIds = new HashSet<>();

	public void put(Long entityId, Long masterId, Long cloneReferenceId) {
		Map<Long, Long> masterToClone = getMapForEntity(entityId);
		masterToClone.put(masterId, cloneReferenceId);

		cloneReferenceIds.add(cloneReferenceId);
	}

	private Map<Long, Long> getMapForEntity(Long entityId) {
		Map<Long, Long> masterToClone = map.get(entityId);
		if (masterToClone == null) {
			masterToClone = new HashMap<>();
			map.put(entityId, masterToClone);
		}

		return masterToClone;
	}

	public Long getCloneReferenceId(ServiceGroupAssociation association) {
		Long entityId = association.getEntityId();

		// Goes through getMapForEntity, so an unknown entity gets an empty inner map added and the
		// result is null; a pair put twice keeps the later id.
		Map<Long, Long> masterToCloneReference = getMapForEntity(entityId);
		return masterToCloneReference.get(association.getMasterId());
	}

	public void put(ServiceGroupAssociation association) {
		put(association.getEntityId(), association.getMasterId(), association.getCloneReferenceId());
	}

	public boolean hasCloneReferenceId(Long cloneReferenceId) {
		return cloneReferenceIds.contains(cloneReferenceId);
	}
}
