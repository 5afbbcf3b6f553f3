/*
 * Sums per-group element counts over each group's whole subtree. A caller sets a child-to-parent
 * map and a per-group count map, then calls calculate. It builds a closure that maps each group to
 * itself plus every descendant, found by walking parent links upward. It then adds up the counts
 * over each closure and records in deletableMap which groups are empty and have no descendants.
 * The setters store the caller's maps by reference, and deletableMap keeps entries across calls to
 * calculate.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * General Purpose Counter in that it can figure out how many entities are
 * underneath a given entity group.  This means its not focused on counting just
 * entities (which doesn't make sense) nor just counting groups (which is too
 * specific).
 *
 */
public class RecursiveElementCounter {
  /**
   * Child group id to parent group id; a missing entry or a null value ends the upward walk.
   */
  private Map<Long, Long> entityGroupParentMap = new HashMap<Long, Long>();
  private Map<Long, GroupCountItem> entityGroupSizeMap = new HashMap<Long, GroupCountItem>();
  private final Map<Long, Boolean> deletableMap = new HashMap<Long, Boolean>();


  public Map<Long, GroupCountItem> calculate() {
    // Either map being empty returns a new empty map before any work, so deletableMap is left as
    // it was.
    if (entityGroupParentMap.isEmpty() || entityGroupSizeMap.isEmpty()) {
      return new HashMap<Long, GroupCountItem>();
    }

    final Map<Long, List<Long>> closure = calculateClosure();
    final Map<Long, GroupCountItem> sums = calculateSums(closure);
    // Runs after the sums are built because it reads them, and it uses the same closure.
    calculateDeleteMap(sums, closure);

    return sums;
  }

  private void calculateDeleteMap(final Map<Long, GroupCountItem> sums, final Map<Long, List<Long>> closure) {
    final Set<Map.Entry<Long, GroupCountItem>> entries = sums.entrySet();
    for (Map.Entry<Long, GroupCountItem> entry : entries) {
      final Long entityId = entry.getKey();
      final GroupCountItem recursiveElements = entry.getValue();

      // deletable only when it holds no elements and has no subgroups
      if (recursiveElements.getAllSize() == 0 && closure.get(entityId).size() == 1) {
        deletableMap.put(entityId, true);
      } else {
        deletableMap.put(entityId, false);
      }
    }
  }

  private Map<Long, GroupCountItem> calculateSums(final Map<Long, List<Long>> closure) {
    final HashMap<Long, GroupCountItem> result = new HashMap<Long, GroupCountItem>();

    for (Long entityId : entityGroupSizeMap.keySet()) {
      Integer allSum = 0;
      Integer visibleSum = 0;
      final List<Long> list = closure.get(entityId);

      // For the chain 1 <- 2 <- 3 with counts 2, 10 and 5, the closure of 1 is {1, 2, 3}, so
      // allSum is 17.
      for (Long item : list) {
        final GroupCountItem entityCountItem = entityGroupSizeMap.get(item);
        // Groups that have a null count value add nothing to the sum.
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
    final Map<Long, List<Long>> closure = new HashMap<Long, List<Long>>();

    // Only groups with a count entry are walked. A parent reached on the walk that has no count
    // entry still gets a list, but that list holds only its descendants.
    for (Long entityId : entityGroupSizeMap.keySet()) {
      // here we guarantee that every element shows up in the closure map even
      // if it's empty
      final List<Long> closureList = getClosureForEntityId(entityId, closure);
      closureList.add(entityId);

      calculateClosureForParent(closure, entityId);
    }

    return closure;
  }

  private void calculateClosureForParent(final Map<Long, List<Long>> closure, final Long entityId) {
    Long parent = entityGroupParentMap.get(entityId);

    // The parent map must be free of cycles, or this walk never ends.
    while (parent != null) {
      final List<Long> closureList = getClosureForEntityId(parent, closure);
      closureList.add(entityId);

      parent = entityGroupParentMap.get(parent);
    }
  }

  private List<Long> getClosureForEntityId(final Long entityId, final Map<Long, List<Long>> closure) {
    List<Long> list = closure.get(entityId);
    // Creates the list on first use, so every group seen gets a list even if it is empty.
    if (list == null) {
      closure.put(entityId, new ArrayList<Long>());
    }
    return closure.get(entityId);
  }

  public void setEntityGroupParentMap(Map<Long, Long> graph) {
    this.entityGroupParentMap = graph;
  }

  public void setEntityGroupSizeMap(Map<Long, GroupCountItem> entityCounts) {
    this.entityGroupSizeMap = entityCounts;
  }

  public Map<Long, Boolean> getDeletableMap() {
    return deletableMap;
  }
}
