/*
 * Defines the VMware ESX subtype with id 9, a System-type entry collected by Esx3Erdc and marked
 * through isEsx3 returning true.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.esx3.Esx3Erdc;

public class Esx3SubType extends EntitySubType {

    public static final long subTypeId = 9;

    public Esx3SubType() {
        setId(subTypeId);
        setEntityType(EntityTypes.SystemType.System);
        setName("VMware ESX");
        setErdcClass(Esx3Erdc.class);
    }

    @Override
    public boolean isEsx3() {
        return true;
    }

    @Override
    public String getErdcClassName(String platformName) {
        // The platform name is ignored, so every platform maps to the Esx3Erdc class name.
        return Esx3Erdc.class.getName();
    }

    @Override
    public PlatformERDC getDiscoverer() {
        return new Esx3Erdc();
    }
}
