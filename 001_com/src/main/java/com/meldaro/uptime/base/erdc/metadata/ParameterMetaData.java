package com.meldaro.uptime.base.erdc.metadata;

/**
 * The name, units and descriptions of one performance parameter; a new one is blank (empty strings, not null).
 */
public class ParameterMetaData {
	private String parameterName = "";
	private String units = "";
	private String shortDescription = "";
	private String longDescription = "";

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		// Setters take any value, null included, so the blank defaults hold only until a setter is
		// called.
		this.parameterName = parameterName;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}
}
