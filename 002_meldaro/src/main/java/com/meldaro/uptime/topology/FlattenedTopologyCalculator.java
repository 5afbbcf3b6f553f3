/*
 * Turns direct child-to-parent edges into the full list of ancestor and descendant pairs. Callers
 * add edges, then calculate finds the roots, meaning parents that never appear as children. It
 * walks depth-first from those roots, carrying the set of ancestors on the current branch and
 * merging it into each visited node's ancestor set. Both maps are TreeMaps and the ancestor sets
 * are TreeSets, so the output is ordered by child id and then by ancestor id. A cycle is rejected
 * either because no root exists at all or because a node reappears on its own branch.
 */
package com.meldaro.uptime.topology;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class FlattenedTopologyCalculator {

	/**
	 * Direct edges only, keyed by child id, with the set of immediate parents as value.
	 */
	private final ChildToParentsRelationships allRelationships;
	/**
	 * Result accumulated during the walk, keyed by descendant id, with all ancestors as value.
	 */
	private final ChildToAncestorRelationships flattenedTopology;

	public FlattenedTopologyCalculator() {
		allRelationships = new ChildToParentsRelationships();
		flattenedTopology = new ChildToAncestorRelationships();
	}

	public void addParentRelation(long child, long parent) {
		allRelationships.addChildToParentRelation(child, parent);
	}

	public List<FlattenedTopologyRelation> calculate() {
		calculateFlattenedTopologyMap();
		return flattenedTopology.getTopologyAsRelations();
	}

	private void calculateFlattenedTopologyMap() {
		Set<Long> rootNodes = calculateRootNodes();
		// Roots start with an empty branch, so they get entries with no ancestors and produce no
		// relations.
		traverseDescendentsAndCalculate(rootNodes, new HashSet<Long>());
	}

	private void traverseDescendentsAndCalculate(Set<Long> directChildren, Set<Long> ancestorBranch) {
		for (Long child : directChildren) {
			// Example: with edges 1→2, 2→3 and 2→1 written as child→parent, the root is 3; the
			// walk goes 3, then 2 with branch {3}, then 1 with {2,3}, then 2 again with {1,2,3},
			// which is found in the branch and throws.
			if (isCycleFound(ancestorBranch, child)) {
				throw new IllegalStateException("cycle detected");
			}

			// A node reachable through several paths is visited once per path, and its ancestor
			// sets are unioned.
			flattenedTopology.addAncestorBranchToChild(ancestorBranch, child);

			// getChildrenOf scans every edge, so each visit costs one pass over the whole edge
			// map.
			Set<Long> children = allRelationships.getChildrenOf(child);
			// A fresh copy of the branch for each child keeps siblings out of each other's
			// ancestor sets.
			traverseDescendentsAndCalculate(children, addSelfToAncestors(ancestorBranch, child));
		}
	}

	private boolean isCycleFound(Set<Long> ancestorBranch, Long child) {
		return ancestorBranch.contains(child);
	}

	private Set<Long> addSelfToAncestors(Set<Long> ancestorBranch, Long current) {
		Set<Long> newBranch = new TreeSet<>();
		newBranch.addAll(ancestorBranch);
		newBranch.add(current);
		return newBranch;
	}

	private Set<Long> getValuesFromMap(Long key, Map<Long, Set<Long>> map) {
		Set<Long> ancestorsOfChild = map.get(key);
		// A missing key gives a new empty set, which the caller must put back into the map.
		if (ancestorsOfChild == null) {
			ancestorsOfChild = new TreeSet<>();
		}
		return ancestorsOfChild;
	}

	private Set<Long> calculateRootNodes() {
		// Example: for edges (3,1) and (5,3), the parents {1,3} minus the children {3,5} leave the
		// roots {1}.
		Set<Long> allParents = allRelationships.getParentsWithoutChildren();
		// No roots while edges exist means every parent is also a child, which only a loop allows;
		// with no edges at all, calculation goes ahead and gives an empty list.
		if (isRootInALoop(allParents)) {
			throw new IllegalStateException("Invalid Tree: There are elements but no root node, is there a loop?");
		}

		return allParents;
	}

	private boolean isRootInALoop(Set<Long> allParents) {
		return hasNoRoot(allParents) && hasElementsInTopologyGroup();
	}

	private boolean hasElementsInTopologyGroup() {
		return !allRelationships.isEmpty();
	}

	private boolean hasNoRoot(Set<Long> allParents) {
		return allParents.isEmpty();
	}

	private class ChildToAncestorRelationships {
		private final Map<Long, Set<Long>> relationship = new TreeMap<>();

		public void addAncestorBranchToChild(Set<Long> ancestorBranch, Long child) {
			Set<Long> ancestorsOfChild = getValuesFromMap(child, relationship);
			ancestorsOfChild.addAll(ancestorBranch);

			relationship.put(child, ancestorsOfChild);
		}

		private List<FlattenedTopologyRelation> getTopologyAsRelations() {
			List<FlattenedTopologyRelation> relations = new ArrayList<>();
			for (Map.Entry<Long, Set<Long>> nodeToAncestor : relationship.entrySet()) {
				addAncestorsToNode(nodeToAncestor, relations);
			}

			return relations;
		}

		private void addAncestorsToNode(Map.Entry<Long, Set<Long>> nodeToAncestor, List<FlattenedTopologyRelation> relations) {
			Long currentNodeId = nodeToAncestor.getKey();
			Set<Long> ancestors = nodeToAncestor.getValue();
			for (Long ancestor : ancestors) {
				// One relation per ancestor, with the ancestor passed first and the node second.
				relations.add(new FlattenedTopologyRelation(ancestor, currentNodeId));
			}
		}
	}

	private class ChildToParentsRelationships {

		private final Map<Long, Set<Long>> childToParents = new TreeMap<>();

		public boolean isEmpty() {
			return childToParents.isEmpty();
		}

		public Set<Long> getParentsWithoutChildren() {
			Set<Long> allChildren = new TreeSet<>();
			Set<Long> allParents = new TreeSet<>();

			for (Map.Entry<Long, Set<Long>> relationship : childToParents.entrySet()) {
				Long child = relationship.getKey();
				Set<Long> parents = relationship.getValue();
				allParents.addAll(parents);
				allChildren.add(child);
			}

			// A parent that has a parent of its own is not a root.
			allParents.removeAll(allChildren);
			return allParents;
		}

		public void addChildToParentRelation(long child, long parent) {
			Set<Long> allParents = getValuesFromMap(child, childToParents);
			allParents.add(parent);
			childToParents.put(child, allParents);
		}

		public Set<Long> getChildrenOf(Long node) {
			Set<Long> children = new HashSet<>();
			for (Map.Entry<Long, Set<Long>> relationship : childToParents.entrySet()) {
				Long child = relationship.getKey();
				Set<Long> parents = relationship.getValue();
				if (isCurrentNodeAParent(node, parents)) {
					children.add(child);
				}
			}
			return children;
		}

		private boolean isCurrentNodeAParent(Long current, Set<Long> parents) {
			return parents.contains(current);
		}
	}
}
