/*
 * Defines the Net-SNMP v3 subtype with id 7. It uses the same SnmpErdc collector as v2, and
 * isSnmp3 returning true is what tells the two apart.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

public class Snmp3SubType extends EntitySubType {
    public static final long subTypeId = 7;

    public Snmp3SubType() {
    	setId(subTypeId);
    	setName("Net-SNMP v3");
    	setEntityType(EntityTypes.SystemType.System);
    	setErdcClass(SnmpErdc.class);
    }

	@Override
	public boolean isSnmp3() {
		return true;
	}

    @Override
    public String getErdcClassName(String platformName) {
        // Returns the SnmpErdc class name for any platformName.
        return SnmpErdc.class.getName();
    }

    @Override
	public PlatformERDC getDiscoverer() {
		return new SnmpErdc();
	}
}
