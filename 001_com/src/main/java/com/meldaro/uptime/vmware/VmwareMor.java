/*
 * Records one VMware managed object reference and its optional parent reference, with the ids of
 * the entity and the virtual center, in a form that can be stored as a row. Types are held as
 * ManagedObjectType values and are also exposed as strings for the mor_type and parent_mor_type
 * columns. getMor and getParentMor rebuild ManagedObjectReference objects from the stored pieces.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;

/**
 * The purpose of this class is to pair up MOR information with a uptime host id
 *
 */

public class VmwareMor {
	private Long id;
	private Long virtualCenterId;
	private Long entityId;
	
	private ManagedObjectType morType;
	private String morId;
	
	private ManagedObjectType parentMorType;
	private String parentMorId;
	
	public VmwareMor() {
	}

	/**
	 * Copies the type and value of the object's reference and, when present, of its parent.
	 * entityId comes from the object's host id, while id and virtualCenterId stay null for the
	 * caller to set.
	 */
	public VmwareMor(VmwareObject vmwareObject) {
		ManagedObjectReference mor = vmwareObject.getMOR();
		setMorTypeString(mor.getType());
		setMorId(mor.get_value());
		
		ManagedObjectReference parentMor = vmwareObject.getParentMor();
		if(null != parentMor){
			setParentMorTypeString(parentMor.getType());
			setParentMorId(parentMor.get_value());
		}

		entityId = vmwareObject.getHostId();
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setVirtualCenterId(Long vcId) {
		this.virtualCenterId = vcId;
	}
	
	public Long getVirtualCenterId() {
		return this.virtualCenterId;
	}
	
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	public Long getEntityId() {
		return this.entityId;
	}
	
	public void setMorTypeString(String morType) {
		this.morType = ManagedObjectType.valueOf(morType);
	}
	
	/**
	 * Expects morType to have been set before it is called.
	 */
	public String getMorTypeString() {
		return this.morType.toString();
	}
	
	public void setMorType(ManagedObjectType morType) {
		this.morType = morType;
	}
	
	public ManagedObjectType getMorType() {
		return morType;
	}

	public void setMorId(String morId) {
		this.morId = morId;
	}
	
	public String getMorId() {
		return this.morId;
	}

	/**
	 * A null type is ignored rather than converted, leaving the parent type unset.
	 * getParentMorTypeString mirrors this by returning null, so a missing parent survives the
	 * round trip through the string form.
	 */
	public void setParentMorTypeString(String parentMorType) {
		if(null != parentMorType){
			this.parentMorType = ManagedObjectType.valueOf(parentMorType);
		}
	}
	
	public String getParentMorTypeString() {
		if(null == this.parentMorType)
			return null;
        return this.parentMorType.toString();
	}
	
	public void setParentMorType(ManagedObjectType parentMorType) {
		this.parentMorType = parentMorType;
	}
	
	public ManagedObjectType getParentMorType() {
		return parentMorType;
	}
	
	public void setParentMorId(String parentMorId) {
		this.parentMorId = parentMorId;
	}
	
	public String getParentMorId() {
		return this.parentMorId;
	}

	/**
	 * Builds a new reference on each call from morId and morType, so changes to the result do not
	 * reach this object; morType must be set.
	 */
	public ManagedObjectReference getMor() {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.set_value(morId);
		mor.setType(morType.toString());
		return mor;
	}
	
	/**
	 * Always returns a new reference, even when there is no parent: its value may then be null,
	 * and its type is left unset when parentMorType is null.
	 */
	public ManagedObjectReference getParentMor() {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.set_value(parentMorId);
		if ( parentMorType != null )
			mor.setType(parentMorType.toString());
		return mor;
	}
}
