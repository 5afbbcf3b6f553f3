/*
 * Links one objective to one ERDC instance by id and can also hold the loaded instance itself.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

public class SloMembership {
	private Long id;
	private Long objectiveId;
	private Long instanceId;
	
	private ErdcInstance instance;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public ErdcInstance getInstance() {
		return instance;
	}
	public void setInstance(ErdcInstance instance) {
		this.instance = instance;
	}
	
	public Long getObjectiveId() {
		return objectiveId;
	}
	public void setObjectiveId(Long objectiveId) {
		this.objectiveId = objectiveId;
	}
	
	public Long getInstanceId() {
		// When an instance is attached its id wins over the stored instanceId, and with neither
		// set this returns null.
		if (instance != null)
			return instance.getId();
		else
			return instanceId;
	}
	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
}
