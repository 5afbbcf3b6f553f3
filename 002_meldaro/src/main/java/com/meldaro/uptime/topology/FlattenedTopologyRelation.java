/*
 * A plain bean with a getter and setter for the row id, the child id and the ancestor id; the id
 * stays null until it is set.
 */
package com.meldaro.uptime.topology;

/**
 * One child-ancestor pair of the flattened topology (a row of flattened_topology). Printed as
 * "(child,ancestor)".
 */
public class FlattenedTopologyRelation {

	private Long id;
	private Long childId;
	private Long ancestorId;

	public FlattenedTopologyRelation() {
	}

	/**
	 * The order is ancestor first, then child: new FlattenedTopologyRelation(1L, 5L) prints
	 * "(5,1)".
	 */
	public FlattenedTopologyRelation(Long ancestorId, Long childId) {
		this.ancestorId = ancestorId;
		this.childId = childId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getChildId() {
		return childId;
	}

	public void setChildId(Long childId) {
		this.childId = childId;
	}

	public Long getAncestorId() {
		return ancestorId;
	}

	public void setAncestorId(Long ancestorId) {
		this.ancestorId = ancestorId;
	}

	@Override
	public String toString() {
		return "(" + childId + "," + ancestorId + ")";
	}
}
