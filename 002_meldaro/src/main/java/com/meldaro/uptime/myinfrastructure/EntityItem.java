/*
 * Holds the display fields of one entity on top of the base infrastructure item: hostname,
 * operating-system text, icon graphic and CSS class, system type and subtype. It is a plain bean
 * that EntityItemBuilder fills; no getter or setter here checks or converts its value.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;

public class EntityItem extends MyInfrastructureItem
{
	/**
	 * Read and written through the OperatingSystemType accessors rather than a sysType-named pair.
	 */
	private String sysType;
	private String entityIcon;
	private String systemIconStyle;
	private SystemType systemType;
	private String hostname;
	private SubType subType;

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setOperatingSystemType(String sysType)
	{
		this.sysType = sysType;
	}

	public String getOperatingSystemType()
	{
		return sysType;
	}

	public String getEntityIcon()
	{
		return entityIcon;
	}

	public void setEntityIcon(String entityIcon)
	{
		this.entityIcon = entityIcon;
	}

	public void setSystemIconStyle(String systemIconStyle)
	{
		this.systemIconStyle = systemIconStyle;
	}

	public String getSystemIconStyle()
	{
		return systemIconStyle;
	}

	public void setSystemType(SystemType type)
	{
		systemType = type;
	}

	public SystemType getSystemType()
	{
		return systemType;
	}

	public void setSubType(SubType subType)
	{
		this.subType = subType;
	}

	public SubType getSubType()
	{
		return subType;
	}
}
