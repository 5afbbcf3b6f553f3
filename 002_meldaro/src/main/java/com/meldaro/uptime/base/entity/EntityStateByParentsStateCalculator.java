/*
 * Works out a child entity's saved state from its parents' states. currentTree supplies parent
 * links and present states, and previousTree supplies the states from before. calculate tries
 * three parent rules in a fixed priority and falls back to the child's own previous state. The two
 * trees are fixed at construction, and the no-argument constructor starts with two empty trees.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;

import java.util.Set;

public class EntityStateByParentsStateCalculator
{
  private final TopologyTreeWithEntityStatus previousTree;
  private final TopologyTreeWithEntityStatus currentTree;

  public EntityStateByParentsStateCalculator()
  {
    previousTree = new TopologyTreeWithEntityStatus();
    currentTree = new TopologyTreeWithEntityStatus();
  }

  public EntityStateByParentsStateCalculator(TopologyTreeWithEntityStatus previousTree, TopologyTreeWithEntityStatus currentTree)
  {
    this.previousTree = previousTree;
    this.currentTree = currentTree;
  }

  /**
   * Order matters. A MAINTENANCE parent beats a CRIT parent, so parents CRIT and MAINTENANCE yield
   * MAINTENANCE_DEPENDENCY_FAILURE. A recovery is checked only if neither failure rule matches.
   */
  public ErdcSavedState calculate(Long childId)
  {
    if (shouldBeMaintenanceDependencyFailure(childId))
    {
      return ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE;
    }

    if (shouldBeUnknownDependencyFailure(childId))
    {
      return ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE;
    }

    if (shouldBeUnknownParentRecovered(childId))
    {
      return ErdcSavedState.UNKNOWN_PARENT_RECOVERED;
    }

    return getChildStatusWithNoParents(childId);
  }

  /**
   * Reached whenever no parent rule fires, not only when there are no parents. A previous child
   * state of WARN stays WARN, while a missing status or a dependency failure state becomes
   * UNKNOWN.
   */
  private ErdcSavedState getChildStatusWithNoParents(Long childId)
  {
    EntityStatus statusOfChild = previousTree.getStatusOf(childId);
    if ((statusOfChild != null) && (!statusOfChild.getState().isDependencyFailure()))
    {
      return statusOfChild.getState();
    }
    return ErdcSavedState.UNKNOWN;
  }

  private boolean shouldBeMaintenanceDependencyFailure(Long childId)
  {
    return anyNewParentStateContains(childId, ErdcSavedState.MAINTENANCE, ErdcSavedState.MAINTENANCE_DEPENDENCY_FAILURE);

  }

  private boolean shouldBeUnknownDependencyFailure(Long childId)
  {
    return anyNewParentStateContains(childId, ErdcSavedState.CRIT, ErdcSavedState.CRIT_RETRY, ErdcSavedState.UNKNOWN_HOST_DOWN, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
  }

  private boolean shouldBeUnknownParentRecovered(Long childId)
  {
    // Stops at the first parent that recovered. Each parent here needs a status in currentTree,
    // and also in previousTree when the second check runs, because getState is called without a
    // null check.
    Set<Long> parentIds = currentTree.getParentsOf(childId);
    for (Long parentId : parentIds)
    {
      if (newStateIsRecovery(parentId) || transitionedToOkFromUnmonitored(parentId))
      {
        return true;
      }
    }
    return false;
  }

  private boolean newStateIsRecovery(Long parentId)
  {
    EntityStatus parentStatus = currentTree.getStatusOf(parentId);
    ErdcSavedState newState = parentStatus.getState();
    return newState.isRecovery();
  }

  private boolean transitionedToOkFromUnmonitored(Long parentId)
  {
    EntityStatus previousStatus = previousTree.getStatusOf(parentId);
    ErdcSavedState previousState = previousStatus.getState();
    EntityStatus newStatus = currentTree.getStatusOf(parentId);
    ErdcSavedState newState = newStatus.getState();
    // True only when the old state is none of the five listed and the new one is exactly OK. For
    // example, CRIT to OK gives true, and OK to OK gives false.
    return (!previousState.isAny(ErdcSavedState.UNKNOWN_RECOVERY, ErdcSavedState.UNKNOWN_PARENT_RECOVERED,
        ErdcSavedState.UNKNOWN, ErdcSavedState.OK_RECOVERY, ErdcSavedState.OK))
        && newState.equals(ErdcSavedState.OK);
  }

  private boolean anyNewParentStateContains(Long childId, ErdcSavedState... statesToLookFor)
  {
    // Looks only at the current tree and returns true as soon as one of the listed states is found
    // among the parents' states.
    Set<ErdcSavedState> parentsStates = currentTree.getParentsStates(childId);
    for (ErdcSavedState erdcSavedState : statesToLookFor)
    {
      if (parentsStates.contains(erdcSavedState))
      {
        return true;
      }
    }
    return false;
  }

}
