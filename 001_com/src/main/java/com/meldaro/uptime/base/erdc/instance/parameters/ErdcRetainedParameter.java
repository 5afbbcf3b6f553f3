/*
 * Holds one retained parameter row: its id, the configuration it belongs to, and the ErdcParameter
 * it refers to, kept both as an object and as an id.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

public class ErdcRetainedParameter {
	private Long id;
	private ErdcParameter parameter;
	private Long erdcParameterId;
	private Long configurationId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ErdcParameter getParameter() {
		return parameter;
	}

	/**
	 * Keeps erdcParameterId in step with the object: a null parameter clears the id, and otherwise
	 * the id is copied from the parameter.
	 */
	public void setParameter(ErdcParameter parameter) {
		this.erdcParameterId = null;
		if (parameter != null) {
			this.erdcParameterId = parameter.getId();
		}
		this.parameter = parameter;
	}

	public Long getErdcParameterId() {
		return erdcParameterId;
	}

	/**
	 * Sets only the id and leaves parameter as it is, so the two can disagree until a populator
	 * calls setParameter.
	 */
	public void setErdcParameterId(Long erdcParameterId) {
		this.erdcParameterId = erdcParameterId;
	}

	/**
	 * These delegates throw NullPointerException while parameter is null, for example after
	 * loading but before population.
	 */
	public String getName() {
		return parameter.getName();
	}

	public String getShortDescription() {
		return parameter.getShortDescription();
	}

	public String getNameQualifer() {
		return parameter.getNameQualifier();
	}

	public Long getConfigurationId() {
		return configurationId;
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}
}
