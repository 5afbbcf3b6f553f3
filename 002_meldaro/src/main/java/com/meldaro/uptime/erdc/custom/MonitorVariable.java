package com.meldaro.uptime.erdc.custom;

import java.util.Date;

/**
 * One value reported by a monitor: a name and a string value, with optional units. A variable
 * that carries an object name belongs to a ranged object (e.g. one disk or one process) of the
 * given object type.
 */
public class MonitorVariable {
	private String name;
	private String value;
	private String units;
	private String objectType;
	private String objectName;
	private Date sampleTime;

	/**
	 * For filling in through setters; name and value start null.
	 */
	public MonitorVariable() {
	}

	public MonitorVariable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

	/**
	 * Keeps the Date given, not a copy, so later changes to it show here.
	 */
	public void setSampleTime(Date sampleTime) {
		this.sampleTime = sampleTime;
	}

	/**
	 * A variable is ranged when it names the object it was measured on.
	 */
	public boolean isRanged() {
		// Only the object name counts: a type without a name is not ranged, and an empty name is.
		return objectName != null;
	}

	@Override
	public String toString() {
		// Units and sample time are left out.
		return "MonitorVariable [name=" + name + ", value=" + value + ", objectType=" + objectType
				+ ", objectName=" + objectName + "]";
	}
}
