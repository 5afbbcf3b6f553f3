/*
 * Builds a TopologyTreeWithEntityStatus from three database reads: every entity status row, every
 * direct parent-child entity membership row and every host-to-group membership row. Group
 * memberships are flattened into ordinary entity memberships by making the group's host the parent
 * of each descendant entity the group calculator reports, and these are appended to the direct
 * list. The combined list is then indexed twice, once by parent into child sets and once by child
 * into parent sets, so the tree can be walked in both directions.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class that loads a TopologyTreeWithEntityStatus from a database session.
 */
public class TopologyTreeWithEntityStatusLoader extends Loader<TopologyTreeWithEntityStatus> {
	@Override
	public TopologyTreeWithEntityStatus load(Session session) {
		// The status map is read independently of the relations, so a node can have a status
		// without being in the tree and the reverse; the tree's getStatusOf answers from this map
		// either way.
		Map<Long, EntityStatus> idToStatus = getIdToStatusMap(session);
		List<TopologyEntityMembership> topologicalEntityRelations = getDirectEntityRelations(session);
		// Group-derived relations are appended to the list returned by the direct query, so that
		// list must accept addAll; a pair present both directly and through a group collapses to
		// one entry in the sets built next.
		topologicalEntityRelations.addAll(getEntityRelationsFromGroupRelations(session));
		Map<Long, Set<Long>> idToParents = getIdToParentsMap(topologicalEntityRelations);
		Map<Long, Set<Long>> idToChildren = getIdToChildrenMap(topologicalEntityRelations);
		
		return new TopologyTreeWithEntityStatus(idToChildren, idToParents, idToStatus);
	}

	/**
	 * If two rows share an entity id, the later one in query order replaces the earlier in the
	 * map.
	 */
	private Map<Long, EntityStatus> getIdToStatusMap(Session session) {
		InstanceListLoader<EntityStatus> loader = new InstanceListLoader<EntityStatus>(new EntityStatusTable());
		List<EntityStatus> allStatus = loader.execute(session);
		HashMap<Long, EntityStatus> idToStatus = new HashMap<Long, EntityStatus>();
		for (EntityStatus status : allStatus) {
			idToStatus.put(status.getEntityId(), status);
		}
		return idToStatus;
	}

	/**
	 * Keys are parent ids only, so a node that never appears as a parent gets no entry. Example:
	 * relations 1->2, 1->3, 4->2 give {1:{2,3}, 4:{2}}.
	 */
	private Map<Long, Set<Long>> getIdToChildrenMap(
			List<TopologyEntityMembership> topologicalEntityRelations) {
		Map<Long, Set<Long>> idToChildren = new HashMap<Long, Set<Long>>();
		for (TopologyEntityMembership relation : topologicalEntityRelations) {
			Long parentId  = relation.getParentEntityId();
			Set<Long> children = getIdFromSet(parentId, idToChildren);
			children.add(relation.getChildEntityId());
			// The put is what stores a newly created set; for an existing set it re-puts the same
			// instance.
			idToChildren.put(parentId, children);
		}
		return idToChildren;
	}

	/**
	 * Mirror of getIdToChildrenMap keyed by child: the same three relations give {2:{1,4}, 3:{1}},
	 * and roots such as 1 and 4 get no entry.
	 */
	private Map<Long, Set<Long>> getIdToParentsMap(List<TopologyEntityMembership> topologicalEntityRelations) {
		Map<Long, Set<Long>> idToParents = new HashMap<Long, Set<Long>>();
		for (TopologyEntityMembership relation : topologicalEntityRelations) {
			Long childId  = relation.getChildEntityId();
			Set<Long> parents = getIdFromSet(childId, idToParents);
			parents.add(relation.getParentEntityId());
			idToParents.put(childId, parents);
		}
		return idToParents;
	}

	private List<TopologyEntityMembership> getDirectEntityRelations(Session session) {
		InstanceListLoader<TopologyEntityMembership> loader = new InstanceListLoader<TopologyEntityMembership>(
				new TopologyEntityMembershipTable());
		return loader.execute(session);
	}

	/**
	 * Returns the set already mapped to the id, or a fresh empty set that is not yet in the map,
	 * so callers must put it back.
	 */
	private Set<Long> getIdFromSet(Long childId, Map<Long, Set<Long>> idToParents) {
		Set<Long> parents = idToParents.get(childId);
		if(parents == null) {
			parents = new HashSet<Long>();
		}
		return parents;
	}

	private List<TopologyEntityMembership> getEntityRelationsFromGroupRelations(Session session) {
		List<TopologyEntityMembership> results = new ArrayList<TopologyEntityMembership>();
		List<TopologyGroupMembership> groupRelations = getGroupRelations(session);
		// One calculator is loaded per tree load and reused for every group relation.
		EntityGroupCalculator entityGroupCalculator = getEntityGroupCalculator(session);
		for (TopologyGroupMembership groupRelation : groupRelations) {
			// A group with no descendant entities contributes no relations.
			Collection<Long> children = getChildrenFromGroup(entityGroupCalculator, groupRelation);
			Long topologicalParentId = groupRelation.getHostId();
			List<TopologyEntityMembership> childEntityMembership = createTopologicalMembership(children,
					topologicalParentId);
			results.addAll(childEntityMembership);
		}
		return results;
	}

	private Collection<Long> getChildrenFromGroup(EntityGroupCalculator entityGroupCalculator,
			TopologyGroupMembership groupRelation) {
		Long dependentGroupId = groupRelation.getEntityGroupId();
		return entityGroupCalculator.getDescendantEntityIdsByGroup(dependentGroupId);
	}

	private List<TopologyEntityMembership> createTopologicalMembership(
			Collection<Long> children,
			Long parentId) {
		List<TopologyEntityMembership> results = new ArrayList<TopologyEntityMembership>();
		for (Long childId : children) {
			TopologyEntityMembership entityRelation = new TopologyEntityMembership();
			entityRelation.setParentEntityId(parentId);
			entityRelation.setChildEntityId(childId);
			results.add(entityRelation);
		}
		return results;
	}
	
	private EntityGroupCalculator getEntityGroupCalculator(Session session) {
		EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
		return loader.load(session);
	}

	private List<TopologyGroupMembership> getGroupRelations(Session session) {
		InstanceListLoader<TopologyGroupMembership> loader = new InstanceListLoader<TopologyGroupMembership>(
				new TopologyGroupMembershipTable());
		return loader.execute(session);
	}
}
