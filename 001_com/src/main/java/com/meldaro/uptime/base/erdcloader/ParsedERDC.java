/*
 * Holds the values read for one ERDC definition and collects its parameter definitions in arrival
 * order, stamping each with its list position as id. Definitions come in through
 * addParameterDefinition, the ParameterCollector entry point, and go out through
 * getAllParameterDefinitions. The other members are plain settable properties.
 */
package com.meldaro.uptime.base.erdcloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParsedERDC implements ParameterCollector {
	
	private String erdcSubclass;
	private String erdcClass;
	private boolean isPerformanceERDC;
	private String version;
	private BaseType erdc_base_type_id;
	private List<ParameterDefinition> parameters;
	private String name;
	private String exec;
	private boolean external;

	public ParsedERDC() {
		this.parameters = new ArrayList<ParameterDefinition>();
	}
	
	@Override
	public void addParameterDefinition(ParameterDefinition definition) {
		// Ids follow insertion order: the first definition gets 0 and the third gets 2. Adding the
		// same object twice leaves it with the later position as its id.
		definition.id = parameters.size();
		parameters.add(definition);
	}
	
	public Collection<ParameterDefinition> getAllParameterDefinitions() {
		// Returns the backing list itself, so changes a caller makes to it change this object's
		// parameters.
		return parameters;
	}

	public void setSubClassName(String subClassName) {
		this.erdcSubclass = subClassName;
	}

	public String getSubClassName() {
		return erdcSubclass;
	}

	public void setClass(String erdcClass) {
		this.erdcClass = erdcClass;
	}

	public String getClassName() {
		return erdcClass;
	}

	/**
	 * Non-Java value needed by Uptime Base Database.
	 * @return non-Java value
	 */
	public String getPerformanceType() {
		// Turns the flag into the text "1" or "0" for storage.
		return this.isPerformanceERDC() ? "1" : "0";
	}
	
	public void setPerformanceERDC(boolean isPerformanceERDC) {
		this.isPerformanceERDC = isPerformanceERDC;
	}
	
	public boolean isPerformanceERDC() {
		return isPerformanceERDC;
	}
	
	public void setBaseType(BaseType type) {
		this.erdc_base_type_id = type;
	}

	public BaseType getBaseType() {
		return erdc_base_type_id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExec(String exec) {
		this.exec = exec;
	}
	
	public String getExec() {
		return exec;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}
	
	public boolean isExternal() {
		return external;
	}
}
