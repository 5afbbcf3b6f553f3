/*
 * Describes the Net-SNMP v2 subtype, a System-type entity collected by SnmpErdc.
 * discoverErdcBaseName ignores its parameters and returns "SnmpErdc", the same base Snmp3SubType
 * uses, so the two differ only in name and subtype.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

public class Snmp2SubType extends EntitySubType {

    public Snmp2SubType() {
        setName("Net-SNMP v2");
        setSubType(EntitySubTypes.SubType.SnmpV2);
        setEntityType(EntityTypes.SystemType.System);
        setErdcClass(SnmpErdc.class);
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "SnmpErdc";
    } 
    
}
