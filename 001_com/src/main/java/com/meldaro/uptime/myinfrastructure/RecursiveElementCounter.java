/*
 * Takes a child-to-parent map of groups and a count of elements per group. For each counted group
 * it computes totals over the group itself and all counted groups below it, and it records which
 * groups may be deleted. calculate builds a closure that maps each group to itself and every
 * counted descendant, sums the counts over that closure, and then fills deletableMap as a side
 * effect. getDeletableMap therefore means something only after calculate has run.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecursiveElementCounter {

	private Map<Long, Long> entityGroupParentMap = new HashMap<Long, Long>();
	private Map<Long, GroupCountItem> entityGroupSizeMap = new HashMap<Long, GroupCountItem>();
	private Map<Long, Boolean> deletableMap = new HashMap<Long, Boolean>();

	@SuppressWarnings("unchecked")
	public Map<Long, GroupCountItem> calculate() {
		// If either map is empty, an empty result comes back and deletableMap is left untouched.
		if (entityGroupParentMap.isEmpty() || entityGroupSizeMap.isEmpty()) {
			return new HashMap<Long, GroupCountItem>();
		}

		Map<Long, List<Long>> closure = calculateClosure();
		HashMap<Long, GroupCountItem> sums = calculateSums(closure);
		calculateDeleteMap(sums, closure);
		return sums;
	}

	private void calculateDeleteMap(HashMap<Long, GroupCountItem> sums, Map<Long, List<Long>> closure) {
		Set<Long> entities = sums.keySet();
		for (Long entity : entities) {
			GroupCountItem recursiveElements = sums.get(entity);
			// A group is deletable only when its recursive total is zero and its closure holds
			// nothing but itself. Example: group 2 has parent 1 and both counts are zero, so the
			// closure of 1 holds 1 and 2. Group 2 is deletable and group 1 is not.
			if (recursiveElements.getAllSize() == 0 && closure.get(entity).size() == 1) {
				deletableMap.put(entity, true);
			}
			else {
				deletableMap.put(entity, false);
			}
		}
	}

	/**
	 * Example: counts 1:(2,1) and 2:(3,3), with 1 as the parent of 2, give sums 1:(5,4) and
	 * 2:(3,3).
	 */
	private HashMap<Long, GroupCountItem> calculateSums(Map<Long, List<Long>> closure) {
		HashMap<Long, GroupCountItem> result = new HashMap<Long, GroupCountItem>();
		for (Long entityId : entityGroupSizeMap.keySet()) {
			Integer allSum = 0;
			Integer visibleSum = 0;
			List<Long> list = closure.get(entityId);
			for (Long item : list) {
				GroupCountItem entityCountItem = entityGroupSizeMap.get(item);
				if (entityCountItem != null) {
					allSum += entityCountItem.getAllSize();
					visibleSum += entityCountItem.getVisibleSize();
				}
			}
			result.put(entityId, new GroupCountItem(allSum, visibleSum));
		}
		return result;
	}

	public Map<Long, List<Long>> calculateClosure() {
		Map<Long, List<Long>> closure = new HashMap<Long, List<Long>>(); // results will be saved in here.
		for (Long entityId : entityGroupSizeMap.keySet()) {
			List<Long> closureList = getClosureForEntityId(entityId, closure);
			closureList.add(entityId); // add reflexive closure
			// Every ancestor's list receives this id. A cycle in the parent map would make this
			// walk endless.
			calculateClosureForParent(closure, entityId);
		}
		return closure;
	}

	private void calculateClosureForParent(Map<Long, List<Long>> closure, Long entityId) {
		Long parent = entityGroupParentMap.get(entityId);
		while (parent != null) {
			List<Long> closureList = getClosureForEntityId(parent, closure);
			closureList.add(entityId);
			parent = entityGroupParentMap.get(parent);
		}
	}

	/**
	 * The list is created the first time an id is seen, so ancestors that have no counts still get
	 * closure entries.
	 */
	private List<Long> getClosureForEntityId(Long entityId, Map<Long, List<Long>> closure) {
		List<Long> list = closure.get(entityId);
		if (list == null)
			closure.put(entityId, new ArrayList<Long>());
		return closure.get(entityId);
	}

	public void setEntityGroupParentMap(Map<Long, Long> graph) {
		// The map passed in is stored as is, and later calls read it.
		this.entityGroupParentMap = graph;
	}

	public void setEntityGroupSizeMap(Map<Long, GroupCountItem> entityCounts) {
		this.entityGroupSizeMap = entityCounts;
	}

	public Map<Long, Boolean> getDeletableMap() {
		return deletableMap;
	}
}
