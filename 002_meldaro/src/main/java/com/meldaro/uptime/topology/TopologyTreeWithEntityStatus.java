package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A Class representing the tree structure of the topologies group membership and each of their statuses.
 */
public class TopologyTreeWithEntityStatus implements Cloneable {
	/**
	 * Both relationship maps hold only nodes that have at least one edge on that side; a node with
	 * no edges is not in the tree even if it has a status.
	 */
	private final Map<Long, Set<Long>> allNodeToParents;
	private final Map<Long, Set<Long>> allNodeToChildren;
	private final Map<Long, EntityStatus> entityStatusSnapshot;
	
	/**
	 * @param idToChildren - all topology node to a Set of child nodes from the topology group membership
	 * @param allNodeToParents - all topology node to a Set of parent nodes from the topology group membership
	 * @param status - EntityStatus of every node within the topology, keyed by entity id.
	 */
	public TopologyTreeWithEntityStatus(Map<Long, Set<Long>> idToChildren,
			Map<Long, Set<Long>> allNodeToParents, Map<Long, EntityStatus> status) {
		// The given maps are kept by reference, not copied, so later changes through
		// addNodeRelationship also change the caller's maps.
		this.allNodeToParents = allNodeToParents;
		this.allNodeToChildren = idToChildren;
		this.entityStatusSnapshot = status;
	}

	/**
	 * Creates an empty tree structure.
	 */
	public TopologyTreeWithEntityStatus() {
		allNodeToParents = new HashMap<Long, Set<Long>>();
		allNodeToChildren = new HashMap<Long, Set<Long>>();
		entityStatusSnapshot = new HashMap<Long, EntityStatus>();
	}

	/**
	 * Copies another tree. The maps are copied, the relationship sets inside them are shared.
	 */
	public TopologyTreeWithEntityStatus(TopologyTreeWithEntityStatus tree) {
		// Only the outer maps are copied; adding a relationship to an existing node in the copy
		// adds to a set the original also sees.
		allNodeToParents = new HashMap<Long, Set<Long>>(tree.allNodeToParents);
		allNodeToChildren = new HashMap<Long, Set<Long>>(tree.allNodeToChildren);
		entityStatusSnapshot = new HashMap<Long, EntityStatus>(tree.entityStatusSnapshot);
	}

	/**
	 * Updates the tree structure to include the relationship between child and parent.
	 */
	public void addNodeRelationship(Long child, Long parent) {
		// Both directions must be written so getParentsOf and getChildrenOf stay mirror images;
		// adding the same pair twice changes nothing, since the sets ignore duplicates.
		updateNodeToParentSet(child, parent);
		updateNodeToChildrenSet(parent, child);
	}
	
	/** 
	 * @param node to check parents of
	 * @return the parent(s) of the node, returns an empty Set for a node that does not exist in this tree.
	 */
	public Set<Long> getParentsOf(Long node) {
		if (isMemberInTree(node)) {
			// The returned set is the live set from the map, so a caller that modifies it changes
			// this tree.
			return getNodesFromRelationship(node, allNodeToParents);
		}
		return new HashSet<Long>();
	}
	
	/**
	 * @param node to check parents of
	 * @return the parents saved state  of the node, returns an empty Set for a node that does not exist in this tree.
	 */
	public Set<ErdcSavedState> getParentsStates(Long node) {
		if (!isMemberInTree(node)) {
			return new HashSet<ErdcSavedState>();
		}
		// A root node such as 6 in the test tree is a member only through the children map, so it
		// yields an empty parent set here.
		Set<Long> parents = getParentsOf(node);
		Set<ErdcSavedState> parentStates = new HashSet<ErdcSavedState>();
		for(Long parent : parents) {
			// Throws NullPointerException if a parent has no status, since every parent is
			// expected to have one.
			EntityStatus parentStatus = getStatusOf(parent);
			parentStates.add(parentStatus.getState());
		}
		return parentStates;
	}
	
	/** 
	 * @param node to check children of
	 * @return the children of the node, returns an empty Set for a node that does not exist in this tree.
	 */
	public Set<Long> getChildrenOf(Long node) {
		if (isMemberInTree(node)) {
			return getNodesFromRelationship(node, allNodeToChildren);
		}
		return new HashSet<Long>();
	}
	
	/**
	 * Updates the tree with the entity status provided.
	 * @param status - entity status object to update 
	 */
	public void updateStatus(EntityStatus status) {
		// A null status throws NullPointerException, and a later status for the same entity id
		// replaces the earlier one.
		entityStatusSnapshot.put(status.getEntityId(), status);
	}
	
	/** 
	 * @param node to check status of
	 * @return the status of the node, null if no status is known for the node.
	 */
	public EntityStatus getStatusOf(Long node) {
		return entityStatusSnapshot.get(node);
	}

	/**
	 * Helper method that makes the necessary modifications to the tree structure
	 */
	private void updateNodeToChildrenSet(Long node, Long child) {
		Set<Long> childrenSet = getNodesFromRelationship(node, allNodeToChildren);
		childrenSet.add(child);
		// The put is needed only when the set was newly created; for an existing set it stores the
		// same object again.
		allNodeToChildren.put(node, childrenSet);
	}

	/**
	 * Helper method that makes the necessary modifications to the tree structure
	 */
	private void updateNodeToParentSet(Long node, Long parent) {
		Set<Long> parentSet = getNodesFromRelationship(node, allNodeToParents);
		parentSet.add(parent);
		allNodeToParents.put(node, parentSet);
	}

	/**
	 * Helper method that gets a set of nodes from a defined relationship.
	 */
	private Set<Long> getNodesFromRelationship(Long member, Map<Long, Set<Long>> relationToSearch) {
		Set<Long> relationSet = relationToSearch.get(member);
		if(relationSet == null) {
			relationSet = new HashSet<Long>();
		}
		return relationSet;
	}

	/**
	 * @param member to check
	 * @return true if the the member is part of the tree structure, false if otherwise
	 */
	public boolean isMemberInTree(Long member) {
		// A node counts as a member if it appears as either a parent or a child, so leaves and
		// roots both qualify.
		return allNodeToChildren.containsKey(member) || allNodeToParents.containsKey(member);
	}
}
