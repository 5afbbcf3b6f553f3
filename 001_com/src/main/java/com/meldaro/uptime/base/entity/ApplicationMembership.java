/*
 * Row object linking an application entity to one ERDC instance. The hostcheck flag marks the
 * instances whose state Application.getStatus rolls up.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class ApplicationMembership {
	
	private Long id;
	private Long erdcInstanceId;
	private ErdcInstance instance;
	private boolean hostcheck;
	private Long entityId;
	
	public ApplicationMembership() {
		
	}
	
	public boolean isHostcheck() {
		return hostcheck;
	}
	
	public void setHostcheck(boolean hostcheck) {
		this.hostcheck = hostcheck;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public ErdcInstance getInstance() {
		return instance;
	}
	
	/**
	 * Keeps erdcInstanceId in step with the instance: a non-null instance copies its id, and null
	 * clears it. setErdcInstanceId alone leaves instance untouched, so the two can differ.
	 */
	public void setInstance(ErdcInstance instance) {
		if (instance != null) {
			erdcInstanceId = instance.getId();
		} else {
			erdcInstanceId = null;
		}
		
		this.instance = instance;
	}

	public Long getErdcInstanceId() {
		return erdcInstanceId;
	}

	public void setErdcInstanceId(Long erdcInstanceId) {
		this.erdcInstanceId = erdcInstanceId;
	}
}
