/*
 * A monitored check configuration attached to a host. Loaders fill it from the erdc_instance table
 * and the deleter removes it. It holds a host, a current status and a configuration. Each of these
 * has a parallel id field (entityId, erdcCurrentStatusId, erdcConfigurationId). The object setters
 * update that id to match, so the id stays usable when only the id was loaded. getParameters
 * merges host, timeout and request values into one shared Parameters object. scheduleFirstRunNow
 * puts the instance on the event queue.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.base.Function;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.Parameters;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ErdcInstance {
	private Long id;
	private String name;
	private boolean hostCheck;
	private String description;
	private boolean monitored;
	private ErdcTargetType targetType = ErdcTargetType.System;
	private UptimeHost uptimeHost;
	private ErdcCurrentStatus currentStatus = new ErdcCurrentStatus();
	private Long erdcCurrentStatusId;
	private Date createTimestamp = new Date();
	private Date modifyTimestamp = new Date();
	private Parameters parameters = new Parameters();
	private ErdcConfiguration configuration = new ErdcConfiguration();
	private Long erdcConfigurationId;

	private Set<ScheduledMaintenance> maintenances = new HashSet<ScheduledMaintenance>();
	/**
	 * Host id kept apart from uptimeHost. setUptimeHost keeps the two in step, and getHostId falls
	 * back to this value when no host object is attached.
	 */
	private Long entityId;

	public UptimeHost getUptimeHost() {
		return uptimeHost;
	}
	
	/**
	 * Also copies the host's id into entityId, or clears it for null. This keeps getEntityId
	 * consistent with the attached host.
	 */
	public void setUptimeHost(UptimeHost uptimeHost) {
		this.uptimeHost = uptimeHost;
		if (uptimeHost == null) {
			entityId = null;
		} else {
			entityId = uptimeHost.getHostId();
		}
	}
	
	public boolean isHostCheck() {
		return hostCheck;
	}

	public void setHostCheck(boolean hostcheck){
		hostCheck = hostcheck;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean isMonitored() {
		return monitored;
	}

	public void setMonitored(boolean monitored) {
		this.monitored = monitored;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Writes into the same stored Parameters object on every call rather than into a fresh one.
	 * The order is hostname (only with a host), then timeout, then each request parameter by its
	 * parameter name. So a request parameter named "timeout" is put after the configured timeout.
	 */
	public Parameters getParameters() {
		if(uptimeHost != null){
			parameters.put("hostname", uptimeHost.getHostname());
		}
		
		parameters.put("timeout", String.valueOf(getConfiguration().getTimeout()));
		for(ErdcRequestParameter param : configuration.getRequestParameters()) {
			parameters.put(param.getParameter().getName(), param.getValue());
		}
		return parameters;
	}

	public void setParameters(Parameters params){
		this.parameters = params;
	}

	/**
	 * Stamps this instance's id onto the status on every read. A status attached before the
	 * instance got its id still reports the right id.
	 */
	public ErdcCurrentStatus getCurrentStatus() {
		if (this.currentStatus != null) {
			currentStatus.setInstanceId(id);
		}
		return currentStatus;
	}

	/**
	 * Mirrors the status id into erdcCurrentStatusId. The bulk deleter reads that field to find
	 * the status rows to remove.
	 */
	public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
		this.currentStatus = currentStatus;
		if (currentStatus == null) {
			this.erdcCurrentStatusId = null;
		} else {
			this.erdcCurrentStatusId = currentStatus.getId();
		}
	}

	public Long getErdcCurrentStatusId() {
		return erdcCurrentStatusId;
	}

	public void setErdcCurrentStatusId(Long erdcCurrentStatusId) {
		this.erdcCurrentStatusId = erdcCurrentStatusId;
	}

	/**
	 * Prefers the live host object's id. Without a host it returns the stored entityId.
	 */
	public Long getHostId(){
		if(this.uptimeHost == null){
			return entityId;
		}
		return uptimeHost.getHostId();
	}
	
	public Integer getTargetTypeInteger(){
		return this.targetType.id.intValue();
	}
	
	/**
	 * A null or 0 value is ignored, so the type stays at its current value, which starts as
	 * System. Any other value is looked up through ErdcTargetType.getTargetType.
	 */
	public void setTargetTypeInteger(Integer targetType){
		if(targetType != null && !targetType.equals(0)){
			this.targetType = ErdcTargetType.getTargetType(targetType);
		}
	}

	public void setTargetType(ErdcTargetType type){
		this.targetType = type;
	}
	
	public ErdcTargetType getTargetType(){
		return this.targetType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Wraps this instance in an ERDCEvent and hands it to the singleton EventQueue for immediate
	 * scheduling.
	 */
	public void scheduleFirstRunNow() {
		ERDCEvent event = new ERDCEvent(new ErdcInstanceWrapper(this));
		EventQueue.getInstance().scheduleEventNow(event);
	}

	/**
	 * Keeps erdcConfigurationId matched to the configuration's id; null clears both.
	 */
	public void setConfiguration(ErdcConfiguration erdcConfiguration) {
		if (erdcConfiguration == null) {
			this.erdcConfigurationId = null;
		} else {
			erdcConfigurationId = erdcConfiguration.getId();
		}
		this.configuration = erdcConfiguration;
	}

	public ErdcConfiguration getConfiguration() {
		return configuration;
	}
	
	public Long getErdcConfigurationId() {
		return erdcConfigurationId;
	}

	public void setErdcConfigurationId(Long erdcConfigurationId) {
		this.erdcConfigurationId = erdcConfigurationId;
	}

	public Date getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(Date createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public Date getModifyTimestamp() {
		return modifyTimestamp;
	}

	public void setModifyTimestamp(Date modifyTimestamp) {
		this.modifyTimestamp = modifyTimestamp;
	}

	/**
	 * Reads through currentStatus to its state's string form.
	 */
	public String getStatus() {
		return currentStatus.getCurrentState().getStringState();
	}

	public String getCurrentOuput() {
		return currentStatus.getCurrentOutput();
	}

	public Set<ScheduledMaintenance> getMaintenances() {
		return maintenances;
	}

	public void setMaintenances(Set<ScheduledMaintenance> maintenance) {
		this.maintenances = maintenance;
	}
	
	/**
	 * Guava functions used with Iterables.transform to turn instances into ids.
	 * ErdcInstanceBulkDeleter uses both of them.
	 */
	public static final Function<ErdcInstance, Long> ConvertToId = new Function<ErdcInstance, Long>() {
		public Long apply(ErdcInstance from) {
			return from.getId();
		}
	};

	public static final Function<ErdcInstance, Long> ConvertToErdcCurrentStatusId = new Function<ErdcInstance, Long>() {
		public Long apply(ErdcInstance from) {
			return from.getErdcCurrentStatusId();
		}
	};
	
	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long uptimeHostId) {
		this.entityId = uptimeHostId;
	}
}
