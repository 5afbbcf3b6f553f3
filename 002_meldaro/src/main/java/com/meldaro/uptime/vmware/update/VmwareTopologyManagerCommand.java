/*
 * Records parent-to-child entity dependencies and detached children, then applies them to stored
 * topology memberships in one execute call. Execute first deletes the automated memberships of
 * detached children. It then replaces the saved membership for each parent-child pair with a new
 * Vmware-typed one. Last, it recomputes topology and status for every child involved. The session
 * is kept in a field so the private helpers can use it, which means they only work after execute
 * has set it.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipType;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologicalEntityMembershipDeleter;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * VmwareTopologyManagerCommand takes parentEntityIds (key) and childEntityIds (value).
 * It also takes childEntity ids that have lost their parent.
 * If there is a change, the topology and status of all affected children will be updated.
 *
 */
public class VmwareTopologyManagerCommand extends UpdateCommand {

	/**
	 * Keyed by parent id; each HashSet drops repeated children, but one child can still be listed
	 * under several parents.
	 */
	private final Map<Long, Set<Long>> parentToChildrenEntityIdsMap = new HashMap<Long, Set<Long>>();
	/**
	 * A HashSet, so a child removed twice is processed once.
	 */
	private final Collection<Long> childReferencesToRemove = new HashSet<Long>();
	private Session session;

	/**
	 * An example of a topological relation is a host system (parent) hosts
	 * a virtual machine (child). The parent argument corresponds to a
	 * host system. parentToChildrenEntityIdsMap is a map with parent as a key and all
	 * of its children as values.
	 */
	public void addDependency(Long parentEntityId, Long childEntityId) {
		// Creates the child set the first time a parent is seen. For example, addDependency(5, 10)
		// and then addDependency(5, 11) leave {5=[10, 11]}.
		Set<Long> childrenEntityIds = parentToChildrenEntityIdsMap.get(parentEntityId);
		if (childrenEntityIds == null) {
			childrenEntityIds = new HashSet<Long>();
			parentToChildrenEntityIdsMap.put(parentEntityId, childrenEntityIds);
		}
		childrenEntityIds.add(childEntityId);
	}

	public void removeDependency(Long childEntityId) {
		// Only records the id; the deletion happens in execute.
		childReferencesToRemove.add(childEntityId);
	}

	@Override
	public void execute(Session session) {
		// When nothing was recorded, execute returns before any database access, including the
		// membership load.
		if (parentToChildrenEntityIdsMap.isEmpty() && childReferencesToRemove.isEmpty()) {
			return;
		}
		this.session = session;
		// Stale links are removed before new memberships are saved, so the topology update reads
		// the final state.
		removeStaleDependencies();
		saveTopologicalMemberships();
		updateTopology();
	}

	private void updateTopology() {
		TopologyManager topologyManager = new TopologyManager();
		topologyManager.setSession(session);
		Collection<Long> vmsToUpdate = getAllVmsAffected();
		topologyManager.updateTopologyAndStatus(vmsToUpdate);
	}

	private Collection<Long> getAllVmsAffected() {
		// The union of all added children and all removed children; a child that appears in both
		// is counted once.
		Collection<Long> vmsToUpdate = new HashSet<Long>();
		for (Map.Entry<Long, Set<Long>> entry : parentToChildrenEntityIdsMap.entrySet()) {
			Set<Long> childrenEntityIds = entry.getValue();
			vmsToUpdate.addAll(childrenEntityIds);
		}
		vmsToUpdate.addAll(childReferencesToRemove);
		return vmsToUpdate;
	}

	private void removeStaleDependencies() {
		VirtualMachineAutomatedTopologyBulkDeleter deleter = new VirtualMachineAutomatedTopologyBulkDeleter(childReferencesToRemove);
		deleter.execute(session);
	}

	private void saveTopologicalMemberships() {
		// All memberships are loaded once before the loop, and lookups use this snapshot, not the
		// rows deleted during the loop.
		List<TopologyEntityMembership> savedMemberships = getSavedMemberships();
		for (Map.Entry<Long, Set<Long>> entry : parentToChildrenEntityIdsMap.entrySet()) {
			Long parentEntityId = entry.getKey();
			Set<Long> childrenEntityIds = entry.getValue();
			for (Long childEntityId : childrenEntityIds) {
				// Deleting a matching pair before saving replaces that row instead of adding a
				// second one for the same parent and child.
				deletePreviousMembership(savedMemberships, parentEntityId, childEntityId);
				TopologyEntityMembership membership = createMembership(parentEntityId, childEntityId);
				InstanceSaverCollection.save(membership, session);
			}
		}
	}

	private List<TopologyEntityMembership> getSavedMemberships() {
		InstanceListLoader<TopologyEntityMembership> loader = new InstanceListLoader<TopologyEntityMembership>(
				new TopologyEntityMembershipTable());
		return loader.execute(session);
	}

	private void deletePreviousMembership(List<TopologyEntityMembership> savedMemberships, Long parentEntityId, Long childEntityId) {
		TopologyEntityMembership previousMembership = extractSavedMembership(savedMemberships, parentEntityId, childEntityId);
		if (previousMembership != null) {
			TopologicalEntityMembershipDeleter deleter = new TopologicalEntityMembershipDeleter(previousMembership);
			deleter.execute(session);
		}
	}

	private TopologyEntityMembership extractSavedMembership(List<TopologyEntityMembership> savedMemberships, Long parentEntityId, Long childEntityId) {
		// A linear scan that returns the first stored membership whose parent and child ids are
		// equal to the given ones, or null if none matches.
		for (TopologyEntityMembership topo : savedMemberships) {
			if (topo.getParentEntityId().equals(parentEntityId)
				&& topo.getChildEntityId().equals(childEntityId)) {
				return topo;
			}
		}
		return null;
	}

	private TopologyEntityMembership createMembership(Long parentEntityId, Long childEntityId) {
		TopologyEntityMembership membership = new TopologyEntityMembership();
		membership.setParentEntityId(parentEntityId);
		membership.setChildEntityId(childEntityId);
		membership.setMembershipType(TopologyEntityMembershipType.Vmware);
		return membership;
	}

}
