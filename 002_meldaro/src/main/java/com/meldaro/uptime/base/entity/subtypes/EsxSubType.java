/*
 * Describes the VMware ESX entity subtype, a System-type entity collected by EsxErdc that answers
 * true to isEsx. discoverErdcBaseName ignores its parameters and returns the fixed base name
 * "EsxErdc", which matches the simple name of the collector class set in the constructor.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.esx.EsxErdc;

public class EsxSubType extends EntitySubType {

    public EsxSubType() {
        setSubType(EntitySubTypes.SubType.VmwareEsx);
        setEntityType(EntityTypes.SystemType.System);
        setName("VMware ESX");
        setErdcClass(EsxErdc.class);
    }

    @Override
    public boolean isEsx() {
        return true;
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "EsxErdc";
    }

}
