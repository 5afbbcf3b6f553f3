/*
 * Defines the Novell NRM subtype with id 4, a System-type entry collected by ERDCnovellnrm and
 * marked through isNovellNrm. getErdcClassName is not overridden, so the inherited version
 * applies.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCnovellnrm;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;

public class NovellNrmSubType extends EntitySubType {

    public static final long subTypeId = 4;

    public NovellNrmSubType() {
    	setId(subTypeId);
    	setEntityType(EntityTypes.SystemType.System);
    	setName("Novell NRM");
    	setErdcClass(ERDCnovellnrm.class);
    }
     
    @Override
    public boolean isNovellNrm() {
        return true;
    }           
    
    @Override
    public PlatformERDC getDiscoverer() {
        // Returns a new ERDCnovellnrm on every call.
        return new ERDCnovellnrm();
    }    
    
}
