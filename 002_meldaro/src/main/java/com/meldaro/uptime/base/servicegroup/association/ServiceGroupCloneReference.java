/*
 * Holds one servicegroup_clone row: which service group, entity and master a clone id belongs to,
 * and whether it is detached. The Guava Function and Predicate constants let collections of these
 * be mapped to row ids or clone ids and filtered to attached ones.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

public class ServiceGroupCloneReference {
	private Long id;
	private Long cloneId;
	private Long serviceGroupId;
	private Long entityId;
	private Long masterId;
	private Boolean detached;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCloneId() {
		return cloneId;
	}

	public void setCloneId(Long cloneId) {
		this.cloneId = cloneId;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public Long getMasterId() {
		return masterId;
	}

	public void setMasterId(Long masterId) {
		this.masterId = masterId;
	}

	public void setDetached(Boolean detached) {
		this.detached = detached;
	}

	public Boolean getDetached() {
		return detached;
	}

	/**
	 * Maps to the row id, which is a different value from the clone id below.
	 */
	public static final Function<ServiceGroupCloneReference, Long> ConvertToId = new Function<ServiceGroupCloneReference, Long>() {
		public Long apply(ServiceGroupCloneReference from) {
			return from.getId();
		}
	};

	public static final Function<ServiceGroupCloneReference, Long> ConvertToCloneId = new Function<ServiceGroupCloneReference, Long>() {
		public Long apply(ServiceGroupCloneReference from) {
			return from.getCloneId();
		}
	};

	/**
	 * Negates the boxed flag, so detached must be non-null for every element this is applied to.
	 */
	public static final Predicate<ServiceGroupCloneReference> IsAttached = new Predicate<ServiceGroupCloneReference>() {
		public boolean apply(ServiceGroupCloneReference input) {
			return !input.isDetached();
		}
	};

	/**
	 * Returns the same field as getDetached.
	 */
	public Boolean isDetached() {
		return this.detached;
	}
}
