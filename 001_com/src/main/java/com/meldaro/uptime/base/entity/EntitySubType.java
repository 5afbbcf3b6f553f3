/*
 * Describes one platform subtype of an entity type, with its id, name, ERDC class name and system
 * type. It also carries capability flags that subclasses may override; most default to false,
 * while configuration and validity default to true.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.command.NullDiscoverer;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class EntitySubType {
	private Long id;
	private EntityTypes.SystemType systemType;
	private String name;
	private String className;
	
	protected void setErdcClass(Class<? extends Monitor> clazz) {
		// Stores only the simple class name, without its package.
		className = clazz.getSimpleName();
	}

	public Long getEntityTypeId() {
		// The enum's numeric id takes precedence; entityTypeId is read only when no system type is
		// set.
		if (systemType != null) {
			return (long)systemType.id;
		}
		return entityTypeId;
	}

	public void setEntityTypeId(Long entityTypeId) {
		// Translates the number into the enum through SystemType.getType rather than storing the
		// number itself.
		this.systemType = EntityTypes.SystemType.getType(entityTypeId);
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getClassName() {
		return className;
	}
	
	public void setClassName(String className) {
		this.className = className;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String platform) {
		this.name = platform;
	}
	
	public void setEntityType(EntityTypes.SystemType entityType) {
		this.systemType = entityType;
	}
	
	
	public boolean isUptimeAgentSystem() {
		return false;
	}
	
	public boolean isNode() {
		return false;
	}
	
	public boolean isSystemWithPerformance() {
		// True for every system type except VmwareObject, including when systemType is null.
		return systemType != EntityTypes.SystemType.VmwareObject;
	}
	
	public boolean isSystemWithConfiguration() {
		return true;
	}
	
	public boolean isSnmp3() {
		return false;
	}
	
	public boolean isNovellNrm() {
		return false;
	}

	public boolean isAgent() {
		return false;
	}
	
	public boolean isEsx3() {
		return false;
	}
	
	public boolean isWmi() {
		return false;
	}
	
	public boolean isAnyEsx() {
		// Follows the ESX3 flag alone, so a subclass overriding isEsx3 also changes this result.
		return isEsx3();
	}
	
	public boolean isLpar() {
		return false;
	}
	

	public boolean isHmc() {
		return false;
	}

	public boolean isVmware() {
		return systemType == EntityTypes.SystemType.VmwareObject;
	}

	private Long entityTypeId;

	public boolean isValid() {
		return true;
	}

	public PlatformERDC getDiscoverer() {
		return new NullDiscoverer();
	}

	public String getErdcClassName(String platformName) {
		// Lower-cases the platform name and appends it to a fixed prefix, e.g. "Foo" gives
		// com.meldaro.uptime.erdc.ERDCfoo; a null name throws NullPointerException.
		return "com.meldaro.uptime.erdc.ERDC" + platformName.toLowerCase();
	}
}
