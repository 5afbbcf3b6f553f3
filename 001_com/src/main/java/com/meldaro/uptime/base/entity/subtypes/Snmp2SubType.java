/*
 * Defines the Net-SNMP v2 subtype with id 6, a System-type entry collected by SnmpErdc. It shares
 * that class with the v3 subtype but does not override isSnmp3.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

public class Snmp2SubType extends EntitySubType {

    public static final long subTypeId = 6;

	public Snmp2SubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.System);
    	setName("Net-SNMP v2");
    	setErdcClass(SnmpErdc.class);
    }

    @Override
    public String getErdcClassName(String platformName) {
        // platformName is ignored, so every platform maps to SnmpErdc.
        return SnmpErdc.class.getName();
    }

	@Override
	public PlatformERDC getDiscoverer() {
		return new SnmpErdc();
	}
}
