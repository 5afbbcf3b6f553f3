/*
 * Rebuilds the flattened topology table from scratch whenever this saver runs. It first deletes
 * every existing row, then feeds a calculator with child/parent pairs from two sources: direct
 * entity memberships, and host/group memberships with each group expanded to its descendant
 * entities. The relations the calculator returns are then saved one by one. All steps use the one
 * session passed to save, and the deletion comes first so no stale relation survives next to the
 * recomputed ones.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologyEntityMembership;
import com.meldaro.uptime.base.entity.TopologyEntityMembershipTable;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.database.AllRecordsDeleter;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class FlattenedTopologyUpdater extends Saver {
	
    @Override
	public void save(Session session) {
    	// Deleting before calculating and saving means a rerun replaces the table rather than
    	// adding to it; reversing the order would wipe the freshly saved relations.
    	deleteFlattenedTopology(session);
    	List<FlattenedTopologyRelation> relations = calculateNewFlattenedTopology(session);
    	saveFlattenedTopologyRelations(relations, session);
    }

	private void saveFlattenedTopologyRelations(List<FlattenedTopologyRelation> relations, Session session) {
		// The instance saver is looked up once for the relation class and reused for every row; an
		// empty list saves nothing and leaves the table empty after the delete.
		InstanceSaver<FlattenedTopologyRelation> saver = InstanceSaverCollection.getInstanceSaver(FlattenedTopologyRelation.class);
		for (FlattenedTopologyRelation relation : relations) {
			saver.save(relation, session);
		}
	}

	private List<FlattenedTopologyRelation> calculateNewFlattenedTopology(Session session) {
		FlattenedTopologyCalculator calculator = new FlattenedTopologyCalculator();
		
		InstanceListLoader<TopologyEntityMembership> loader = new InstanceListLoader<TopologyEntityMembership>(new TopologyEntityMembershipTable());
		List<TopologyEntityMembership> memberships = loader.execute(session);
		// Each direct membership row adds one edge, passing the child id first and the parent id
		// second.
		for (TopologyEntityMembership membership : memberships) {
			calculator.addParentRelation(membership.getChildEntityId(), membership.getParentEntityId());
		}
		
    	EntityGroupCalculator entityGroupCalculator = getEntityGroupCalculator(session);
    	
    	InstanceListLoader<TopologyGroupMembership> topGroupLoader = new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipTable());
		List<TopologyGroupMembership> groupMemberships = topGroupLoader.execute(session);
		for (TopologyGroupMembership membership : groupMemberships) {
			// A group membership ties a host to a whole group, so every entity id the group
			// calculator lists as a descendant of that group becomes a child of the host; a group
			// with no descendants adds no edges.
			Collection<Long> hostIds = entityGroupCalculator.getDescendantEntityIdsByGroup(membership.getEntityGroupId());
			for (Long childId : hostIds) {
				calculator.addParentRelation(childId, membership.getHostId());
			}
		}
		// The calculator only flattens once all edges from both sources have been added, so this
		// call must stay after both loops.
		return calculator.calculate();
	}

	private EntityGroupCalculator getEntityGroupCalculator(Session session) {
		EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
		EntityGroupCalculator groupCalculator = loader.load(session);
		return groupCalculator;
	}

	/**
	 * Clears all records of the flattened topology table through its own connector, taken from the
	 * session.
	 */
	private void deleteFlattenedTopology(Session session) {
    	AllRecordsDeleter deleter = new AllRecordsDeleter(new FlattenedTopologyTable());
    	deleter.setConnectorFromSession(session);
    	deleter.execute();
    }
}
