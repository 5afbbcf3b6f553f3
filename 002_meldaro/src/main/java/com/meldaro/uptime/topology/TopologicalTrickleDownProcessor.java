/*
 * Applies one entity's new status to a topology tree and pushes the effects down through its
 * descendants, reporting every status that changed. Two trees are built from the input.
 * currentTopology receives each update, while previousTopology is not updated by this class and
 * serves as the baseline for change detection and for the parent-state calculator. Descendants are
 * visited level by level, and only children of entities whose status changed go to the next level.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.EntityStateByParentsStateCalculator;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TopologicalTrickleDownProcessor {

	/**
	 * Collects every changed status; it is never cleared, so repeated process calls on one
	 * instance add to the same set.
	 */
	private final Set<EntityStatus> updatedStatus = new HashSet<EntityStatus>();
	private final TopologyTreeWithEntityStatus currentTopology;
	private final TopologyTreeWithEntityStatus previousTopology;
	private final DesiredEntityStates desiredEntityState;

	public TopologicalTrickleDownProcessor(TopologyTreeWithEntityStatus tree, DesiredEntityStates desiredEntityStates) {
		this.currentTopology = new TopologyTreeWithEntityStatus(tree);
		this.previousTopology = new TopologyTreeWithEntityStatus(tree);
		this.desiredEntityState = desiredEntityStates;
	}

	public Set<EntityStatus> process(EntityStatus desiredStatus) {
		Long entityId = desiredStatus.getEntityId();
		// The desired status is written to currentTopology before the calculation, so the
		// parent-state calculator sees it.
		currentTopology.updateStatus(desiredStatus);
		EntityStatus newStatus = calculateValidStatus(entityId, desiredStatus.getState());
		
		// If the resulting status equals the baseline, nothing is recorded and no child is
		// visited.
		if (statusChanged(newStatus)) {
			updateEntityStatus(newStatus);
			// Propagate update to children
			Set<Long> directChildren = currentTopology.getChildrenOf(desiredStatus.getEntityId());
			propagateEntityStatus(directChildren);
		}
		return updatedStatus;
	}

	private EntityStatus calculateValidStatus(Long entityId, ErdcSavedState desiredState) {
		ErdcSavedState calculatedState = getNewEntityState(entityId);
		// The desired state is used unless the parent-derived state is a dependency failure.
		// Maintenance always wins, so a desired OK under a failing parent yields the calculated
		// state, while a desired maintenance state is kept.
		if (isTopologyStateValidIfUseDesiredState(desiredState, calculatedState)) {
			return new EntityStatus(entityId, desiredState);
		} else {
			return new EntityStatus(entityId, calculatedState);
		}
	}

	private boolean isTopologyStateValidIfUseDesiredState(ErdcSavedState desiredState, ErdcSavedState calculatedState) {
		return (calculatedState == null || !calculatedState.isDependencyFailure() || desiredState.isMaintenance() ) ;
	}

	/**
	 * Breadth-first pass: each entity at this level is recalculated, and the children of changed
	 * entities form the next level. Recursion stops once a level produces no changes.
	 */
	private void propagateEntityStatus(Set<Long> nodesForCurrentLevel) {
		HashSet<Long> children = new HashSet<Long>();
		for (Long entityId : nodesForCurrentLevel) {
			EntityStatus newStatus = calculateValidChildStatus(entityId);
			if (statusChanged(newStatus)) {
				updateEntityStatus(newStatus);	
				children.addAll(currentTopology.getChildrenOf(entityId));
			}
		}
		if (canPropagateToNextLevel(children)) {
			propagateEntityStatus(children);
		}
	}

	private boolean canPropagateToNextLevel(Collection<Long> children) {
		return !children.isEmpty();
	}

	/**
	 * Precedence for a child: a current MAINTENANCE status is kept unchanged. With no
	 * parent-derived state, the desired state is used if present, else the current status. With a
	 * non-failure parent-derived state, a desired state overrides it. Otherwise the parent-derived
	 * state is used.
	 */
	private EntityStatus calculateValidChildStatus(Long entityId) {
		EntityStatus currentEntityStatus = getCurrentEntityStatus(entityId);
		if (isEntityInMaintenance(currentEntityStatus)) { 
			return currentEntityStatus;
		}
		ErdcSavedState newEntityState = getNewEntityState(entityId);
		if (newEntityState == null) {
			return getEntityStatusWhenParentsDoNotDictateState(entityId);
		}
		if (shouldUseDefiningVmwareStateAsNewState(entityId, newEntityState)) {
			ErdcSavedState stateDefinedByVmwareObjectState = desiredEntityState.get(entityId);
			if (stateDefinedByVmwareObjectState != null) {
				return new EntityStatus(entityId, stateDefinedByVmwareObjectState);
			}
		}
		return new EntityStatus(entityId, newEntityState);
	}
	/**
	 * Without a desired state the current status is returned, which statusChanged only reports if
	 * it differs from the baseline.
	 */
	private EntityStatus getEntityStatusWhenParentsDoNotDictateState(Long entityId) {
		ErdcSavedState stateDefinedByVmwareObjectState = desiredEntityState.get(entityId);
		if (stateDefinedByVmwareObjectState != null) {
			return new EntityStatus(entityId, stateDefinedByVmwareObjectState);
		} else {
			return getCurrentEntityStatus(entityId);
		}
	}

	private EntityStatus getCurrentEntityStatus(Long entityId) {
		return currentTopology.getStatusOf(entityId);
	}

	private boolean shouldUseDefiningVmwareStateAsNewState(Long entityId, ErdcSavedState newEntityState) {
		return newEntityState != null && 
			   !newEntityState.isDependencyFailure() && 
			   desiredEntityState.get(entityId) != null;
	}

	private ErdcSavedState getNewEntityState(Long entityId) {
		// A new calculator is built on every call from both trees, so it always reads the latest
		// currentTopology.
		EntityStateByParentsStateCalculator calculator = new EntityStateByParentsStateCalculator(previousTopology, currentTopology);
		return calculator.calculate(entityId);
	}

	private boolean isEntityInMaintenance(EntityStatus currentEntityStatus) {
		ErdcSavedState state = currentEntityStatus.getState();
		return state.equals(ErdcSavedState.MAINTENANCE);
	}

	private void updateEntityStatus(EntityStatus newStatus) {
		currentTopology.updateStatus(newStatus);
		updatedStatus.add(newStatus);
	}

	private boolean statusChanged(EntityStatus newStatus) {
		EntityStatus previousStatus = getPreviousStatus(newStatus);
		// Change is measured against previousTopology, the starting state, not against earlier
		// updates made in this same run.
		return !(previousStatus.equals(newStatus));
	}

	private EntityStatus getPreviousStatus(EntityStatus newStatus) {
		Long entityId = newStatus.getEntityId();
		EntityStatus previousStatus = previousTopology.getStatusOf(entityId);
		return previousStatus;
	}

}
